package com.evlavel.eis.exception;

import javax.resource.ResourceException;

/**
 * A ResourceException, so it can be thrown wherever the connector API expects one.
 */
public class EISException extends ResourceException {

	public EISException(String msg) {
		super(msg);
    }

	/**
	 * The cause is also the linked exception, where it is an Exception.
	 */
	public EISException(String msg, Throwable t) {
		super(msg, t);
		if (t instanceof Exception) {
			setLinkedException((Exception) t);
		}
	}
}
