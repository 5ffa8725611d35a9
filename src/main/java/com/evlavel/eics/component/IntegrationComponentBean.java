/*
 * Implements an integration component as a session bean whose state is one
 * IntegrationComponentDesc holding named business methods. Adding or updating a method asks the
 * method's EISServices for request and response schemas, saves them through SchemaDAO, stores the
 * returned URIs on the method descriptor, and then persists the whole component through
 * IntegComponentDAO. Executing a method opens a connection from the method's connection
 * descriptor, runs its interaction spec on the input Record and closes the connection. Event
 * methods get no request schema, and their event listener is started and stopped along with the
 * method. The schema getters load documents by the stored URIs and convert them to JDOM or text.
 */
package com.evlavel.eics.component;

import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.catalog.Category;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.ConnectionDesc;
import com.evlavel.eics.descriptor.EventInteractionDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.descriptor.InteractionDesc;
import com.evlavel.eics.descriptor.InvalidDescriptorException;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.listener.EventListenerManager;
import com.evlavel.eics.repository.IntegComponentDAO;
import com.evlavel.eics.repository.Repository;
import com.evlavel.eics.repository.RepositoryException;
import com.evlavel.eics.repository.RepositoryFactory;
import com.evlavel.eics.repository.RequestDocDAO;
import com.evlavel.eics.repository.SchemaDAO;
import com.evlavel.eics.services.EISServices;

import java.util.ArrayList;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;
import javax.resource.spi.ConnectionRequestInfo;

import org.jdom.Document;
import org.jdom.input.DOMBuilder;
import org.jdom.output.XMLOutputter;

public class IntegrationComponentBean implements IntegrationComponent, SessionBean {
	/**
	 * Used both as the logger name and as the source class passed to entering, exiting and
	 * throwing.
	 */
	private static final String	CLASS_NAME = "com.evlavel.eics.component.IntegrationComponentBean(WebServer)";

	private SessionContext context;

	private Logger logger = null;

	/**
	 * Component state: every business-method lookup reads it, and add, remove and update change it
	 * in memory before writing it back with IntegComponentDAO.update; it stays null until
	 * ejbCreate or the one-argument constructor sets it.
	 */
	private IntegrationComponentDesc descriptor = null;

	/**
	 * For the container, which then calls ejbCreate.
	 */
	public IntegrationComponentBean() {
		// Leaves the descriptor null; ejbCreate supplies it afterwards.
		this(null);
	}

	public IntegrationComponentBean(IntegrationComponentDesc descriptor) {
		if (logger == null) {
			logger = Logger.getLogger(CLASS_NAME);
		}

		this.descriptor = descriptor;

		logger.finest("Construct");
	}

	public void ejbActivate() throws EJBException {
		if (logger == null) {
			logger = Logger.getLogger(CLASS_NAME);
		}

		logger.finest(CLASS_NAME+":ejbActivate");
	}

	/**
	 * The logger is dropped here and looked up again by name in ejbActivate, because
	 * java.util.logging.Logger is not Serializable; getLogger returns the same named logger again.
	 */
	public void ejbPassivate() throws EJBException {
		logger.finest(CLASS_NAME+":ejbPassivate");
		logger = null;
	}

	public void ejbRemove() throws EJBException {
		logger.finest(CLASS_NAME+":ejbRemove");
	}

	public void setSessionContext(SessionContext context)
		throws EJBException {
		if (logger == null) {
			logger = Logger.getLogger(CLASS_NAME);
		}
		
		logger.entering(CLASS_NAME, "setSessionContext", context);
		this.context = context;
		logger.exiting(CLASS_NAME, "setSessionContext");
	}

	public void ejbCreate(IntegrationComponentDesc descriptor)
		throws CreateException, EJBException {
		if (logger == null) {
			logger = Logger.getLogger(CLASS_NAME);
		}
		logger.entering(CLASS_NAME, "ejbCreate", descriptor.getName());

		this.descriptor = descriptor;
	}

	public ArrayList getBusinessMethods() {
		return descriptor.getBusinessMethods();
	}

