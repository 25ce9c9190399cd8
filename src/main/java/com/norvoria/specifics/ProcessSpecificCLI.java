/*
 * Parses the import tool's command line with Apache Commons CLI and records the result in static
 * flags and strings inherited from SpecializedCLIParamProcessor, which GoRunCommand then reads to
 * decide whether to import. Standard options come from the superclass and the import options are
 * added here, all before parsing. Help prints and ends the JVM, while a missing option value or
 * any failed import check makes the method return false.
 */
package com.norvoria.specifics;

import com.norvoria.cli.SpecializedCLIParamProcessor;
import com.norvoria.std.HelpLabels;
import com.norvoria.std.StandardVersion;
import com.norvoria.utils.Utils;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class ProcessSpecificCLI extends SpecializedCLIParamProcessor {
	
	/**
	 * Static, so it is shared by every instance and every call; this class only ever sets it to
	 * false, so after one failed check every later call in the same JVM also returns false.
	 */
	static boolean ERROR_FREE = true;
	
	public ProcessSpecificCLI() {
		super();
	}
	
	/**
	 * Parses during construction, and GoRunCommand then calls processSpecificParameters again with
	 * the same arguments, so the static flags are set twice from the same input.
	 */
	public ProcessSpecificCLI(String[] args) throws ParseException {
		processSpecificParameters(args);
	}
		
	public boolean processSpecificParameters(String[] args) throws ParseException {

		/* ************************************************************************ */
		// Command line parameters
		/* ************************************************************************ */

		Options options = InitializeOptions();
		LoadDefaultOptions(options);
		
		// Script parameters
		options.addOption(L_O_SIMPLE_IMPORT,false,HelpLabels.MANDATORY + HelpLabels.NO_UPDATE + " Simple IMPORT Mode (Import Content of xml File)");
		options.addOption(L_E_IMPORT_FOLDER_STRUCTURE,false,HelpLabels.OPTIONAL + HelpLabels.NO_UPDATE + "Import Folder Structure & Create Missing Folders.");
		options.addOption(L_E_FOLDER_DESTINATION,true,HelpLabels.OPTIONAL + HelpLabels.STD_UPDATE + "AE Folder in which to Import Objects.");
		options.addOption(L_E_OVERWRITE,false,HelpLabels.OPTIONAL + HelpLabels.NO_UPDATE + "Overwrite Existing Objects (Skip by Default).");
		options.addOption(L_E_FOLDER_PATH,true,HelpLabels.MANDATORY + HelpLabels.STD_UPDATE + "Complete Path to the Package to Import.\n");
		options.addOption(L_E_FOLDER_FILE,true,HelpLabels.MANDATORY + HelpLabels.STD_UPDATE + "Complete Path to the XML File to Import."); 
		
		// read all parameters
		CommandLine line = null;
		try {
			// Only a missing option value is caught and turned into false; other ParseException
			// cases, such as an unknown option, propagate to the caller.
			line = parser.parse(options, args);
		} catch (MissingArgumentException m) {
			System.out.println(" -- Error: " + m.getMessage());
			return false;
		}
		
		// Passing -commit turns simulation off; otherwise GoRunCommand prints the simulation
		// banner.
		if (line.hasOption("commit")) {
			SIMULATE = false;
			COMMIT = true;
		}
		
		if (line.hasOption("h")) {
			StandardVersion Version = new StandardVersion();
			System.out.println("Program: " + Version.getName() + " - " + StandardVersion.getDescription()); 
			System.out.println("Version: " + Version.getVersion() + "\n"); 
			
			HelpFormatter formatter = new HelpFormatter();
			// A width of 300 keeps each option description on one line, and the final true makes
			// the formatter print a generated usage line first.
			formatter.printHelp( 300, "java -jar Command.jar", "\n++ Parameters Are: \n\n", options, "", true );			
			System.out.println("\n === Notes: ===");
			// Ends the JVM directly, whatever GoRunCommand.noExit has set.
			System.exit(RETURNCODEHELP);
        }

		/* ************************************************************************ */
		//  import objects
		/* ************************************************************************ */
		
		if (line.hasOption(L_O_SIMPLE_IMPORT)) {
			O_SIMPLE_IMPORT = true;
			
			if (line.hasOption(L_E_IMPORT_FOLDER_STRUCTURE)) {
				E_IMPORT_FOLDER_STRUCTURE = true;
			}
			
			if (line.hasOption(L_E_OVERWRITE)) {
				E_OVERWRITE = true;
			}
			
			if (line.hasOption(L_E_FOLDER_DESTINATION)) {
				E_FOLDER_DESTINATION = line.getOptionValue(L_E_FOLDER_DESTINATION);
			}
			
			if (line.hasOption(L_E_FOLDER_PATH)) {
				E_FOLDER_PATH = line.getOptionValue(L_E_FOLDER_PATH);
			}
			
			if (line.hasOption(L_E_FOLDER_FILE)) {
				E_FOLDER_FILE = line.getOptionValue(L_E_FOLDER_FILE);
			}
			
			if (line.hasOption(L_E_ROLLBACK_IMPORT)) {
				E_ROLLBACK_IMPORT = true;
			}	
			
			// Objects need a target. For example, a run with neither the folder-structure option
			// nor a destination fails here, while either one alone passes.
			if (!E_IMPORT_FOLDER_STRUCTURE && E_FOLDER_DESTINATION.equals("")){
				ERROR_FREE = false;
				System.out.println("  -- Error: You need to either import the folder structure (" + L_E_IMPORT_FOLDER_STRUCTURE  + " Option) or pick an existing AE folder for import (" + L_E_FOLDER_DESTINATION  + " Option).");
			}
			
			// Exactly one source is allowed: this check rejects neither, and the next rejects
			// both. None of the checks returns early, so every error is printed before the
			// summary.
			if (E_FOLDER_PATH.equals("") && E_FOLDER_FILE.equals("")) {
				ERROR_FREE = false;
				System.out.println(Utils.getErrorString("No Path to a Package or XML File specified. One must be passed with parameter " + L_E_FOLDER_PATH + " or " + L_E_FOLDER_FILE));				
			}
			
			if (!E_FOLDER_PATH.equals("") && !E_FOLDER_FILE.equals("")) {
				ERROR_FREE = false;
				System.out.println(Utils.getErrorString("A Path to a Package AND to an XML File were specified. Only one must be passed with parameter " + L_E_FOLDER_PATH + " or " + L_E_FOLDER_FILE));				
			}
		}			

		if (!ERROR_FREE) {
			System.out.println("\n -- Error(s) encountered. Please fix them and rerun.");
			return false;
		}		

		return true;
		
	}
	
}
