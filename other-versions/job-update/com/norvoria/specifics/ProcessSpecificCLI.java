/*
 * Parses the arguments of a job-update command. Inherited default and executable options are
 * combined with seven update options and parsed together, and the resulting command line goes to
 * inherited display, filter and update handlers. The four pattern-style values (command, shell
 * options, shell, work directory) are then checked here. Accepted values go into inherited fields,
 * while rejected ones print an error and clear the shared ERROR_FREE flag. Commit and help
 * handling come last, and ProcessErrorFree turns the flag into the result.
 */
package com.norvoria.specifics;

import com.norvoria.std.HelpLabels;
import com.norvoria.std.ProcessSpecCLI;
import com.norvoria.std.utils.consistencyUtils;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class ProcessSpecificCLI extends ProcessSpecCLI
{
	/**
	 * Static, so every instance shares this flag; each call sets it back to true before it parses.
	 */
	static boolean ERROR_FREE = true;

	public ProcessSpecificCLI()
	{
	}

	/**
	 * Parses at construction time; the boolean result is discarded, so a failed parse leaves no
	 * trace here beyond printed messages and the static flag.
	 */
	public ProcessSpecificCLI(String[] args) throws ParseException
	{		
		processSpecificParameters(args);
	}

	//Process the Parameter String
	public boolean processSpecificParameters(String[] args) throws ParseException
	{
		ERROR_FREE = true;
		Options options = LoadDefaultOptions();

		LoadAllExecutableOptions(options, true, false);

		//additional Options
		options.addOption(L_U_CMD, true, HelpLabels.OPTIONAL + HelpLabels.PATTERN_UPDATE + "Update Command (Windows and Unix jobs only)." );
		options.addOption(L_U_DEACT_MODE, true, HelpLabels.OPTIONAL + " - EFEXEC or EFRESTART or NEVER or ALWAYS - " + "Set Deactivation Mode." );
		options.addOption(L_U_DEACT_DELAY, true, HelpLabels.OPTIONAL + HelpLabels.INT_UPDATE + "Set Deactivation Delay." );
		options.addOption(L_U_DEACT_STATUS, true, HelpLabels.OPTIONAL +  HelpLabels.STD_UPDATE + "Set Deactivation Expected Status." );
		options.addOption(L_U_UNIX_SHELL_OPTS, true, HelpLabels.OPTIONAL + HelpLabels.PATTERN_UPDATE + "Update Shell Options (Unix jobs only)." );
		options.addOption(L_U_UNIX_SHELL, true, HelpLabels.OPTIONAL + HelpLabels.PATTERN_UPDATE + "Update Shell (Unix jobs only)." );
		options.addOption(L_U_WIN_WORKDIR, true, HelpLabels.OPTIONAL + HelpLabels.PATTERN_UPDATE + "Update Work Directory (Windows jobs only)." );

		CommandLine line;
		try
		{
			// Only a missing option value is caught here, which prints the error and returns false
			// before any field is set. Other parse errors, such as an unrecognized option,
			// propagate to the caller.
			line = parser.parse(options, args);
		}
		catch (MissingArgumentException m) 
		{
			System.out.println(" -- Error: " + m.getMessage());
			return false;
		}

		ProcessExecutableObjectDisplayOptions(line);
		ProcessExecutableObjectFilterOptions(line);
		ProcessExecutableObjectUpdateOptions(line);

		// An absent option leaves its field unchanged. An invalid value does not stop parsing, so
		// every bad value in one run gets reported before the method returns.
		if(line.hasOption(L_U_UNIX_SHELL_OPTS))
		{
			if(consistencyUtils.checkValueStructure(line.getOptionValue(L_U_UNIX_SHELL_OPTS)))
			{
				U_UNIX_SHELL_OPTS = line.getOptionValue(L_U_UNIX_SHELL_OPTS);
			}
			else
			{
				System.out.println(" -- Error in Value for " + L_U_UNIX_SHELL_OPTS + ". Expected: " + HelpLabels.REGEX_FILTER );
				ERROR_FREE = false;
			}
		}

		if(line.hasOption(L_U_UNIX_SHELL))
		{
			if(consistencyUtils.checkValueStructure(line.getOptionValue(L_U_UNIX_SHELL)))
			{
				U_UNIX_SHELL = line.getOptionValue(L_U_UNIX_SHELL);
			}
			else 
			{
				System.out.println(" -- Error in Value for " + L_U_UNIX_SHELL + ". Expected: " + HelpLabels.REGEX_FILTER );
				ERROR_FREE = false;
			}
		}

		if(line.hasOption(L_U_WIN_WORKDIR))
		{
			if(consistencyUtils.checkValueStructure(line.getOptionValue(L_U_WIN_WORKDIR)))
			{
				U_WIN_WORKDIR = line.getOptionValue(L_U_WIN_WORKDIR);
			}
			else
			{
				System.out.println(" -- Error in Value for " + L_U_WIN_WORKDIR + ". Expected: " + HelpLabels.REGEX_FILTER );
				ERROR_FREE = false;
			}
		}

		//Normal Process Options		

		if(line.hasOption(L_U_CMD))
		{
			if(consistencyUtils.checkValueStructure(line.getOptionValue(L_U_CMD)))
			{
				U_CMD = line.getOptionValue(L_U_CMD);
			}
			else
			{
				System.out.println(" -- Error in Value for " + L_U_CMD + ". Expected: " + HelpLabels.REGEX_FILTER );
				ERROR_FREE = false;
			}
		}

		// Runs only after all value checks, so the flag already reflects every rejected value when
		// ProcessErrorFree receives it.
		ProcessCommitOption(line);
		ProcessHelpOption(line, options);		

		return ProcessErrorFree(ERROR_FREE);
	}
}
