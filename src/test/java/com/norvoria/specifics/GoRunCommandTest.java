/*
 * Starts the program in a child JVM for the checks that come before any import: help, credential
 * validation, the server version check and the debug switch. Each test has its own empty store
 * directory, and the version passed to CommandRun.run is what the check compares against 12.0.
 */
package com.norvoria.specifics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvoria.CommandRun;
import com.norvoria.std.StdCodes;

import java.io.File;
import java.util.Arrays;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start: help, credentials, version check and debug switch.
 */
public class GoRunCommandTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void helpListsEveryOptionAndEndsWithZero() throws Exception {
		File store = tmp.newFolder();
		// Both the short and the long help switch must print the same listing.
		for (String help : new String[] { "-h", "-help" }) {
			CommandRun run = CommandRun.run(store, "12.3.0", help);
			// The help code is compared without shellCode, which holds only while it lies between
			// 0 and 255.
			assertEquals(run.output, StdCodes.RETURNCODEHELP, run.exitCode);
			assertTrue(run.output.contains("Program: Simple XML Import"));
			assertTrue(run.output.contains("Version: 1.0.0"));
			for (String option : new String[] { "-H <arg>", "-P <arg>", "-C <arg>", "-L <arg>", "-D <arg>", "-W <arg>", "-debug", "-skip_version",
					"-commit", "-o_simple_import", "-e_import_folder_structure", "-e_folder_destination", "-e_overwrite", "-e_folder_path",
					"-e_folder_file" }) {
				assertTrue(option, run.output.contains(option));
			}
			// Help ends the run before credentials are checked, so none is reported missing.
			assertFalse(run.output.contains("Missing Credential"));
		}
	}

	@Test
	public void missingOrInvalidCredentialIsNamedAndEndsWith999() throws Exception {
		File store = tmp.newFolder();
		// Only -W is left out, and only that credential may be named.
		CommandRun run = CommandRun.run(store, "12.3.0", "-H", "localhost", "-P", "2217", "-C", "100", "-L", "ADMIN", "-D", "ACME");
		assertEquals(run.output, CommandRun.shellCode(StdCodes.RETURNCODECREDERROR), run.exitCode);
		assertTrue(run.output.contains("Missing Credential: -W (AE Password)"));
		assertFalse(run.output.contains("-H (AE Host)"));

		run = CommandRun.run(store, "12.3.0", "-H", "localhost", "-P", "2217", "-C", "ONE", "-L", "ADMIN", "-D", "ACME", "-W", "secret");
		assertEquals(run.output, CommandRun.shellCode(StdCodes.RETURNCODECREDERROR), run.exitCode);
		assertTrue(run.output.contains("Credential -C must be a number: ONE"));
		// A credential error ends the run before anything is written to the store.
		assertEquals(0, store.list().length);
	}

	@Test
	public void olderServerIsRefusedUnlessVersionCheckIsSkipped() throws Exception {
		File store = tmp.newFolder();
		String[] credentials = CommandRun.CREDENTIALS;
		CommandRun run = CommandRun.run(store, "11.9.2", credentials);
		// 11.9.2 is below the minimum 12.0, so the run is refused.
		assertEquals(run.output, 99, run.exitCode);
		assertTrue(run.output.contains("Incompatible Version. Minimum AE Version: 12.0"));

		// -skip_version lets the old server through, and -debug makes the server version visible
		// in the output.
		String[] skipped = Stream.concat(Arrays.stream(credentials), Stream.of("-skip_version", "-debug")).toArray(String[]::new);
		run = CommandRun.run(store, "11.9.2", skipped);
		assertEquals(run.output, 0, run.exitCode);
		assertTrue(run.output.contains("Connected to Client: 0100"));
		assertTrue(run.output.contains(" -- Debug: AE Server Version: 11.9.2"));

		// 12.10 passes because parts compare as numbers: 12 equals 12, then 10 beats 0; without
		// -debug no debug lines appear.
		run = CommandRun.run(store, "12.10", credentials);
		assertEquals(run.output, 0, run.exitCode);
		assertFalse(run.output.contains("Debug:"));
	}

}
