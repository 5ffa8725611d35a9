/*
 * Base for adapter-specific services that open CCI connections to an enterprise system and run
 * interactions on them, with subclasses supplying execute and the request and response schema
 * lookups as JDOM documents. The shared getConnection reads a connection object and an adapter
 * JNDI name from a descriptor. It either hands a ConnectionRequestInfo to the overridable
 * single-argument getConnection, or looks up a ConnectionFactory by JNDI name and asks it for a
 * connection, passing a ConnectionSpec that may carry the caller's credential. Failures reach the
 * caller as ResourceException, except EISException, which is rethrown unchanged.
 */
package com.evlavel.eics.services;

import com.evlavel.eics.descriptor.AbstractDescriptor;
import com.evlavel.eics.descriptor.ConnectionDesc;
import com.evlavel.eics.descriptor.RepositoryDesc;
import com.evlavel.eis.cci.EISConnectionSpec;
import com.evlavel.eis.exception.EISException;
import com.evlavel.util.ExceptionFactory;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.security.PasswordCredential;

import org.jdom.Document;

public abstract class EISServices
    implements Serializable
{
    private static final String CLASS_NAME = EISServices.class.getName();
    /**
     * Transient, so it is not written with the object; readObject below recreates it.
     */
    private transient Logger logger = Logger.getLogger(CLASS_NAME);
    
    /**
     * Default for a descriptor whose connection object is a ConnectionRequestInfo and which has no
     * JNDI name; the three-argument getConnection delegates here, so a subclass must override this
     * to support that case.
     */
    public Connection getConnection(ConnectionRequestInfo cRequestInfo)
        throws ResourceException
    {
        throw new ResourceException("getConnection method not implemented.");
    }
        
    public Connection getConnection(AbstractDescriptor aDesc)
        throws ResourceException
    {
        // With no credential, a ConnectionSpec found in the descriptor is passed to the factory as
        // it is.
        return getConnection(aDesc, null);
    }
    
     public Connection getConnection(AbstractDescriptor aDesc, PasswordCredential pc)
        throws ResourceException
    {
        Connection  connection = null;
        Object      object = null;
        String      jndi = null;
        
        // Only these two descriptor kinds carry a connection object and an adapter JNDI name; any
        // other AbstractDescriptor, and null, is rejected.
        if(aDesc instanceof ConnectionDesc) {
            ConnectionDesc cDesc = (ConnectionDesc)aDesc;
            object = cDesc.getConnectionObject();
            jndi = cDesc.getAdapterJndiName();
        } else if(aDesc instanceof RepositoryDesc) {
            RepositoryDesc rDesc = (RepositoryDesc)aDesc;
            object = rDesc.getConnectionObject();
            jndi = rDesc.getAdapterJndiName();
        } else {
            throw new ResourceException("Not a valid ConnectionDesc "+
                                                "or RepositoryDesc.");
        }   

		if(jndi == null && object == null)
	        throw new ResourceException("JNDI Name or Connection Object "+
		                                        "is null.");
		                                        
	    // A ConnectionRequestInfo is used only when no JNDI name is set; if a JNDI name is also
	    // present, the lookup path below is taken instead.
	    if (object instanceof ConnectionRequestInfo && jndi==null) {
	        connection = getConnection((ConnectionRequestInfo)object);
        } else {
            
	        // A null name reaches this point only when the connection object is set but is not a
	        // ConnectionRequestInfo.
	        if (jndi == null) {
	            throw new ResourceException("Not a valid JNDI Name (null).");
	        } else {
	            try {
			        Context ctx = new InitialContext();
	                
			        logger.fine(
			            "looking up connection factory with jndi name: "
			            + jndi);
			            
			        final ConnectionFactory cf = 
			            (ConnectionFactory)ctx.lookup(jndi);
	                
			        // Any other object, such as a ConnectionRequestInfo paired with a JNDI name,
			        // falls to the no-argument factory call.
			        if (object != null && object instanceof ConnectionSpec) {
				        ConnectionSpec cSpec = (ConnectionSpec) object;
	                    // Only EISConnectionSpec exposes user name and password setters, so a
	                    // credential with any other spec type cannot be applied; the char array
	                    // password is turned into a String for the setter.
	                    if (pc != null) {
	                        if(cSpec instanceof EISConnectionSpec) {
			                    EISConnectionSpec eisConSpec =
                                                        (EISConnectionSpec)cSpec;
                        
			                    eisConSpec.setUserName(pc.getUserName());
			                    eisConSpec.setPassword(
			                                        new String(pc.getPassword()));
	                        } else {
			                    // This exception is raised inside the try, so the generic
			                    // Exception handler below logs it and passes it through
			                    // ExceptionFactory.makeResourceException.
			                    throw new ResourceException(
			                    "Adapter need to implement the EISConnectionSpec.");
						    }
		                }
			            connection = cf.getConnection(cSpec);
			        } else {
			            connection = cf.getConnection();
			        }
		        } catch (NamingException ne) {
		            logger.log(Level.FINER, "could not get connection with: " + aDesc, ne);
		            // Only the message is carried over; the NamingException itself appears only in
		            // the FINER log entry above.
		            throw new ResourceException(ne.getMessage());
		        } catch (NoClassDefFoundError ee) {
		            logger.log(Level.FINER, "could not get connection with: " + aDesc, ee);
		            throw new ResourceException("NoClassDefFoundError: " + ee.getMessage());
		        } catch (EISException ee) {
		            // pass through EIS exceptions
		            throw ee;
		        } catch (Exception ee) {
		            logger.log(Level.FINER, "could not get connection with: " + aDesc, ee);

		            // turn other exception into resource exception
		            throw ExceptionFactory.makeResourceException(ee);
		        }
	        }
        }

        return connection;
    }
    
    public abstract Record execute(Connection connection,
                            InteractionSpec iSpec, 
                            Record request)
        throws ResourceException;

    public abstract Document getRequestSchema(RepositoryDesc rDesc,
                                            InteractionSpec iSpec)
        throws ResourceException;

    public abstract Document getResponseSchema(RepositoryDesc rDesc, 
                                            InteractionSpec iSpec)
        throws ResourceException;

	/**
     * Makes sure the logger instance is properly initialized after object
     * de-serialization.
     */
    private void readObject (ObjectInputStream ois) {
        // Deserialization does not restore transient fields, so without this the logger would be
        // null and the first logging call in getConnection would throw NullPointerException.
        logger = Logger.getLogger(CLASS_NAME);
    }
}
