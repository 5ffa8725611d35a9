package com.evlavel.eics.repository;

import org.w3c.dom.Document;

/**
 * Data access object for the request and response schemas of business methods. The save methods
 * return the name under which the schema is read back and removed.
 */
public interface SchemaDAO
{
    Document getRequestSchema(String name) throws RepositoryException;

    Document getResponseSchema(String name) throws RepositoryException;

    String saveRequestSchema(String integComponent, String businessMethod, Document schema)
        throws RepositoryException;

    String saveResponseSchema(String integComponent, String businessMethod, Document schema)
        throws RepositoryException;

    /**
     * These overloads take a JDOM document, but the get methods return a DOM document whichever
     * form was saved.
     */
    String saveRequestSchema(String integComponent, String businessMethod,
        org.jdom.Document schema) throws RepositoryException;

    String saveResponseSchema(String integComponent, String businessMethod,
        org.jdom.Document schema) throws RepositoryException;

    /**
     * One remove call serves both request and response schemas.
     */
    void removeSchema(String schemaURI) throws RepositoryException;
}
