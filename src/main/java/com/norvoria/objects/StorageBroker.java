/*
 * Uploads a local file into one resource entry of a named STORE object over the shared connection.
 * The two public methods differ only in the binary flag they hand to the private upload.
 */
package com.norvoria.objects;

import com.norvoria.utils.Utils;

import java.io.File;
import java.io.IOException;

/**
 * Uploads files into the resource entries of STORE objects.
 */
public class StorageBroker {

	private CommonBroker COMMON;

	public StorageBroker(CommonBroker common) {
		this.COMMON = common;
	}

	public void updateStorageEntryText(String storageName, String resourceName, String filePath, String version) {
		updateStorageEntry(storageName, resourceName, filePath, version, false);
	}

	public void updateStorageEntryBinary(String storageName, String resourceName, String filePath, String version) {
		updateStorageEntry(storageName, resourceName, filePath, version, true);
	}

	private void updateStorageEntry(String storageName, String resourceName, String filePath, String version, boolean binary) {
		COMMON.debug("Upload of " + filePath + " to " + storageName + "/" + resourceName + " (Version: " + version + ")");
		try {
			// The version string is passed on unchanged, and a failed upload is printed as an
			// error so the run goes on.
			COMMON.CONN.updateStorageEntry(storageName, resourceName, new File(filePath), version, binary);
		} catch (IOException e) {
			System.out.println(Utils.getErrorString(e.getMessage()));
		}
	}

}
