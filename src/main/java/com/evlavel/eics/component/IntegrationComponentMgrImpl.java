/*
 * Serves integration component descriptors from a PersistanceBean created in the constructor, and
 * builds an IntegrationComponentBean from a stored descriptor on request. Add, remove and list
 * pass straight through to that bean, so its exceptions reach the caller unchanged.
 * getIntegrationComponent, and getRunnable which delegates to it, translate lookup failures into
 * EICS exceptions.
 */
package com.evlavel.eics.component;

import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.repository.RepositoryException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.ejb.CreateException;

public class IntegrationComponentMgrImpl implements IntegrationComponentMgr 
{
	private static final String CLASS_NAME = "IntegrationComponentMgrImpl (WebServer)";
	private Logger logger = null;
	private PersistanceBean persistance = null;
	

	public IntegrationComponentMgrImpl() throws CreateException, RemoteException 
	{
		// The field starts null, so the logger is always fetched here, before init and the log
		// call that follows it.
		if (logger == null)
		{
			logger = Logger.getLogger(CLASS_NAME);
		}
		this.init();
		logger.finest("CONSTRUCTOR");
	}	
	
	
	private void init() throws CreateException, RemoteException
	{
		persistance = new PersistanceBean();
	}

	
	/**
	 * @see IntegrationComponentMgr#getIntegrationComponent
	 */
	public IntegrationComponent getIntegrationComponent (String integComponentName) 
		throws RemoteException, EICSException, IntegrationComponentNotFoundException
	{
		logger.entering(CLASS_NAME, "getIntegrationComponent", integComponentName);

		IntegrationComponent integComp = null;
		IntegrationComponentDesc descriptor = null;
		
		try 
		{
			descriptor = persistance.getDescriptor(integComponentName);
			
			// A name the persistence layer does not know gives a null descriptor, which is
			// reported as not found rather than as an EICS error.
			if (descriptor == null)
			{
				throw new IntegrationComponentNotFoundException("Integration component not found.");
			}
			
			integComp = new IntegrationComponentBean(descriptor);
		}
		catch (IntegrationComponentNotFoundException nfe)
		{
			throw nfe;
		}
		catch (Exception ce)
		{
			logger.throwing(CLASS_NAME, ce.getMessage(), ce);
			throw new EICSException(ce.getMessage(), ce);		
		}
		// Reached only on success, so a failed lookup leaves no exiting record.
		logger.exiting(CLASS_NAME, "getIntegrationComponent");

		return integComp;
	}

	
	public ArrayList getIntegrationComponents() throws RemoteException, RepositoryException
	{
		logger.entering(CLASS_NAME, "getIntegrationComponents");

		// Returns the persistence bean's list as it comes.
		return persistance.getDescriptors();		
	}

	
	public void addIntegrationComponent (IntegrationComponentDesc descriptor) 
		throws RemoteException, RepositoryException 
	{
		logger.entering(CLASS_NAME, "addIntegrationComponent", descriptor);

		persistance.storeDescriptor(descriptor);
		logger.exiting(CLASS_NAME, "addIntegrationComponent");
	}

	
	public void removeIntegrationComponent (String integComponentName) 
		throws RemoteException, RepositoryException 
	{
		persistance.removeDescriptor(integComponentName);
	}
	
	public void updateIntegrationComponent (IntegrationComponentDesc descriptor) 
		throws RemoteException  
	{
		
	}

	public String getVersion() throws RemoteException 
	{
		return "VERSION 1.5";
	}

	public IntegrationComponent getRunnable(String integCompName) 
		throws RemoteException, EICSException, IntegrationComponentNotFoundException 
	{
		return this.getIntegrationComponent(integCompName);
	}
    
    public void releaseIntegrationComponent(IntegrationComponent integComponent) 
    {
    }
	
	public String toString() {
		return "IntegrationComponentMgrImpl (WebServer version)";
	}
}
