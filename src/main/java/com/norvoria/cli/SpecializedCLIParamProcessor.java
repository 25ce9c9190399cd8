package com.norvoria.cli;

import com.norvoria.std.HelpLabels;
import com.norvoria.std.ProcessStandardCLI;
import com.norvoria.std.StdCodes;

import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Options;

/**
 * Holds the option names and the values that the tool's own command line sets, and registers the
 * options that every run takes. Values are static: they live for the whole run.
 */
public class SpecializedCLIParamProcessor {

	public static int RETURNCODEHELP = StdCodes.RETURNCODEHELP;

	/**
	 * A run starts with SIMULATE true and COMMIT false until the command line changes them.
	 */
	public static boolean SIMULATE = true;
	public static boolean COMMIT = false;

	// Option names
	public static String L_O_SIMPLE_IMPORT = "o_simple_import";
	public static String L_E_IMPORT_FOLDER_STRUCTURE = "e_import_folder_structure";
	public static String L_E_FOLDER_DESTINATION = "e_folder_destination";
	public static String L_E_OVERWRITE = "e_overwrite";
	public static String L_E_FOLDER_PATH = "e_folder_path";
	public static String L_E_FOLDER_FILE = "e_folder_file";
	public static String L_E_ROLLBACK_IMPORT = "e_rollback_import";

	// Values; an empty string means the option was not given
	public static boolean O_SIMPLE_IMPORT = false;
	public static boolean E_IMPORT_FOLDER_STRUCTURE = false;
	public static boolean E_OVERWRITE = false;
	public static boolean E_ROLLBACK_IMPORT = false;
	public static String E_FOLDER_DESTINATION = "";
	public static String E_FOLDER_PATH = "";
	public static String E_FOLDER_FILE = "";

	protected CommandLineParser parser = new DefaultParser();

	/**
	 * Returns an empty set. The default options are added separately through LoadDefaultOptions.
	 */
	public Options InitializeOptions() {
		return new Options();
	}

	/**
	 * Help, commit and the standard options, so that the tool's own parse accepts them.
	 */
	public void LoadDefaultOptions(Options options) {
		options.addOption("h", "help", false, HelpLabels.OPTIONAL + HelpLabels.NO_UPDATE + HelpLabels.DISPLAY_HELP);
		// Has only a short name and takes no value, so it is given as a bare flag.
		options.addOption("commit", false, HelpLabels.COMMIT);
		for (String[] credential : ProcessStandardCLI.CREDENTIALS) {
			// Each entry is read as name then description, and every credential option takes a
			// value.
			options.addOption(credential[0], true, HelpLabels.MANDATORY + HelpLabels.STD_UPDATE + credential[1] + ".");
		}
		options.addOption(ProcessStandardCLI.L_DEBUG, false, HelpLabels.OPTIONAL + HelpLabels.NO_UPDATE + "Show Debug Output.");
		options.addOption(ProcessStandardCLI.L_SKIP_VERSION, false, HelpLabels.OPTIONAL + HelpLabels.NO_UPDATE + "Skip the AE Version Check.");
	}

}
