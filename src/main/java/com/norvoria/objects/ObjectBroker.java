package com.norvoria.objects;

import com.uc4.communication.Connection;

/**
 * Gives the program's actions one place to reach the AE client, one sub-broker per kind of work.
 */
public class ObjectBroker {

	public CommonBroker common;
	public AutomationEngineBroker automationEngine;
	public ClientBroker clients;
	public FolderBroker folders;
	public ImportBroker imports;
	public StorageBroker storages;

	/**
	 * Every sub-broker gets the same CommonBroker, so enableDebug on common switches debug output
	 * for all of them at once.
	 */
	public ObjectBroker(Connection conn, boolean debug) {
		common = new CommonBroker(conn, debug);
		automationEngine = new AutomationEngineBroker(common);
		clients = new ClientBroker(common);
		folders = new FolderBroker(common);
		imports = new ImportBroker(common);
		storages = new StorageBroker(common);
	}

}
