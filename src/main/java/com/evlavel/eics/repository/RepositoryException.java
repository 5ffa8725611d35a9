package com.evlavel.eics.repository;

import com.evlavel.eics.exception.EICSException;

/**
 * covers all repository-level exceptions
 */
public class RepositoryException extends EICSException
{
    /**
     * Constructs an instance of <code>RepositoryException</code> without detail message.
     */
    public RepositoryException()
    {
    	// All constructors pass straight to EICSException.
    	super();
    }

    /**
     * Constructs an instance of <code>RepositoryException</code> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public RepositoryException(String msg)
    {
        super(msg);
    }

    /**
     * Constructs an instance of <code>RepositoryException</code> with the specified detail message and cause.
     *
     * @param msg   the detail message.
     * @param throwable the cause
     */
    public RepositoryException(String msg, Throwable throwable)
    {
        super(msg, throwable);
    }

    /**
     * Resource-bundle variants resolve the message by key, optionally with one parameter or an
     * array of parameters.
     */
    public RepositoryException(String resourceBundleName, String messageKey, Throwable cause)
    {
        super(resourceBundleName, messageKey, cause);
    }

    public RepositoryException(String resourceBundleName, String messageKey)
    {
        super(resourceBundleName, messageKey);
    }

    public RepositoryException(String resourceBundleName, String messageKey, Object param)
    {
        super(resourceBundleName, messageKey, param);
    }

    public RepositoryException(String resourceBundleName, String messageKey, Object[] params)
    {
        super(resourceBundleName, messageKey, params);
    }
}
