package com.evlavel.eis.exception;

import javax.resource.ResourceException;

/**
 * A ResourceException, so it can be thrown wherever the connector API expects one.
 */
public class EISException extends ResourceException {

	private Throwable linkedException = null;

	public EISException(String msg) {
		super(msg);
    }

	public EISException(String msg, Throwable t) {
		super(msg);
		linkedException = t;
	}
}
