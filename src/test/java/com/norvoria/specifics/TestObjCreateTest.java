package com.norvoria.specifics;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TestObjCreateTest {

	/** Runs in this JVM: had GoRunCommand ended it, the test would not reach its checks. */
	@Test
	public void runWithoutCredentialsReturnsToTheCaller() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			// Only -H is given, so -P is the first missing credential named.
			TestObjCreate.main(new String[] { "-H", "localhost" });
		} finally {
			// Restored in finally so later tests print to the console again.
			System.setOut(console);
		}
		assertTrue(out.toString().contains("Missing Credential: -P (AE Port)"));
	}

}
