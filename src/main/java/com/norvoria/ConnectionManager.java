package com.norvoria;

import com.uc4.communication.Connection;

import java.io.IOException;

/**
 * Opens a connection to the AE server and logs on to the client named by the credentials.
 */
public class ConnectionManager {

	/**
	 * Without credentials there is nothing to connect with, so null is returned and the caller's
	 * credential check ends the run.
	 */
	public static Connection connectToClient(AECredentials creds) throws IOException {
		if (creds == null) { return null; }
		Connection conn = Connection.open(creds.getHost(), creds.getPort());
		// Login needs the connection opened just above.
		conn.login(creds.getClient(), creds.getLogin(), creds.getDepartment(), creds.getPassword());
		// The log line names host, port, login and department but leaves out the password.
		System.out.println(" %% Connected to Client: " + conn.getClient().getName() + " on " + creds.getHost() + ":" + creds.getPort()
				+ " as " + creds.getLogin() + "/" + creds.getDepartment());
		return conn;
	}

}
