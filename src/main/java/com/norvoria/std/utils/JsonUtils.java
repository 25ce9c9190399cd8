/*
 * Declares a class holding no state and one empty, argument-less instance method.
 */
package com.norvoria.std.utils;

public class JsonUtils {

	public void Jsonutils()
	{
		
	}
	
}
