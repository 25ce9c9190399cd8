package com.norvoria.specifics;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.cli.ParseException;
import org.xml.sax.SAXException;

public class TestObjCreate {
	/**
	 * Entry point that switches off GoRunCommand's exit and runs its main
	 * method.
	 * <p>
	 * 
	 * @param args
	 *            , <code>String[]</code>.it has the input arguments, passed
	 *            on to GoRunCommand unchanged.
	 **/

	public static void main(String[] args) throws InstantiationException, IllegalAccessException, XPathExpressionException, IOException, ParserConfigurationException, SAXException, ParseException {
		// noExit is static and is called before main, so the flag it sets is in place when main
		// runs.
		GoRunCommand.noExit();
		GoRunCommand.main(args);
		
	}

}
