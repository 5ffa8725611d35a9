package com.evlavel.eics.catalog;

import com.evlavel.eics.exception.EICSException;

/**
 * A catalog that cannot be read or browsed.
 */
public class CatalogException extends EICSException
{
    /**
     * Carries only a message; no cause is kept.
     */
    public CatalogException(String message)
    {
        super(message);
    }
}
