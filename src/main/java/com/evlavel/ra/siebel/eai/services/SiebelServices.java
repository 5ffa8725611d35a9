/*
 * Opens CCI connections to a Siebel EAI resource adapter, runs interactions on them, and builds
 * request and response schema documents for an interaction spec. Connections come from a new
 * managed connection factory wired to the shared ConnectionManagerImpl instance. Schema building
 * reads connection settings from the SiebelRepositorySpec held by a SiebelRepositoryDesc and opens
 * a short-lived JDBC connection for SiebelSchemaBuilder. That JDBC connection is always released
 * through the private close helper. Every checked failure is logged and rethrown as a
 * ResourceException.
 */
package com.evlavel.ra.siebel.eai.services;

import com.evlavel.eics.descriptor.RepositoryDesc;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.services.EISServices;
import com.evlavel.jdbc.JDBCUtility;
import com.evlavel.ra.cci.EventInteractionSpec;
import com.evlavel.ra.siebel.eai.descriptor.SiebelRepositoryDesc;
import com.evlavel.ra.siebel.eai.descriptor.SiebelRepositorySpec;
import com.evlavel.ra.siebel.eai.schema.SiebelSchemaBuilder;
import com.evlavel.ra.siebel.eai.spi.SiebelManagedConnectionFactory;
import com.evlavel.ra.spi.ConnectionManagerImpl;

import java.sql.SQLException;
import java.util.logging.Logger;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;

import org.jdom.Document;

public class SiebelServices extends EISServices {
    private static final String CLASS_NAME = "com.evlavel.ra.siebel.eai.services.SiebelServices";

    private Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * Each call builds a new SiebelManagedConnectionFactory that carries the given request info,
     * so no factory state is shared between calls. The returned connection is not closed here.
     */
    public Connection getConnection(ConnectionRequestInfo crInfo) throws ResourceException {
        SiebelManagedConnectionFactory mcf = new SiebelManagedConnectionFactory();
        mcf.setConnectionRequestInfo(crInfo);
        ConnectionManager conMgr = ConnectionManagerImpl.getInstance();
        ConnectionFactory cf = (ConnectionFactory) mcf.createConnectionFactory(conMgr);
        return cf.getConnection();
    }

    public Record execute(Connection connection, InteractionSpec iSpec, Record input) throws ResourceException {
        // A new Interaction is created on every call and closed after it.
        Interaction ix = connection.createInteraction();
        try {
            // Because of the finally block, the interaction is closed whether execute returns a
            // record or throws.
            return ix.execute(iSpec, input);
        } finally {
            ix.close();
        }
    }

    /**
     * Returns null without touching a database when the descriptor is not a SiebelRepositoryDesc.
     */
    public Document getRequestSchema(RepositoryDesc descriptor, InteractionSpec iSpec)
            throws ResourceException {
        Document schema = null;
        java.sql.Connection connection = null;
        if (descriptor instanceof SiebelRepositoryDesc) {
            SiebelRepositoryDesc desc = (SiebelRepositoryDesc) descriptor;
            // The connection object is cast straight to SiebelRepositorySpec, so a descriptor
            // holding any other type fails here with a ClassCastException.
            SiebelRepositorySpec spec = (SiebelRepositorySpec) desc.getConnectionObject();
            // With no spec there are no JDBC settings to connect with, so the call fails before
            // any connection is attempted.
            if (spec == null) {
                ResourceException re = new ResourceException("RepositorySpec not set. Can't get request schema.");
                logger.throwing(CLASS_NAME, "getRequestSchema", re);
                throw re;
            }
            logger.finest("SiebelRepositorySpec:" + spec);
            String jdbcDriver = spec.getDatabaseType();
            String connectString = spec.getConnectString();
            String userName = spec.getUserName();
            String password = spec.getPassword();
            try {
            	// The JDBC connection opened here is handed to the schema builder and closed below.
            	connection = JDBCUtility.getConnection( jdbcDriver, 
            											connectString, 
            											userName,
            											password);
            	SiebelSchemaBuilder builder = new SiebelSchemaBuilder();
                schema = builder.createRequestSchema( connection, iSpec);
            } catch (SQLException se) {
                logger.throwing(CLASS_NAME, "getRequestSchema", se);
                throw new ResourceException(se.getMessage());
            } catch (ClassNotFoundException ce){
            	logger.throwing(CLASS_NAME, "getRequestSchema", ce);
                throw new ResourceException(ce.getMessage());
            } catch (EICSException ee){
            	logger.throwing(CLASS_NAME, "getRequestSchema", ee);
                throw new ResourceException(ee.getMessage());
            } finally {
                // This runs even when getConnection itself threw; the connection is then still
                // null, and close skips it.
                close(connection);
            }
        }
        return schema;
    }

    /**
     * Event interaction specs are checked first, so they take this path even when the descriptor
     * is a SiebelRepositoryDesc. Any other spec with a non-Siebel descriptor gets null.
     */
    public Document getResponseSchema(RepositoryDesc descriptor, InteractionSpec iSpec)
            throws ResourceException {        
        Document schema = null;
        java.sql.Connection connection = null;
        SiebelSchemaBuilder builder = new SiebelSchemaBuilder();
        // event interactions build their schema without a database connection
        if(iSpec instanceof EventInteractionSpec){
        	try{
        		// The connection is still null at this point, so the builder receives no JDBC
        		// connection for event specs.
        		schema = builder.createResponseSchema( connection, iSpec);
	        }catch (EICSException ee){
	        	logger.throwing(CLASS_NAME, "getResponseSchema", ee);      
	            throw new ResourceException(ee.getMessage());
        	}
        }else if (descriptor instanceof SiebelRepositoryDesc) {
            SiebelRepositoryDesc desc = (SiebelRepositoryDesc) descriptor;
            SiebelRepositorySpec spec = (SiebelRepositorySpec) desc.getConnectionObject();
            if (spec == null) {
                ResourceException re = new ResourceException("RepositorySpec not set. Can't get response schema.");
                logger.throwing(CLASS_NAME, "getResponseSchema", re);
                throw re;
            }
            logger.finest("SiebelRepositorySpec:" + spec);
            String jdbcDriver = spec.getDatabaseType();
            String connectString = spec.getConnectString();
            String userName = spec.getUserName();
            String password = spec.getPassword();

            try {
            	connection = JDBCUtility.getConnection(jdbcDriver, 
            											connectString, 
            											userName,
            											password);
            	
            	schema = builder.createResponseSchema( connection, iSpec);
            } catch (SQLException se) {
                logger.throwing(CLASS_NAME, "getResponseSchema", se);
                throw new ResourceException(se.getMessage());
            } catch (ClassNotFoundException ce){
            	logger.throwing(CLASS_NAME, "getResponseSchema", ce);
                throw new ResourceException(ce.getMessage());
            } catch (EICSException ee){
            	logger.throwing(CLASS_NAME, "getResponseSchema", ee);
                throw new ResourceException(ee.getMessage());
            } finally {
                // This releases the JDBC connection on every outcome of the try block, including
                // when the builder throws.
                close(connection);
            }
        }
        return schema;
    }

    /**
     * A null connection is ignored. A SQLException raised while closing is only logged, so it
     * cannot replace an exception already leaving the calling method's try block.
     */
    private void close(java.sql.Connection connection) {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException se) {
            logger.throwing(CLASS_NAME, "close", se);
        }
    }

}
