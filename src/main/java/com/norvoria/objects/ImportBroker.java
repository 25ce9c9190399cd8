package com.norvoria.objects;

import com.norvoria.utils.Utils;
import com.uc4.api.objects.IFolder;

import java.io.File;
import java.io.IOException;

public class ImportBroker {

	private CommonBroker COMMON;
	/**
	 * Starts true, and nothing in this class sets it to false.
	 */
	private boolean SHOWMESSAGES = true;

	public ImportBroker(CommonBroker common) {
		this.COMMON = common;
	}

	/**
	 * The server's answer to each import is printed (the default).
	 */
	public void showMessages() {
		SHOWMESSAGES = true;
	}

	/**
	 * Imports the object held in the file into the folder (null: no folder). An existing object is
	 * replaced only with overwriteObject; overwriteFolder then also moves it into this folder.
	 * A refused import is printed as an error and the run goes on.
	 */
	public void importObjects(String filePath, IFolder folder, boolean overwriteObject, boolean overwriteFolder) {
		COMMON.debug("Import of " + filePath + " (Overwrite: " + overwriteObject + ")");
		try {
			String answer = COMMON.CONN.importObject(new File(filePath), folder, overwriteObject, overwriteFolder);
			// println does not format, so both percent signs are printed as they stand.
			if (SHOWMESSAGES) { System.out.println("\t %% " + answer); }
		} catch (IOException e) {
			System.out.println(Utils.getErrorString(e.getMessage()));
		}
	}

}