	public void addBusinessMethod(BusinessMethodDesc businessMethodDesc)
		throws DuplicateBusinessMethodException, RepositoryException, EICSException, ResourceException
	{
		Connection connection = null;
		Document reqSchema = null;
		Document resSchema = null;
		boolean stored = false;
		
		// Checked by name before any schema work, so a duplicate fails without touching the
		// repository or an event listener.
		if (this.descriptor.hasBusinessMethod(businessMethodDesc.getName())) {
			throw new DuplicateBusinessMethodException("Method already exists");
		}

		try {
			Repository repository = RepositoryFactory.getRepository();
			SchemaDAO schemaDAO = repository.getSchemaDAO();
			Object interactionSpec; 
			// TODO : Check for repeating code 
			if(businessMethodDesc.isEvent()) {
				EventInteractionDesc id = businessMethodDesc.getEventInteractionDescriptor();
				interactionSpec = id.getEventInteractionSpec();
			} else {
				InteractionDesc id = businessMethodDesc.getInteractionDescriptor();
				interactionSpec = id.getInteractionSpec();
			}
			
			EISServices service = businessMethodDesc.getEISService();
			// Event methods get no request schema, so their request schema URI is left as it
			// already was on the descriptor.
			if(!businessMethodDesc.isEvent()) {
			    reqSchema = service.getRequestSchema(businessMethodDesc.getRepositoryDescriptor(), (InteractionSpec)interactionSpec);
			}
			resSchema = service.getResponseSchema(businessMethodDesc.getRepositoryDescriptor(), (InteractionSpec)interactionSpec);

		    if(!businessMethodDesc.isEvent()) {// Save request schema if it is not an Event
				String requestURI =
					schemaDAO.saveRequestSchema(
						this.descriptor.getName(),
						businessMethodDesc.getName(),
						reqSchema
					);
					
				businessMethodDesc.setRequestSchemaURI(requestURI);
		    }

			resSchema = service.getResponseSchema(businessMethodDesc.getRepositoryDescriptor(), (InteractionSpec)interactionSpec);    

			// The response schema is saved for both kinds, keyed by component name and method
			// name, and its URI is recorded on the method descriptor.
			String responseURI =
				schemaDAO.saveResponseSchema(
					this.descriptor.getName(),
					businessMethodDesc.getName(),
					resSchema
				);
		
			businessMethodDesc.setResponseSchemaURI(responseURI);
			// The event listener is started before the method is added to the descriptor and
			// persisted, and stopped again below if that fails.
			if(businessMethodDesc.isEvent()) {
				EventListenerManager.startEvent(this.descriptor.getName(), businessMethodDesc);
			}
			// The in-memory add comes before the persisted update, and stored turns true only
			// after both have succeeded.
			this.descriptor.addBusinessMethod(businessMethodDesc);
		    IntegComponentDAO integComponentDAO = repository.getIntegComponentDAO();
			integComponentDAO.update(this.descriptor);
			stored = true;
		} catch (InvalidDescriptorException ie) {
			// Only the message is carried over; the original exception is not kept as the cause.
			throw new EICSException(ie.getMessage());
		} finally {
			// For an event method, any failure in the try leaves stored false, so the listener is
			// stopped here whether or not startEvent had already run.
			if (!stored && businessMethodDesc.isEvent()) {
				EventListenerManager.stopEvent(this.descriptor.getName(), businessMethodDesc);
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (ResourceException re) {}
			}
		}
	}

	/**
	 * Resolves the method's stored request schema URI from the descriptor and loads that document
	 * through SchemaDAO; nothing is regenerated from the EIS.
	 */
	public org.w3c.dom.Document getRequestSchema(String businessMethodName)
		throws RepositoryException
	{
		Repository repository = RepositoryFactory.getRepository();
		SchemaDAO schemaDAO = repository.getSchemaDAO();

		return
			schemaDAO.getRequestSchema(
				this.descriptor.getBusinessMethodDescriptor(businessMethodName)
					.getRequestSchemaURI()
			);
	}

	public Document getJDOMRequestSchema(String businessMethodName) 
		throws RepositoryException
	{
		org.w3c.dom.Document schema = getRequestSchema(businessMethodName);

		DOMBuilder dombuilder = new DOMBuilder();
		return dombuilder.build(schema);
	}

	/**
	 * Goes repository, then DOM, then JDOM through DOMBuilder, then text through XMLOutputter's
	 * default format; the response getters below follow the same chain.
	 */
	public String getRequestSchemaString(String businessMethodName) 
		throws RepositoryException
	{
		Document document = getJDOMRequestSchema(businessMethodName);
		XMLOutputter outputter = new XMLOutputter();
		return outputter.outputString(document);
	}

