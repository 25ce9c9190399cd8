package com.norvoria.objects;

/**
 * Server-wide lookups made through the connection shared in CommonBroker.
 */
public class AutomationEngineBroker {

	private CommonBroker COMMON;

	public AutomationEngineBroker(CommonBroker common) {
		this.COMMON = common;
	}

	/**
	 * The server's version, or null when no connection is open.
	 */
	public String getServerVersion() {
		if (COMMON.CONN == null) { return null; }
		String version = COMMON.CONN.getServerVersion();
		COMMON.debug("AE Server Version: " + version);
		return version;
	}

}
