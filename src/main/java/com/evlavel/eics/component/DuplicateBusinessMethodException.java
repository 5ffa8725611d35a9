package com.evlavel.eics.component;

import com.evlavel.eics.exception.EICSException;

/**
 * The integration component already has a business method of that name.
 */
public class DuplicateBusinessMethodException extends EICSException
{
    /**
     * Thrown by addBusinessMethod before any schema is fetched or saved.
     */
    public DuplicateBusinessMethodException(String message)
    {
        super(message);
    }
}
