/*
 * Scans the raw arguments for the six credential options and the debug and skip-version switches,
 * then checks that every credential is present and that port and client parse as integers.
 * Credentials are built only when no error was collected, and the errors travel back with the skip
 * flag in ProcessedStdCliOptions.
 */
package com.norvoria.std;

import com.norvoria.AECredentials;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the standard options (credentials, debug, skip version) out of the command line. All
 * other arguments belong to the tool and are ignored here.
 */
public class ProcessStandardCLI {

	/**
	 * Set as a side effect of the scan and never reset there, so it stays true for the rest of the
	 * run.
	 */
	public static boolean DEBUG = false;

	public static String L_HOST = "H";
	public static String L_PORT = "P";
	public static String L_CLIENT = "C";
	public static String L_LOGIN = "L";
	public static String L_DEPARTMENT = "D";
	public static String L_PASSWORD = "W";
	public static String L_DEBUG = "debug";
	public static String L_SKIP_VERSION = "skip_version";

	/**
	 * Each credential option with what it stands for, in the order they are checked.
	 */
	public static String[][] CREDENTIALS = { { L_HOST, "AE Host" }, { L_PORT, "AE Port" }, { L_CLIENT, "AE Client" },
			{ L_LOGIN, "AE Login" }, { L_DEPARTMENT, "AE Department" }, { L_PASSWORD, "AE Password" } };

	public static ProcessedStdCliOptions processStdCredentials(String[] args) {
		String[] values = new String[CREDENTIALS.length];
		boolean skipVersion = false;

		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-" + L_DEBUG)) { DEBUG = true; }
			if (args[i].equals("-" + L_SKIP_VERSION)) { skipVersion = true; }
			for (int c = 0; c < CREDENTIALS.length; c++) {
				// A matching flag takes the next argument as its value, whatever it is: "-H
				// -debug" makes "-debug" the host and does not switch debug on. A flag given twice
				// keeps its last value, and a flag that is the last argument stays missing.
				if (args[i].equals("-" + CREDENTIALS[c][0]) && i + 1 < args.length) {
					values[c] = args[++i];
					break;
				}
			}
		}

		List<String> errors = new ArrayList<String>();
		for (int c = 0; c < CREDENTIALS.length; c++) {
			if (values[c] == null) {
				errors.add("Missing Credential: -" + CREDENTIALS[c][0] + " (" + CREDENTIALS[c][1] + ")");
			}
		}
		// Indexes 1 and 2 are port and client only because of the order of CREDENTIALS, so
		// reordering that table breaks this.
		int port = getNumber(values[1], L_PORT, errors);
		int client = getNumber(values[2], L_CLIENT, errors);

		AECredentials creds = null;
		if (errors.isEmpty()) {
			creds = new AECredentials(values[0], port, client, values[3], values[4], values[5]);
		}
		return new ProcessedStdCliOptions(creds, errors, skipVersion);
	}

	private static int getNumber(String value, String option, List<String> errors) {
		// A missing value was already reported above, so -1 is returned without a second error;
		// "ONE" adds "Credential -C must be a number: ONE".
		if (value == null) { return -1; }
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			errors.add("Credential -" + option + " must be a number: " + value);
			return -1;
		}
	}

}
