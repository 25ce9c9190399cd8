package com.norvoria.specifics;

import com.norvoria.AECredentials;
import com.norvoria.actions.ImportObjects;
import com.norvoria.objects.ObjectBroker;
import com.norvoria.std.HelpLabels;
import com.norvoria.std.ProcessStandardCLI;
import com.norvoria.std.StandardInitiator;
import com.norvoria.std.StandardVersion;
import com.norvoria.std.StdCodes;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.cli.ParseException;
import org.xml.sax.SAXException;

public class GoRunCommand {

	/**
	 * When false (set by noExit), the run returns to its caller where it would end the JVM.
	 */
	private static boolean EXIT = true;

	public static void noExit() {
		EXIT = false;
	}

	private static void exit(int code) {
		if (EXIT) { System.exit(code); }
	}

	/**
	 * Entry point for the simple XML import tool; it exits with a StdCodes value when credentials
	 * or parameters fail.
	 */
	public static void main(String[] args) throws InstantiationException, IllegalAccessException, IOException, ParseException, XPathExpressionException, ParserConfigurationException, SAXException, TransformerFactoryConfigurationError {
		ProcessStandardCLI.processStdCredentials(args);
		// The constructor already parses args once, so the specific parameters are parsed twice;
		// the flags are static, so the second pass sees what the first one set.
		ProcessSpecificCLI pr = new ProcessSpecificCLI(args);
		StandardInitiator ini = new StandardInitiator(args, new StandardVersion().getMinAEVersion());
		ObjectBroker Objbroker = ini.getBroker();
		AECredentials creds = ini.getCreds();
						
		// A null credential object ends the run before any specific parameter is checked.
		if (creds == null){ exit(StdCodes.RETURNCODECREDERROR); return; }
		boolean SpecParamOk = pr.processSpecificParameters(args);
		if (!SpecParamOk) { exit(StdCodes.RETURNCODEPARAMERROR); return; }
		
		// Simulation stays on unless -commit was given; this only prints the notice, and whether
		// objects change is decided inside the import.
		if (ProcessSpecificCLI.SIMULATE) {
			System.out.println(HelpLabels.DISPLAY_SIMULATION); 
		}
		
		if (ProcessSpecificCLI.O_SIMPLE_IMPORT) {
			// The third argument is true when the folder structure is not being imported, so
			// objects then go into an existing destination folder.
			// main is called by TestObjCreate and GoTests, which do not declare TransformerException.
			try {
				new ImportObjects(pr,Objbroker,!ProcessSpecificCLI.E_IMPORT_FOLDER_STRUCTURE);
			} catch (TransformerException e) {
				throw new IOException(e);
			}
		} 		
	}
}
