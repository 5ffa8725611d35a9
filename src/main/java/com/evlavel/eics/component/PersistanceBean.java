/*
 * Reads, lists, stores and removes integration component descriptors in the repository, which is
 * fetched from RepositoryFactory on each call, using IntegComponentDAO and, for removal,
 * SchemaDAO. Only removeDescriptor runs inside a transaction: it deletes the request and response
 * schemas of every business method of the named descriptor, then the descriptor itself, and rolls
 * back on any failure. The logger is dropped on passivation and fetched again by name on
 * activation, as in the integration component bean.
 */
package com.evlavel.eics.component;

import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.repository.IntegComponentDAO;
import com.evlavel.eics.repository.Repository;
import com.evlavel.eics.repository.RepositoryException;
import com.evlavel.eics.repository.RepositoryFactory;
import com.evlavel.eics.repository.SchemaDAO;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class PersistanceBean implements SessionBean {
	private static final String	CLASS_NAME = "com.evlavel.eics.component.PersistanceBean";

	private SessionContext context;

	private Logger logger = null;

	public PersistanceBean() {
		if (logger == null) {
			logger = Logger.getLogger(CLASS_NAME);
		}

		logger.finest("Construct");
	}

	public void ejbActivate() throws EJBException {
		if (logger == null) {
			logger = Logger.getLogger(CLASS_NAME);
		}

		logger.finest(CLASS_NAME+":ejbActivate");
	}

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

	public void ejbCreate()
		throws CreateException, EJBException {
		if (logger == null) {
			logger = Logger.getLogger(CLASS_NAME);
		}
		logger.entering(CLASS_NAME, "ejbCreate");
	}
	
	public IntegrationComponentDesc getDescriptor(String name)  
		throws RepositoryException, RemoteException {
		
		Repository repository = RepositoryFactory.getRepository();
		IntegComponentDAO integComponentDAO = 
			repository.getIntegComponentDAO();
		return integComponentDAO.get(name);
	}

	public void storeDescriptor(IntegrationComponentDesc descriptor)
		throws RemoteException, RepositoryException {
		try	{
			Repository repository = RepositoryFactory.getRepository();
			IntegComponentDAO integComponentDAO = 
				repository.getIntegComponentDAO();
			
			integComponentDAO.store(descriptor);			
		} catch(Throwable t) {
			logger.log(Level.FINER, "exception saving ic: "+ descriptor, t);
			if(t instanceof RemoteException) {
				throw (RemoteException)t;
			} else if(t instanceof RepositoryException) {
				throw (RepositoryException)t;
			} else {
				throw new RepositoryException("exception saving ic: "+ descriptor, t);
			}
		}
	}

	public ArrayList getDescriptors()
		throws RemoteException, RepositoryException {
		
		Repository repository = RepositoryFactory.getRepository();
		IntegComponentDAO integComponentDAO = 
			repository.getIntegComponentDAO();
			
		// Copies the DAO's array into a new resizable ArrayList; an empty array gives an empty
		// list.
		return new ArrayList(
			Arrays.asList(
				integComponentDAO.getAll()
			)
		);
	}

	public void removeDescriptor(String name)
		throws RemoteException, RepositoryException  {
		Repository repository = RepositoryFactory.getRepository();
		try	{
			repository.beginTransaction();
			IntegComponentDAO integComponentDAO = 
				repository.getIntegComponentDAO();
			
			SchemaDAO schemaDAO =
				repository.getSchemaDAO();
			
			IntegrationComponentDesc desc = getDescriptor(name);

			// A descriptor with no business methods only has its own record removed.
			for (
				Iterator iterator = desc.getBusinessMethods().iterator();
				iterator.hasNext(); ) 
			{
				BusinessMethodDesc bDesc = (BusinessMethodDesc) iterator.next();
				schemaDAO.removeSchema(bDesc.getRequestSchemaURI());
				schemaDAO.removeSchema(bDesc.getResponseSchemaURI());
			}
			
			integComponentDAO.remove(name);
			
			repository.commitTransaction();
		} catch (Exception exp) {
			logger.severe("Exception occurred while removing descriptor.\n"+exp);
			// If the rollback itself fails, its RepositoryException replaces the original failure,
			// which then remains only in the severe log entry.
			try{
				repository.rollbackTransaction();				
			}catch(Exception te){
				throw new RepositoryException("Failed to rollback transaction. Exception Message is : " +te);
			}
			// Runtime exceptions are rethrown unchanged; any other exception becomes a
			// RepositoryException with its message only and no cause.
			if(exp instanceof RuntimeException) {
				throw (RuntimeException)exp;
			} else {
				throw new RepositoryException(exp.getMessage());
			}
		}
		
	}
	 
}
