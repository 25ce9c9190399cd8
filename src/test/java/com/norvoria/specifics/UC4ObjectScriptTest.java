/*
 * Checks that UC4ObjectScript collects the object names used by INCLUDE, GET_VAR, PUT_VAR and
 * ACTIVATE_UC_OBJECT statements, but not names on comment or DATA lines. The test also captures
 * console output to confirm the warning about an unresolvable variable.
 */
package com.norvoria.specifics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class UC4ObjectScriptTest {

	@Test
	public void namesObjectsOfKnownStatementsAndSkipsCommentsAndVariables() {
		String script = ":INCLUDE PROD.SETTINGS\n"
				+ ":SET &VALUE# = GET_VAR(PROD.VARA.CONFIG, KEY)\n"
				+ ":PUT_VAR PROD.VARA.OUT, KEY, &VALUE#\n"
				+ "! :INC COMMENTED.OUT\n"
				+ ":DATA :INC DATA.LINE\n"
				+ ":SET &RET# = ACTIVATE_UC_OBJECT(PROD.JOB.BACKUP)\n"
				+ ":SET &RET# = ACTIVATE_UC_OBJECT(&JOBNAME#)\n";
		// System.out is swapped for a buffer so that the warning printed during analysis can be
		// checked; the finally block restores it even if analysis throws.
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		Set<String> found;
		try {
			found = new UC4ObjectScript(script, "PROD.SCRI.MAIN", false).AnalyzeScriptContent();
		} finally {
			System.setOut(console);
		}
		// a variable's value is unknown: it is reported as "" and warned about
		Set<String> expected = new HashSet<String>(Set.of("PROD.SETTINGS", "PROD.VARA.CONFIG", "PROD.VARA.OUT", "PROD.JOB.BACKUP", ""));
		assertEquals(expected, found);
		// The warning names both the unresolved variable and the object name passed to the
		// constructor.
		assertTrue(out.toString().contains(" -- Warning: Cannot Resolve! Variable Value detected [&JOBNAME#] in script for Object PROD.SCRI.MAIN"));
	}

}
