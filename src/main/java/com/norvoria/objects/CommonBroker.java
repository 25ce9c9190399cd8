package com.norvoria.objects;

import com.norvoria.utils.Utils;
import com.uc4.communication.Connection;

/**
 * The connection and the debug switch that every sub-broker shares.
 */
public class CommonBroker {

	/**
	 * Package-private, so the sub-brokers in this package use the connection directly.
	 */
	Connection CONN;
	private boolean DEBUG;

	public CommonBroker(Connection conn, boolean debug) {
		this.CONN = conn;
		this.DEBUG = debug;
	}

	public void enableDebug(boolean debug) {
		this.DEBUG = debug;
	}

	void debug(String message) {
		if (DEBUG) { System.out.println(Utils.getDebugString(message)); }
	}

}
