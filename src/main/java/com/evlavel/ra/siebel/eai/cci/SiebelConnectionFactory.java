/*
 * Turns connection requests into calls to the connection manager, passing the managed connection
 * factory and a request info; the manager returns the connection handle. Without a spec the
 * factory's own request info is used; with one, a new request info is filled from it.
 */
package com.evlavel.ra.siebel.eai.cci;

import com.evlavel.ra.siebel.eai.spi.SiebelConnectionRequestInfo;
import com.evlavel.ra.siebel.eai.spi.SiebelManagedConnectionFactory;
import javax.naming.Reference;
import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.RecordFactory;
import javax.resource.cci.ResourceAdapterMetaData;
import javax.resource.spi.ConnectionManager;

/**
 * Hands out Siebel EAI connections through the connection manager.
 */
public class SiebelConnectionFactory implements ConnectionFactory {
	private SiebelManagedConnectionFactory mcf = null;
	private ConnectionManager cm = null;
	private Reference reference = null;

	public SiebelConnectionFactory(SiebelManagedConnectionFactory mcf, ConnectionManager cm) {
		this.mcf = mcf;
		this.cm = cm;
	}

	/**
	 * A connection with the request info the managed connection factory was given.
	 */
	public Connection getConnection() throws ResourceException {
		// With ConnectionManagerImpl each call logs in anew; if the managed connection factory
		// holds no request info, creating the managed connection fails with an EISException.
		return (Connection) cm.allocateConnection(mcf, mcf.getConnectionRequestInfo());
	}

	/**
	 * A connection with the URL, user and password of a SiebelConnectionSpec.
	 */
	public Connection getConnection(ConnectionSpec spec) throws ResourceException {
		SiebelConnectionRequestInfo cri = new SiebelConnectionRequestInfo();
		// The spec must be a SiebelConnectionSpec, since setConnectionSpec casts it; its URL, user
		// and password are taken over, and the spec itself is not kept.
		cri.setConnectionSpec(spec);
		return (Connection) cm.allocateConnection(mcf, cri);
	}

	public RecordFactory getRecordFactory() throws ResourceException {
		throw new NotSupportedException("records are made as JDOMRecord");
	}

	public ResourceAdapterMetaData getMetaData() throws ResourceException {
		throw new NotSupportedException("meta data is not supported");
	}

	/**
	 * Held so the factory can be bound by reference in JNDI.
	 */
	public void setReference(Reference reference) {
		this.reference = reference;
	}

	public Reference getReference() {
		return reference;
	}
}
