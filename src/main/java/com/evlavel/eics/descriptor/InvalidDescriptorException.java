/*
 * EICSException subtype that BusinessMethodDesc throws when an adapter or its services factory
 * cannot be found or loaded.
 */
package com.evlavel.eics.descriptor;

import com.evlavel.eics.exception.EICSException;

public class InvalidDescriptorException extends EICSException
{
    public InvalidDescriptorException()
    {
        super();
    }

    public InvalidDescriptorException(String msg)
    {
        super(msg);
    }
    
    public InvalidDescriptorException(String msg, Throwable t)
    {
    	super(msg, t);
    }
}
