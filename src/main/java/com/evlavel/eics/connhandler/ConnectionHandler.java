/*
 * Serializable holder of one name, set only through the one-argument constructor.
 */
package com.evlavel.eics.connhandler;

import java.io.Serializable;

public class ConnectionHandler implements Serializable 
{
	private String name = null;
	
	public ConnectionHandler()
	{
		
	}
	
	public ConnectionHandler(String name)
	{
		this.name = name;
	}
	
	public String toString()
	{
		return null;
	}
}
