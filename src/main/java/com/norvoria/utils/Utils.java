/*
 * Prefixes a message for printing, so an error reads " -- Error: message".
 */
package com.norvoria.utils;

public class Utils {

	public static String getErrorString(String message) {
		return " -- Error: " + message;
	}

	public static String getWarningString(String message) {
		return " -- Warning: " + message;
	}

	public static String getDebugString(String message) {
		return " -- Debug: " + message;
	}

}