	public org.w3c.dom.Document getResponseSchema(String businessMethodName)
		throws RepositoryException
	{
		Repository repository = RepositoryFactory.getRepository();
		SchemaDAO schemaDAO = repository.getSchemaDAO();

		return
			schemaDAO.getResponseSchema(
				this.descriptor.getBusinessMethodDescriptor(businessMethodName)
					.getResponseSchemaURI()
			);
	}

	public Document getJDOMResponseSchema(String businessMethodName)
		throws RepositoryException
	{
		org.w3c.dom.Document schema = getResponseSchema(businessMethodName);

		DOMBuilder dombuilder = new DOMBuilder();
		return dombuilder.build(schema);		
	}

	public String getResponseSchemaString(String businessMethodName) 
		throws RepositoryException
	{
		Document document = getJDOMResponseSchema(businessMethodName);
		XMLOutputter outputter = new XMLOutputter();
		return outputter.outputString(document);
	}

	/**
	 * getBusinessMethod throws InvalidBusinessMethodException before anything is removed. After
	 * that both schemas are deleted, the method is dropped from the descriptor and an event
	 * listener is stopped, and only then is the component written back, with no transaction around
	 * these steps.
	 */
	public void removeBusinessMethod(String businessMethodName)
		throws RepositoryException, InvalidBusinessMethodException
	{
	    logger.entering(CLASS_NAME, "removeBusinessMethod", businessMethodName);

		BusinessMethodDesc desc = getBusinessMethod(businessMethodName);
		Repository repository = RepositoryFactory.getRepository();
		SchemaDAO schemaDAO = repository.getSchemaDAO();
		IntegComponentDAO integCompDAO = repository.getIntegComponentDAO();
		schemaDAO.removeSchema(desc.getRequestSchemaURI());
		schemaDAO.removeSchema(desc.getResponseSchemaURI());

		this.descriptor.removeBusinessMethod(businessMethodName);
		if(desc.isEvent()) {
			EventListenerManager.stopEvent(this.descriptor.getName(), desc);
		}
		integCompDAO.update(this.descriptor);
	}

	public BusinessMethodDesc getBusinessMethod(String businessMethodName)
		throws InvalidBusinessMethodException
	{
		BusinessMethodDesc desc = null;

		if (this.descriptor.hasBusinessMethod(businessMethodName)) {
			desc =
				this.descriptor.getBusinessMethodDescriptor(businessMethodName);
		} else {
			throw new InvalidBusinessMethodException("Business method not found.");
		}
		
		return desc;
	}
	
	public void update (IntegrationComponentDesc descriptor) {
		
	}

