/*
 * Runs the shared startup sequence: parse credentials from the command-line arguments, connect to
 * the client, wrap the connection in an ObjectBroker with debug set from the CLI flag, and check
 * the server version against the given minimum. The constructor runs this sequence straight away,
 * and afterwards the getters return the stored broker and credentials.
 */
package com.norvoria.std;

import com.norvoria.AECredentials;
import com.norvoria.ConnectionManager;
import com.norvoria.objects.ObjectBroker;
import com.uc4.communication.Connection;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.cli.ParseException;
import org.xml.sax.SAXException;

public class StandardInitiator {

	private ObjectBroker BROKER = null;
	private AECredentials CREDS = null;
	
	public StandardInitiator(String[] args, String version) throws XPathExpressionException, IOException, InstantiationException, IllegalAccessException, ParseException, ParserConfigurationException, SAXException{
		initiate(args,version);
	}

	public void initiate(String[] args, String version) throws XPathExpressionException, IOException, InstantiationException, IllegalAccessException, ParseException, ParserConfigurationException, SAXException{
			
		ProcessedStdCliOptions std = ProcessStandardCLI.processStdCredentials(args);
		AECredentials creds = std.getCreds();
		this.CREDS = creds;
		
		Connection ClientConnection = ConnectionManager.connectToClient(creds);			
		
		ObjectBroker Objbroker  = new ObjectBroker(ClientConnection,false);
		this.BROKER = Objbroker;
		
		Objbroker.common.enableDebug(ProcessStandardCLI.DEBUG);
		
		String AEVersion = Objbroker.automationEngine.getServerVersion();
		
		// Unless the skip flag was given, an incompatible server version ends the process with
		// status 99. The broker and credentials have already been stored by this point.
		if(std.getSkipVersion() == false){ // Check if version check should be skipped
			if (VersionUtils.isCompatible(AEVersion, version) == false) {
				System.out.println(" -- Error: Incompatible Version. Minimum AE Version: "+version);		
				System.exit(99);
			}
		}

	}
	

	
	public ObjectBroker getBroker() {return BROKER;}
	public AECredentials getCreds() {return CREDS;}
	
}
