package com.evlavel.ra.siebel.eai.spi;

import com.evlavel.eis.cci.InteractionEngine;
import com.evlavel.eis.connection.EISConnection;
import com.evlavel.eis.exception.EISException;
import com.evlavel.eis.factory.EISFactory;
import com.evlavel.eis.spi.EISConnectionRequestInfo;
import com.evlavel.ra.siebel.eai.cci.SiebelConnection;
import com.evlavel.ra.siebel.eai.cci.SiebelConnectionFactory;
import com.evlavel.ra.siebel.eai.cci.SiebelInteraction;
import com.evlavel.ra.spi.ConnectionManagerImpl;
import java.io.PrintWriter;
import java.util.Set;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;

/**
 * The managed connection factory of the Siebel EAI adapter. Each managed connection is a login
 * to the Siebel EAI HTTP inbound service; each interaction posts one Siebel message to it.
 */
public class SiebelManagedConnectionFactory extends EISFactory implements ManagedConnectionFactory {
	/**
	 * This is the default request info, used when createManagedConnection receives null.
	 */
	private ConnectionRequestInfo connectionRequestInfo = null;
	private transient PrintWriter logWriter = null;

	/**
	 * The request info of connections asked for without one.
	 */
	public void setConnectionRequestInfo(ConnectionRequestInfo cri) {
		this.connectionRequestInfo = cri;
	}

	public ConnectionRequestInfo getConnectionRequestInfo() {
		return connectionRequestInfo;
	}

	public Object createConnectionFactory(ConnectionManager cm) throws ResourceException {
		return new SiebelConnectionFactory(this, cm);
	}

	public Object createConnectionFactory() throws ResourceException {
		// Without a given manager, the factory uses the shared ConnectionManagerImpl, which keeps
		// no connections for reuse.
		return new SiebelConnectionFactory(this, ConnectionManagerImpl.getInstance());
	}

	public ManagedConnection createManagedConnection(Subject subject, ConnectionRequestInfo cri)
			throws ResourceException {
		// A null argument falls back to the default. If the default is null too, the instanceof
		// check fails and the message ends in "got: null".
		if (cri == null) {
			cri = connectionRequestInfo;
		}
		if (!(cri instanceof SiebelConnectionRequestInfo)) {
			throw new EISException("a SiebelConnectionRequestInfo is needed, got: " + cri);
		}
		// getConnection logs in, so wrong credentials or an unreachable URL fail here, before any
		// handle exists.
		return (ManagedConnection) getConnection((EISConnectionRequestInfo) cri);
	}

	/**
	 * Nothing is pooled, so no existing connection is offered for reuse.
	 */
	public ManagedConnection matchManagedConnections(Set connections, Subject subject,
			ConnectionRequestInfo cri) throws ResourceException {
		return null;
	}

	/**
	 * Logs in with the request info and returns the open managed connection.
	 */
	public EISConnection getConnection(EISConnectionRequestInfo cri) throws EISException {
		// This cast is not checked. A direct caller that passes another request info type gets a
		// ClassCastException.
		SiebelManagedConnection mc = new SiebelManagedConnection(this, (SiebelConnectionRequestInfo) cri);
		mc.openConnection();
		return mc;
	}

	public InteractionEngine getInteractionEngine(Connection conn) throws EISException {
		return new SiebelInteraction((SiebelConnection) conn);
	}

	public void setLogWriter(PrintWriter out) throws ResourceException {
		logWriter = out;
	}

	public PrintWriter getLogWriter() throws ResourceException {
		return logWriter;
	}
}
