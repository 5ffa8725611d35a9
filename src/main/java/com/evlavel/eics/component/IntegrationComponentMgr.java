package com.evlavel.eics.component;

import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.repository.RepositoryException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * Serializable so a manager reference can be passed across remote calls, which is also why most
 * methods declare RemoteException.
 */
public interface IntegrationComponentMgr extends Serializable 
{
	/**
	 * Gets an IntegrationComponent object prepared for the caller
	 * and returns it back.
	 * 
	 * @param integComponentName
	 * @return an IntegrationComponent
	 * @exception RemoteException
	 * @exception IntegrationComponentNotFoundException
	 */
	public IntegrationComponent getIntegrationComponent (String integComponentName) 
		throws RemoteException, EICSException, IntegrationComponentNotFoundException;

	/**
	 * Pairs with getIntegrationComponent; callers should hand back each component they obtained.
	 */
	public void releaseIntegrationComponent(IntegrationComponent integComponent);
	
	/**
	 * Returns the list of all available descriptors
	 * @return
	 * @exception RepositoryException
	 * @throws RemoteException 
	 */
	public ArrayList getIntegrationComponents() throws RemoteException, RepositoryException;

	/**
	 * Adds a descriptor to the repository
	 * @exception RepositoryException
	 * @throws RemoteException 
	 */
	public void addIntegrationComponent (IntegrationComponentDesc integComponentDesc) 
		throws RemoteException, RepositoryException;

	/**
	 * Removes a descriptor from the repository
	 * @exception RepositoryException
	 * @throws RemoteException 
	 */
	public void removeIntegrationComponent (String integComponentName) 
		throws RemoteException, RepositoryException;

	/**
	 * Updates a descriptor in the repository
	 * @throws RemoteException 
	 */
	public void updateIntegrationComponent (IntegrationComponentDesc integComponentDesc) 
		throws RemoteException;

	/**
	 * Gets the version of the EICS version
	 */
	public String getVersion() throws RemoteException;
}
