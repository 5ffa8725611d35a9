/*
 * Declares the operations of a serializable integration component: managing its named business
 * methods, running one against an EIS with CCI Records in and out, reading each method's stored
 * request and response schemas as W3C DOM, JDOM or text, and browsing the categories of a method's
 * catalog. Every method declares RemoteException.
 */
package com.evlavel.eics.component;

import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.catalog.Category;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.repository.RepositoryException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.resource.ResourceException;
import javax.resource.cci.Record;
import javax.resource.spi.ConnectionRequestInfo;

public interface IntegrationComponent extends Serializable 
{
    /**
     * Rejects a name that is already present with DuplicateBusinessMethodException; otherwise the
     * method's schemas are generated and saved before the component itself is written back.
     */
    public void addBusinessMethod(BusinessMethodDesc businessMethodDesc) 
        throws DuplicateBusinessMethodException, RepositoryException, EICSException, ResourceException, RemoteException;

    public Record executeBusinessMethod(
        String businessMethodName, 
        Record inputRecord) 
            throws EICSException, ResourceException, RemoteException; 

    /**
     * The cri argument replaces the method's configured connection object for this one call only;
     * the two-argument form passes null, which keeps the configured one.
     */
    public Record executeBusinessMethod(
        String businessMethodName, 
        Record inputRecord, 
        ConnectionRequestInfo cri) 
            throws EICSException, ResourceException, RemoteException;

    public ArrayList getBusinessMethods() throws RemoteException;
    
    public BusinessMethodDesc getBusinessMethod(String businessMethodName) 
        throws InvalidBusinessMethodException, RemoteException;

    public IntegrationComponentDesc getDescriptor() throws RemoteException;
    
    /**
     * The three getters for each schema return the same stored document, as W3C DOM, as JDOM or as
     * serialized text.
     */
    public org.w3c.dom.Document getRequestSchema(String businessMethodName) 
        throws RepositoryException, RemoteException;

    public org.jdom.Document getJDOMRequestSchema(String businessMethodName) 
        throws RepositoryException, RemoteException;

    public String getRequestSchemaString(String businessMethodName) 
        throws RepositoryException, RemoteException;
    
    public org.w3c.dom.Document getResponseSchema(String businessMethodName)
        throws RepositoryException, RemoteException;

    public org.jdom.Document getJDOMResponseSchema(String businessMethodName) 
        throws RepositoryException, RemoteException;
    
    public String getResponseSchemaString(String businessMethodName) 
        throws RepositoryException, RemoteException;

    /**
     * Deletes the method's stored schemas as well as its entry in the component.
     */
    public void removeBusinessMethod(String businessMethodName)
        throws RepositoryException, InvalidBusinessMethodException, RemoteException;

    public void updateBusinessMethod(BusinessMethodDesc businessMethodDesc) 
        throws RepositoryException, InvalidBusinessMethodException, EICSException, ResourceException, RemoteException;

    // Catalog support
    public Category getRootCategory(BusinessMethodDesc bmd) 
        throws CatalogException, RemoteException;
    
    /**
     * Returns the child categories of the given category; populateFunctions fills in the functions
     * of a category and returns it.
     */
    public Category[] getCategories(Category cat) throws RemoteException, CatalogException;

    public Category populateFunctions(Category cat) throws RemoteException, CatalogException;
}
