package com.evlavel.eics.repository;

import org.jdom.Document;

/**
 * Interface for storing request documents.
 */
public interface RequestDocDAO
{
	/**
	 * Gets the request document.
	 *
	 * @param integrationName request document's associated integration name
	 * @param methodName request document's associated method name
	 * @param docName request document name
	 * @return The request document if found or null
	 */
	Document getRequestDoc(String integrationName, String methodName, String docName)
		throws RepositoryException;

	/**
	 * Saves the request document.
	 *
	 * @param integrationName request document's associated integration name
	 * @param methodName request document's associated method name
	 * @param docName request document name
	 * @param document the request document
	 */
	void saveRequestDoc(String integrationName, String methodName, String docName, Document document)
		throws RepositoryException;

	/**
	 * Retrieves the request document names.
	 *
	 * @param integrationName request document's associated integration name
	 * @param methodName request document's associated method name
	 * @return names of the request documents
	 */
	String[] getRequestDocNames(String integrationName, String methodName)
		throws RepositoryException;

	/**
	 * Removes request documents for integration name and method
	 *
	 * @param integrationName request document's associated integration name
	 * @param methodName request document's associated method name
	 */
	void removeRequestDocs(String integrationName, String methodName)
		throws RepositoryException;
}
