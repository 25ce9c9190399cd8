package com.norvoria;

/**
 * The standard credentials of one AE client: host, port, client number, login, department and
 * password.
 */
public class AECredentials {

	private String HOST;
	private int PORT;
	private int CLIENT;
	private String LOGIN;
	private String DEPARTMENT;
	private String PASSWORD;

	/**
	 * Values are stored exactly as passed, with no check, so a null or a port out of range is kept
	 * as is.
	 */
	public AECredentials(String host, int port, int client, String login, String department, String password) {
		this.HOST = host;
		this.PORT = port;
		this.CLIENT = client;
		this.LOGIN = login;
		this.DEPARTMENT = department;
		this.PASSWORD = password;
	}

	public String getHost() {return HOST;}
	public int getPort() {return PORT;}
	public int getClient() {return CLIENT;}
	public String getLogin() {return LOGIN;}
	public String getDepartment() {return DEPARTMENT;}
	public String getPassword() {return PASSWORD;}

}
