/*
 * Looks up and removes named ConnectionHandler objects held in a TreeMap keyed by name. A missing
 * entry or a null map is logged and reported as ConnectionHandlerNotFoundException, so a lookup
 * never returns null.
 */
package com.evlavel.eics.connhandler;

import java.io.Serializable;
import java.util.TreeMap;
import java.util.logging.Logger;

public class ConnectionHandlerMgr implements Serializable 
{
	private static final String CLASS_NAME = ConnectionHandlerMgr.class.getName();
	private Logger logger = Logger.getLogger(CLASS_NAME);
	/**
	 * A TreeMap keeps names sorted and throws NullPointerException for a null key, so a null name
	 * passed to either method throws that instead of the not-found exception.
	 */
	private TreeMap connectionHandlerMap = null;
	
	private ConnectionHandlerMgr()
	{
		this.connectionHandlerMap = new TreeMap();
	}
	
	public static ConnectionHandlerMgr getInstance()
	{
		return null;
	}
	
	/**
	 * gets the connection handler of the request
	 * @return
	 * @throws ConnectionHandlerNotFoundException
	 */
	public ConnectionHandler getConnectionHanlder(String name) 
		throws ConnectionHandlerNotFoundException
	{
		ConnectionHandler connectionHandler = null;
		
		if (this.connectionHandlerMap != null)
		{
			connectionHandler = (ConnectionHandler)this.connectionHandlerMap.get(name);
			
			// Only a name with no entry gives null here; the message quotes the name, for example
			// 'abc': Connection handler not found.
			if (connectionHandler == null)
			{
				String msg = "'" + name + "': Connection handler not found.";
				ConnectionHandlerNotFoundException ce =
					new ConnectionHandlerNotFoundException(msg);
				logger.throwing(CLASS_NAME, msg, ce);
				throw ce;
			}
			
			return connectionHandler;
		}
		else
		{
			String msg = "No connection handler defined";
			ConnectionHandlerNotFoundException ce =
				new ConnectionHandlerNotFoundException(msg);
			logger.throwing(CLASS_NAME, msg, ce);
			throw ce;
		}
	}
	
	/**
	 * Removes the connection handler of the request
	 * @throws ConnectionHandlerNotFoundException
	 */
	public void removeConnectionHandler(String name) 
		throws ConnectionHandlerNotFoundException
	{
		Object obj = null;
		
		if (this.connectionHandlerMap != null)
		{
			// remove returns the old value, so null means nothing was removed and the map is
			// unchanged.
			obj = this.connectionHandlerMap.remove(name);
			
			if (obj == null)
			{
				String msg = "'" + name + "': Connection handler not found.";
				ConnectionHandlerNotFoundException ce =
					new ConnectionHandlerNotFoundException(msg);
				logger.throwing(CLASS_NAME, msg, ce);
				throw ce;
			}
		}
		else
		{
			String msg = "No connection handler defined";
			ConnectionHandlerNotFoundException ce =
				new ConnectionHandlerNotFoundException(msg);
			logger.throwing(CLASS_NAME, msg, ce);
			throw ce;
		}
	}
	
	
	public String toString()
	{
		return null;
	}
}