	/**
	 * Unlike add, this runs inside a repository transaction; the existence check happens before
	 * the transaction begins, so InvalidBusinessMethodException reaches the caller without being
	 * wrapped.
	 */
	public void updateBusinessMethod(BusinessMethodDesc businessMethodDesc)
		throws InvalidBusinessMethodException, RepositoryException, EICSException, ResourceException
	{
		InteractionSpec iSpec = null;
		Connection connection = null;
		Document reqSchema = null;
		Document resSchema = null;
		
		if (!this.descriptor.hasBusinessMethod(businessMethodDesc.getName())) {
			throw new InvalidBusinessMethodException("Business method not found.");
		}

		Repository repository = RepositoryFactory.getRepository();

		try {
			repository.beginTransaction();
			SchemaDAO schemaDAO = repository.getSchemaDAO();

			// TODO : Support Event
			if(!businessMethodDesc.isEvent()) {// Save request schema if it is not an Event
				InteractionDesc id = businessMethodDesc.getInteractionDescriptor();
				iSpec = id.getInteractionSpec();

				EISServices service = businessMethodDesc.getEISService();
				reqSchema = 
				service.getRequestSchema(businessMethodDesc.getRepositoryDescriptor(), iSpec);
						
				resSchema = 
					service.getResponseSchema(businessMethodDesc.getRepositoryDescriptor(), iSpec);
									
				String requestURI =
				schemaDAO.saveRequestSchema(
					this.descriptor.getName(),
					businessMethodDesc.getName(),
					reqSchema
				);
				businessMethodDesc.setRequestSchemaURI(requestURI);
			
				String responseURI =
					schemaDAO.saveResponseSchema(
						this.descriptor.getName(),
						businessMethodDesc.getName(),
						resSchema
					);
			
				businessMethodDesc.setResponseSchemaURI(responseURI);

				RequestDocDAO reqDAO =
					repository.getRequestDocDAO();
			
				// Request documents stored for this component and method are removed only after
				// both new schemas have been saved and their URIs set.
				reqDAO.removeRequestDocs(
					this.descriptor.getName(),
					businessMethodDesc.getName()
				);

				this.descriptor.updateBusinessMethod(businessMethodDesc);
            
				IntegComponentDAO integComponentDAO = 
					repository.getIntegComponentDAO();
					
				integComponentDAO.update(this.descriptor);
			}
			repository.commitTransaction();        
		} catch (InvalidDescriptorException ie) {
			logger.severe("Exception occurred while updating business method.\n"+ie);
			repository.rollbackTransaction();
			throw new EICSException(ie.getMessage(), ie);
		} catch(Exception exp) {
			logger.severe("Exception occurred while updating business method.\n"+exp);
			repository.rollbackTransaction();
			
			if(exp instanceof RuntimeException) {
				throw (RuntimeException)exp;
			} else {
				throw new EICSException(exp.getMessage(), exp);
			}
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (ResourceException re) {}
			}
		}
	}

	// ===========   Catalog support   ===========
	
	public Category getRootCategory(BusinessMethodDesc bmd)
		throws CatalogException
	{
		// Delegates to the method's own catalog; no state of this component is used.
		return bmd.getCatalog().getRootCategory();
	}

	public Category[] getCategories(Category cat)
		throws CatalogException
	{
		if (logger == null) {
			logger = Logger.getLogger(CLASS_NAME);
		}

		logger.entering(CLASS_NAME, "getCategories", cat);
		
		Category[] cats = cat.getCategories();

		logger.exiting(CLASS_NAME, "getCategories", cats);
		
		return cats;
	}

	/**
	 * Populates the given category in place and returns that same instance.
	 */
	public Category populateFunctions(Category cat)
		throws CatalogException
	{
		cat.populateFunctions();
		return cat;
	}

	// ===========   Business Method Execution and logging   ===========

	public Record executeBusinessMethod(String businessMethodName, Record inputRecord)
		throws EICSException, ResourceException
	{
		return executeBusinessMethod(businessMethodName, inputRecord, (ConnectionRequestInfo)null);
	}
	
	/**
	 * Every failure in the try, including the not-found case, reaches the caller as a new
	 * EICSException that carries only the message.
	 */
	public Record executeBusinessMethod(String businessMethodName, Record inputRecord, ConnectionRequestInfo cri)
		throws EICSException, ResourceException
	{
		logger.entering(CLASS_NAME, "executeBusinessMethod");

		Record outputRecord = null;
		Connection connection = null;

		try {
			// For a name with no descriptor this returns null, which leads to the EICSException in
			// the else branch below.
			BusinessMethodDesc desc = descriptor.getBusinessMethodDescriptor(businessMethodName);
			// TODO : Handle event. Dont use connection for event
			if (desc != null) {
				ConnectionDesc cDesc = desc.getConnectionDescriptor();
				EISServices service = desc.getEISService();

				// We will allow for overriding the connection descriptor on a one time basis
				if (cri != null) {
					Object temp = cDesc.getConnectionObject();
					cDesc.setConnectionObject(cri);
					try {
						connection = service.getConnection(cDesc);
					} finally {
						cDesc.setConnectionObject(temp);
					}
				} else {
					connection = service.getConnection(cDesc);
				}
			
				InteractionDesc id = desc.getInteractionDescriptor();
				InteractionSpec iSpec = id.getInteractionSpec();

				outputRecord = service.execute(connection, iSpec, inputRecord);
			} else {
				throw new EICSException(
					"Descriptor not found for method: '" + businessMethodName + "'"
				);
			}

			// TODO : Catch get EventRecord. if it is null, get EISRecord and convert.
		} catch (InvalidDescriptorException ie) {
			ie.printStackTrace();
			logger.throwing(CLASS_NAME, "executeBusinessMethod", ie);
			throw new EICSException(ie.getMessage());
		} catch (Exception ee) {
			ee.printStackTrace();
			logger.throwing(CLASS_NAME, "executeBusinessMethod", ee);
			throw new EICSException(ee.getMessage());
		} finally {
			// A failing close is only logged, so it never replaces the output record or an
			// exception already being thrown.
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception ee) {
				logger.throwing(CLASS_NAME, "executeBusinessMethod", ee);
			}
		}
		logger.exiting(CLASS_NAME, "executeBusinessMethod");
		return outputRecord;
	}

	public IntegrationComponentDesc getDescriptor() {
	  return this.descriptor;
	}
}
