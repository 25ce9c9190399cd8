/*
 * Runs GoRunCommand's entry point once per queued argument array, in the order added; here these
 * are the two help flags.
 */
package com.norvoria.tests;

import com.norvoria.specifics.GoRunCommand;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.cli.ParseException;
import org.xml.sax.SAXException;

public class GoTests {

	/**
	 * The list is static, so a second call to main appends both arrays again and runs all four.
	 */
	static ArrayList<String[]> ParamList = new ArrayList<String[]>();

	public static void main(String[] args) throws XPathExpressionException,
												InstantiationException,
												IllegalAccessException,
												IOException, ParseException,
												ParserConfigurationException,
												SAXException {

		ParamList.add(new String[] { "-h" });
		ParamList.add(new String[] { "-help"});

		// Any exception from a call stops the loop, since main declares rather than catches it.
		for (int i = 0; i < ParamList.size(); i++) {
			GoRunCommand.main(ParamList.get(i));
		}
	}
}
