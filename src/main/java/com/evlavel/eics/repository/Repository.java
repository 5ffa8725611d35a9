package com.evlavel.eics.repository;

import com.evlavel.eics.plugin.PluginException;

import java.io.Serializable;

/**
 * Defines the contract by which clients can access the data stored for an integration.
 *
 * This interface also defines the individual repositories as defined in the repository-config.xml DTD.
 * Each repository contains information across all IntegrationComponents.
 */
public interface Repository extends Serializable, Transactional
{
	/**
	 * Returns the data access object for the IntegrationComponentRepository.
	 * @return IntegComponentDAO object
	 */
	public IntegComponentDAO getIntegComponentDAO();

	/**
	 * Returns the data access object for the DocumentRepository.
	 *
	 * @return SchemaDAO object
	 */
	public SchemaDAO getSchemaDAO();

	/**
	 * Returns the data access object for the RequestDocumentRepository.
	 *
	 * @return RequestDocDAO object
	 */
	public RequestDocDAO getRequestDocDAO();

	/**
	 * Returns the data access object for the LoggingPropsRepository.
	 *
	 * @return LoggingPropsDAO object
	 */
	public LoggingPropsDAO getLoggingPropsDAO();

	/**
	 * Returns a Data Access Object for managing Plugin data.
	 *
	 * @return pluginDAO PluginDAO PluginDAO object.
	 * @throws PluginException
	 * @throws RepositoryException
	 */
	public PluginDAO getPluginDAO(String pluginName) throws PluginException, RepositoryException;

	/**
	 * Returns a Data Access Object for managing Connection data.
	 *
	 * @return ConnectionDAO object.
	 */
	public ConnectionDAO getConnectionDAO();
}
