package com.norvoria.std;

import com.norvoria.AECredentials;
import com.norvoria.utils.Utils;

import java.util.List;

/**
 * What ProcessStandardCLI read from the command line: the credentials and the skip-version flag.
 */
public class ProcessedStdCliOptions {

	private AECredentials CREDS;
	private List<String> ERRORS;
	private boolean SKIPVERSION;

	public ProcessedStdCliOptions(AECredentials creds, List<String> errors, boolean skipVersion) {
		this.CREDS = creds;
		this.ERRORS = errors;
		this.SKIPVERSION = skipVersion;
	}

	/**
	 * Names each missing or invalid credential and returns null when there is one.
	 */
	public AECredentials getCreds() {
		// Prints on every call, so a second call prints the errors again. As built by
		// ProcessStandardCLI, CREDS is null exactly when ERRORS is not empty.
		for (String error : ERRORS) {
			System.out.println(Utils.getErrorString(error));
		}
		return CREDS;
	}

	public boolean getSkipVersion() {return SKIPVERSION;}

}
