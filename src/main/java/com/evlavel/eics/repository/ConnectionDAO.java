package com.evlavel.eics.repository;

import com.evlavel.eics.descriptor.ConnectionDesc;
import com.evlavel.eics.descriptor.EventConnectionDesc;

/**
 * Interface for data access object for connections (prefab connectors from one intcomp to another).
 */
public interface ConnectionDAO
{
	/**
	 * Stores method connection.
	 *
	 * @param connDesc Method Connection Desc
	 */
	void store(ConnectionDesc connDesc) throws RepositoryException;

	/**
	 * Stores event connection.
	 *
	 * @param evtConnDesc Event Connection Desc
	 */
	void store(EventConnectionDesc evtConnDesc) throws RepositoryException;

	/**
	 * Updates and store method connection.
	 *
	 * @param connDesc Method Connection Desc
	 */
	void update(ConnectionDesc connDesc) throws RepositoryException;

	/**
	 * Updates and store event connection.
	 *
	 * @param eventConnDesc Event Connection Desc
	 */
	void update(EventConnectionDesc eventConnDesc) throws RepositoryException;

	/**
	 * Removes the connection (key is the name)
	 * @param connDesc Method Connection Desc
	 */
	void remove(ConnectionDesc connDesc) throws RepositoryException;

	/**
	 * Removes the event connection (key is the name)
	 *
	 * @param evtConnDesc Event Connection Desc
	 */
	void remove(EventConnectionDesc evtConnDesc) throws RepositoryException;

	/**
	 * Finds and returns a method connection for the given key.
	 * @param connectionName connection name desc
	 * @return Method Connection Desc
	 */
	ConnectionDesc getConnectionDesc(String connectionName) throws RepositoryException;

	/**
	 * Finds and returns an event connection for the given key.
	 *
	 * @param eventConnectionName event connection name
	 * @return Event Connection Desc
	 */
	EventConnectionDesc getEventConnectionDesc(String eventConnectionName) throws RepositoryException;

	/**
	 * Returns names of all the method connections.
	 *
	 * @return String list of method connection names
	 */
	 String[] getConnectionDescNames() throws RepositoryException;

	/**
	 * Returns names of all the event connections.
	 *
	 * @return String list of event connection names
	 */
	 String[] getEventConnectionDescNames() throws RepositoryException;
}
