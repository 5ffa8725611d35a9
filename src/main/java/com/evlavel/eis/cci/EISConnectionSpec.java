package com.evlavel.eis.cci;

import java.io.Serializable;
import javax.resource.cci.ConnectionSpec;

/**
 * Base class for the connection specs of the EIS adapters: every spec carries the user and
 * password that a connection is opened with.
 */
public abstract class EISConnectionSpec implements ConnectionSpec, Serializable {
	/**
	 * Subclasses store both values. Because the spec is Serializable, a serialized spec also
	 * carries the password.
	 */
	public abstract void setUserName(String userName);
	public abstract String getUserName();
	public abstract void setPassword(String password);
	public abstract String getPassword();
}
