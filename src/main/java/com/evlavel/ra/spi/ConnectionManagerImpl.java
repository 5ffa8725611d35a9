package com.evlavel.ra.spi;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;

/**
 * The connection manager used without an application server: every allocation opens a new
 * managed connection and hands out its connection; nothing is pooled.
 */
public class ConnectionManagerImpl implements ConnectionManager {
	/**
	 * One stateless instance is shared by every factory.
	 */
	private static final ConnectionManagerImpl instance = new ConnectionManagerImpl();

	public static ConnectionManager getInstance() {
		return instance;
	}

	public Object allocateConnection(ManagedConnectionFactory mcf, ConnectionRequestInfo cri)
			throws ResourceException {
		// The subject is always null, so the login uses only the user and password of the request
		// info.
		return mcf.createManagedConnection(null, cri).getConnection(null, cri);
	}
}
