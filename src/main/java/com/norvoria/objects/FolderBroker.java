package com.norvoria.objects;

import com.uc4.api.objects.IFolder;

import java.io.IOException;

/**
 * Finds and creates folders. A full path is the client's name followed by the folder names, such
 * as 0100/PROD/JOBS.
 */
public class FolderBroker {

	private CommonBroker COMMON;

	public FolderBroker(CommonBroker common) {
		this.COMMON = common;
	}

	public IFolder getRootFolder() {
		return COMMON.CONN.getRootFolder();
	}

	/**
	 * Needs the full path including the leading client name, as described for this class.
	 */
	public IFolder getFolderByFullPathName(String fullPath) {
		COMMON.debug("Looking up Folder: " + fullPath);
		return COMMON.CONN.findFolder(fullPath);
	}

	/**
	 * Searches by the folder's own name alone, without its path.
	 */
	public IFolder getFolderByName(String name) {
		COMMON.debug("Looking up Folder by Name: " + name);
		return COMMON.CONN.findFolderByName(name);
	}

	/**
	 * True only when the folder was created; false when it exists already or cannot be created.
	 */
	public boolean createFolderSilently(String name, IFolder parent) {
		try {
			return COMMON.CONN.createFolder(name, parent);
		} catch (IOException e) {
			// The cause is printed only in debug mode, so otherwise a failed create is silent.
			COMMON.debug("Folder " + name + " not created: " + e.getMessage());
			return false;
		}
	}

}
