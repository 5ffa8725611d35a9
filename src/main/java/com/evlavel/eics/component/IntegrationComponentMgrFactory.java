/*
 * Hands out one shared IntegrationComponentMgrImpl, created on the first request while holding the
 * class lock.
 */
package com.evlavel.eics.component;

import java.io.Serializable;
import java.util.logging.Logger;

public class IntegrationComponentMgrFactory implements Serializable
{
	private static final String CLASS_NAME  = "IntegrationComponentMgrFactory (WebServer)";
	private static IntegrationComponentMgr manager = null;
	
	public static synchronized IntegrationComponentMgr getInstance()
	{
		Logger logger = Logger.getLogger(CLASS_NAME);
		logger.entering(CLASS_NAME, "getInstance");
		
		if (manager == null)
		{
			try
			{
				// If construction fails, manager stays null, so the next call tries again; the
				// cause travels inside the thrown IllegalStateException.
				manager = new IntegrationComponentMgrImpl();
			}
			catch (Exception ee)
			{
					logger.throwing(CLASS_NAME, "getInstance", ee);
					throw new IllegalStateException("cannot create the integration component manager", ee);
			}
		}
		
		logger.exiting(CLASS_NAME, "getInstance");
		return manager;
	}
	
	/**
	 * The same as getInstance: the static manager, under its lock.
	 */
	public IntegrationComponentMgr getTheInstance()
	{
		return getInstance();
	}
}
