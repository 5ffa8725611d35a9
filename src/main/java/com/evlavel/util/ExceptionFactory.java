/*
 * Converts any exception into a ResourceException, returning one that already is a
 * ResourceException unchanged and otherwise wrapping it with the original attached as cause.
 */
package com.evlavel.util;

import javax.resource.ResourceException;

/**
 * Turns other exceptions into connector exceptions, keeping the cause.
 */
public class ExceptionFactory
{
    public static ResourceException makeResourceException(Exception ex)
    {
        if (ex instanceof ResourceException)
        {
            return (ResourceException) ex;
        }
        // An exception without a message gets its class name, so a bare NullPointerException
        // becomes "java.lang.NullPointerException".
        ResourceException re = new ResourceException(ex.getMessage() == null
            ? ex.getClass().getName() : ex.getMessage());
        re.initCause(ex);
        return re;
    }
}
