package com.norvoria.std;

/**
 * Name, description and version of this tool, and the oldest AE version it works with.
 */
public class StandardVersion {

	private static String NAME = "Simple XML Import";
	private static String DESCRIPTION = "Imports object XML files and their storage resources into the folders of an AE client.";
	private static String VERSION = "1.0.0";
	/**
	 * Compared by VersionUtils.isCompatible, where "12.0" equals "12" because missing parts count
	 * as zero.
	 */
	private static String MINAEVERSION = "12.0";

	public String getMinAEVersion() {return MINAEVERSION;}
	public String getName() {return NAME;}
	public static String getDescription() {return DESCRIPTION;}
	public String getVersion() {return VERSION;}

}
