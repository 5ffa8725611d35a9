/*
 * Wraps a managed connection as the handle an application uses. Interactions are made through the
 * managed connection's factory, and closing the handle reports it to the managed connection and
 * then detaches it.
 */
package com.evlavel.ra.siebel.eai.cci;

import com.evlavel.ra.siebel.eai.spi.SiebelManagedConnection;
import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.ResultSetInfo;

/**
 * An application's handle on a Siebel EAI login.
 */
public class SiebelConnection implements Connection {
	/**
	 * Null once the handle is closed; associateConnection sets it again when the handle is moved
	 * to another managed connection.
	 */
	private SiebelManagedConnection mc = null;

	public SiebelConnection(SiebelManagedConnection mc) {
		this.mc = mc;
	}

	public SiebelManagedConnection getManagedConnection() {
		return mc;
	}

	public void setManagedConnection(SiebelManagedConnection mc) {
		this.mc = mc;
	}

	public Interaction createInteraction() throws ResourceException {
		// A closed handle has no managed connection, so creating an interaction fails.
		if (mc == null) {
			throw new ResourceException("connection is closed");
		}
		return (Interaction) mc.getFactory().getInteractionEngine(this);
	}

	public LocalTransaction getLocalTransaction() throws ResourceException {
		throw new NotSupportedException("local transactions are not supported");
	}

	public ConnectionMetaData getMetaData() throws ResourceException {
		throw new NotSupportedException("meta data is not supported");
	}

	public ResultSetInfo getResultSetInfo() throws ResourceException {
		throw new NotSupportedException("result sets are not supported");
	}

	public void close() throws ResourceException {
		// Nulling after notifying makes a second close a no-op, so listeners hear of each handle's
		// close only once.
		if (mc != null) {
			mc.connectionClosed(this);
			mc = null;
		}
	}
}
