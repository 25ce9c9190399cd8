/*
 * Exit codes that the tools pass to System.exit, as GoRunCommand does with the credential and
 * parameter codes.
 */
package com.norvoria.std;

public class StdCodes {

    public static int REGEX_ERROR = 777;	
	
    public static int RETURNCODEHELP = 0;
	public static int RETURNCODE_OK = 0;
	public static int RETURNCODEPARAMERROR = 1000;
	public static int RETURNCODECREDERROR = 999;
	public static int RETURNCODE_CONFIGFILE_NOTFOUND = 998;
	public static int RETURNCODE_AEVERSION_ISSUE = 997;
	/**
	 * Same value as RETURNCODE_CONFIGFILE_NOTFOUND.
	 */
	public static int RETURNCODESTDERROR = 998;
	public static int RETURNCODEFOLDERDOESNOTEXISTERROR = 990;
	
}
