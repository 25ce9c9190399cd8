package com.norvoria.utils;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the object XML files of a package (see README, "Package format"):
 * <export><folder>/PROD/JOBS</folder><object type="JOBS" name="MY.JOB">...</object></export>
 */
public class XMLUtils {

	public static String FOLDER_ELEMENT = "folder";
	public static String OBJECT_ELEMENT = "object";

	/**
	 * The folder path recorded in the file, such as /PROD/JOBS, or null when it records none or is
	 * no XML document at all (such as a resource file of the package).
	 */
	public static String getFolderFromXMLFile(File xmlFile) throws IOException, ParserConfigurationException {
		// Only a parse failure counts as no folder; an unreadable file still throws IOException.
		try {
			Element folder = getChild(readXmlFile(xmlFile), FOLDER_ELEMENT);
			// Whitespace around the path is dropped, so "<folder> /PROD/JOBS </folder>" gives
			// /PROD/JOBS.
			return folder == null ? null : folder.getTextContent().trim();
		} catch (SAXException e) {
			return null;
		}
	}

	/**
	 * Writes a temporary copy of the file without its folder entry; the caller deletes it.
	 */
	public static File stripFolderFromXmlFile(String xmlFilePath) throws IOException, SAXException, ParserConfigurationException,
			TransformerFactoryConfigurationError, TransformerException {
		Document doc = readXmlFile(new File(xmlFilePath));
		Element folder = getChild(doc, FOLDER_ELEMENT);
		if (folder != null) {
			// Only a folder directly under the root is found, so it is removed from the root; one
			// nested deeper stays in the copy.
			doc.getDocumentElement().removeChild(folder);
		}
		// The copy goes to the system temp directory under a unique name, such as
		// JOBS_A.xml_<digits>.tmp.
		File tempFile = File.createTempFile(new File(xmlFilePath).getName() + "_", ".tmp");
		// A transformer with no stylesheet writes the document as it stands, only without the
		// removed element.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(tempFile));
		return tempFile;
	}

	/**
	 * The object's type, such as JOBS or STORE; "" when the file holds no object.
	 */
	public static String getObjectTypeFromXmlFile(String xmlFilePath) throws IOException, SAXException, ParserConfigurationException {
		Element object = getChild(readXmlFile(new File(xmlFilePath)), OBJECT_ELEMENT);
		// DOM gives "" for a missing attribute, so an object without a type also yields "".
		return object == null ? "" : object.getAttribute("type");
	}

	public static String getObjectNameFromXmlFile(String xmlFilePath) throws IOException, SAXException, ParserConfigurationException {
		Element object = getChild(readXmlFile(new File(xmlFilePath)), OBJECT_ELEMENT);
		// As with the type, an object without a name yields "".
		return object == null ? "" : object.getAttribute("name");
	}

	private static Document readXmlFile(File xmlFile) throws IOException, SAXException, ParserConfigurationException {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		// A file that is no XML throws without the parser printing it first
		builder.setErrorHandler(new DefaultHandler());
		return builder.parse(xmlFile);
	}

	/**
	 * The first element of that name directly under the document's root.
	 */
	private static Element getChild(Document doc, String name) {
		// Text and comment nodes between elements are passed over by the instanceof check.
		for (Node node = doc.getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equals(name)) {
				return (Element) node;
			}
		}
		return null;
	}

}
