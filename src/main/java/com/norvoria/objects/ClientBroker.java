package com.norvoria.objects;

import com.uc4.api.Client;

/**
 * Client lookups made through the connection shared in CommonBroker.
 */
public class ClientBroker {

	private CommonBroker COMMON;

	public ClientBroker(CommonBroker common) {
		this.COMMON = common;
	}

	/**
	 * The client logged on to; its name is the four-digit client number, such as 0100.
	 */
	public Client getCurrentClient() {
		return COMMON.CONN.getClient();
	}

}
