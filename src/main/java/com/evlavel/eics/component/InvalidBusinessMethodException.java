package com.evlavel.eics.component;

import com.evlavel.eics.exception.EICSException;

/**
 * The integration component has no business method of that name.
 */
public class InvalidBusinessMethodException extends EICSException
{
    /**
     * Built from a message alone; no cause is carried.
     */
    public InvalidBusinessMethodException(String message)
    {
        super(message);
    }
}
