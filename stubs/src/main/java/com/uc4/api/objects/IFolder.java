/*
 * STAND-IN: replacement of the com.uc4 API's folder, for the local stand-in of the AE server
 * (see Connection and README). Only what the program calls.
 */
package com.uc4.api.objects;

public class IFolder {

	private String fullPath;

	public IFolder(String fullPath) {
		this.fullPath = fullPath;
	}

	/** The client's name followed by the folder names, such as 0100/PROD/JOBS. */
	public String fullPath() {
		return fullPath;
	}

}
