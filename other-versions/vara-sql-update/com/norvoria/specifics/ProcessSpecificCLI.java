/*
 * Turns this tool's command-line options into the fields inherited from ProcessSpecCLI that
 * GoRunCommand reads. processSpecificParameters adds the tool's options to the default set, parses
 * args with the inherited parser and copies each option present into its field. It then checks the
 * Y/N value and the mandatory name, printing each problem. The static ERROR_FREE flag gathers
 * these problems and decides the boolean result, while -h prints help and exits the process
 * instead of returning.
 */
package com.norvoria.specifics;

import com.norvoria.std.HelpLabels;
import com.norvoria.std.ProcessSpecCLI;
import com.norvoria.std.StandardVersion;
import com.norvoria.std.utils.consistencyUtils;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class ProcessSpecificCLI extends ProcessSpecCLI {

	/**
	 * Static, so it is shared by every instance and every call; nothing here sets it back to true,
	 * so after one failed check later calls also return false.
	 */
	static boolean ERROR_FREE = true;
	public ProcessSpecificCLI() {
    }
  
	/**
	 * Parses on construction; GoRunCommand calls processSpecificParameters again on the same args,
	 * so messages print twice and a help request exits inside this constructor.
	 */
	public ProcessSpecificCLI(String[] args) throws ParseException {
		processSpecificParameters(args);
    }
  
	/**
	 * Returns true only if ERROR_FREE is still true after all checks. MissingArgumentException, an
	 * option given without its value, returns false at once, and any other ParseException goes to
	 * the caller.
	 */
	@SuppressWarnings("static-access")
	public boolean processSpecificParameters(String[] args) throws ParseException {
		// Load Standard AE Options
		Options options = LoadDefaultOptions();
		
		// Adding Parameters
		options.addOption(L_NAME,true , HelpLabels.MANDATORY+HelpLabels.META_FILTER+"Name.\n");
		// The boolean argument says whether the option takes a value; the three display options
		// below take none and act as switches.
		options.addOption(L_F_NAME,true , HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER+"Name.");
		options.addOption(L_F_TITLE,true , HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER+"TITLE.\n");
		options.addOption(L_F_ARCHIVE1,true , HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER+"Archive key 1.");
		options.addOption(L_F_ARCHIVE2,true , HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER+"Archive Key 2.");
		options.addOption(L_D_ATTRIBUTES,false , HelpLabels.OPTIONAL+HelpLabels.NO_UPDATE+"Show Content of Attributes Tab.");
		options.addOption(L_D_HEADER,false , HelpLabels.OPTIONAL+HelpLabels.NO_UPDATE+"Show Content of Header Tab.");
		options.addOption(L_D_SPECIFIC,false , HelpLabels.OPTIONAL+HelpLabels.NO_UPDATE+"Show Content of Specific Tab.\n");
		
		options.addOption(L_U_VARA_SQLI_SQL,true , HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE+"Update MS SQL Statement.");
		options.addOption(L_U_VARA_SQLI_ORA,true , HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE+"Update Oracle Statement.");
		options.addOption(L_U_VARA_SQLI_DB2,true , HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE+"Update DB2 Statement.");
		options.addOption(L_U_VARA_SQL_RESULT_FORM,true , HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE+"Update Result Format");
		options.addOption(L_U_VARA_SQL_ADD_SEC_PARM,true , HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE+"[SEC SQL ONLY] Add a Parameter.");
		options.addOption(L_U_VARA_SQL_DEL_SEC_PARM,true , HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE+"[SEC SQL ONLY] Delete a Parameter.");
		
		// Parsing Parameters
		CommandLine line;
	    try {line = this.parser.parse(options, args); } 
		catch (MissingArgumentException m) { System.out.println(" -- Error: "+m.getMessage()); return false; }

		// =====================
		// Updating Var using Parsed Parameters
		// =====================
		if ( line.hasOption(L_D_ATTRIBUTES) ) { D_ATTRIBUTES = true; }
		// Options only switch fields on or overwrite them; an absent option leaves the value the
		// field already held.
		if ( line.hasOption(L_D_HEADER) ) { D_HEADER = true; }
		if ( line.hasOption(L_D_SPECIFIC) ) { D_SPECIFIC = true; }

		if ( line.hasOption(L_NAME) ) { NAME = line.getOptionValue(L_NAME); }

		// Any filter option sets IS_FILTERS, which makes GoRunCommand open and test each search
		// result.
		if ( line.hasOption(L_F_NAME) ) { F_NAME = line.getOptionValue(L_F_NAME); IS_FILTERS = true; }
		if ( line.hasOption(L_F_TITLE) ) { F_TITLE = line.getOptionValue(L_F_TITLE); IS_FILTERS = true; }
		if ( line.hasOption(L_F_ARCHIVE1) ) { F_ARCHIVE1 = line.getOptionValue(L_F_ARCHIVE1); IS_FILTERS = true; }
		if ( line.hasOption(L_F_ARCHIVE2) ) { F_ARCHIVE2 = line.getOptionValue(L_F_ARCHIVE2); IS_FILTERS = true; }
		if ( line.hasOption(L_F_VARATYPE) ) { F_VARATYPE = line.getOptionValue(L_F_VARATYPE); IS_FILTERS = true; }

		// GoRunCommand passes these values to consistencyUtils.getUpdatePattern; a field left at
		// "" keeps that update off.
		if ( line.hasOption(L_U_VARA_SQLI_SQL) ) { U_VARA_SQLI_SQL = line.getOptionValue(L_U_VARA_SQLI_SQL); }
		if ( line.hasOption(L_U_VARA_SQLI_ORA) ) { U_VARA_SQLI_ORA = line.getOptionValue(L_U_VARA_SQLI_ORA); }
		if ( line.hasOption(L_U_VARA_SQLI_DB2) ) { U_VARA_SQLI_DB2 = line.getOptionValue(L_U_VARA_SQLI_DB2); }
		if ( line.hasOption(L_U_VARA_SQL_RESULT_FORM) ) { U_VARA_SQL_RESULT_FORM = line.getOptionValue(L_U_VARA_SQL_RESULT_FORM); }
		if ( line.hasOption(L_U_VARA_SQL_APPLY_LOGIN) ) { U_VARA_SQL_APPLY_LOGIN = line.getOptionValue(L_U_VARA_SQL_RESULT_FORM); }
		if ( line.hasOption(L_U_VARA_SQL_ADD_SEC_PARM) ) { U_VARA_SQL_ADD_SEC_PARM = line.getOptionValue(L_U_VARA_SQL_ADD_SEC_PARM); }
		if ( line.hasOption(L_U_VARA_SQL_DEL_SEC_PARM) ) { U_VARA_SQL_DEL_SEC_PARM = line.getOptionValue(L_U_VARA_SQL_DEL_SEC_PARM); }
		
		// Standard Block To Enter Commit Mode
		if ( line.hasOption("commit") ) { SIMULATE = false; COMMIT = true; }
		
		// =====================
		// SPECIFIC PARAMETERS CHECK and LOAD
		// =====================

		if ( line.hasOption(L_U_VARA_SQL_APPLY_LOGIN) ) 
			{ 
				// Stored only when checkStringIsYorN accepts the value; otherwise the error is
				// recorded and checking goes on, so all problems are reported in one run.
				if (consistencyUtils.checkStringIsYorN(line.getOptionValue(L_U_VARA_SQL_APPLY_LOGIN))) { U_VARA_SQL_APPLY_LOGIN = line.getOptionValue(L_U_VARA_SQL_APPLY_LOGIN); }
				else
				{
					System.out.println(" -- Error: "+L_U_VARA_SQL_APPLY_LOGIN+" needs to be set to Y or N..");
					ERROR_FREE = false;	
				}
			}
		
		// Case where the Name of the Objects was not provided
		if ( NAME.equals(""))
		{
			// NAME is the meta filter passed to the search, so a run without it is refused.
			System.out.println(" -- Error: Missing Mandatory Parameter: -name. Use -h for help.");
			ERROR_FREE = false;
		}

		// -h Case, Printing Help 
		if ( line.hasOption("h") ) {
				// Loading Description Data for Help
				StandardVersion Version = new StandardVersion();
				// getName and getDescription are called on the class, while getVersion needs the
				// instance created above.
				System.out.println("Program: "+StandardVersion.getName()+" - "+StandardVersion.getDescription());
				System.out.println("Version: "+Version.getVersion()+"\n");
				// Printing Help System
				HelpFormatter formatter = new HelpFormatter();
				// Commons CLI prints the help 300 columns wide, and autoUsage true adds a usage
				// line listing every option before the header.
				formatter.printHelp(300, "java -jar Command.jar", "\n++ Parameters Are: \n\n", options, "", true);
				System.out.println("\n === Notes: ===");
				// Help ends the whole process with RETURNCODEHELP, even when errors were printed
				// above.
				System.exit(RETURNCODEHELP);
		}

		// When this returns false, GoRunCommand exits with RETURNCODEPARAMERROR.
		if ( ERROR_FREE == false ) { System.out.println("\n -- Error(s) encountered. Please fix them and rerun.");	return false; }
		else { return true; }
   
	}
}
