package com.norvoria.specifics;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.cli.ParseException;
import org.xml.sax.SAXException;

public class TestObjCreate {
	/**
	 * Entry point that creates a GoRunCommand, switches off its exit and
	 * runs its main method.
	 * <p>
	 * 
	 * @param args
	 *            , <code>String[]</code>.it has the input arguments, passed
	 *            on to GoRunCommand unchanged.
	 **/

	public static void main(String[] args) throws InstantiationException, IllegalAccessException, XPathExpressionException, IOException, ParserConfigurationException, SAXException, ParseException {
		// The instance is never used; main and noExit are called on the class.
		GoRunCommand gorunTest = new GoRunCommand();
		// noExit is static and is called before main, so the flag it sets is in place when main
		// runs.
		GoRunCommand.noExit();
		GoRunCommand.main(args);
		
	}

}
