/*
 * STAND-IN: replacement of the com.uc4 API's client, for the local stand-in of the AE server
 * (see Connection and README). Only what the program calls.
 */
package com.uc4.api;

public class Client {

	private String name;

	public Client(String name) {
		this.name = name;
	}

	/** The four-digit client number, such as 0100. */
	public String getName() {
		return name;
	}

}
