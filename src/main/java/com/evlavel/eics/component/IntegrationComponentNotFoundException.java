package com.evlavel.eics.component;

import com.evlavel.eics.exception.EICSException;

/**
 * No integration component of the asked name is stored.
 */
public class IntegrationComponentNotFoundException extends EICSException
{
    /**
     * Takes only a message, with no cause attached.
     */
    public IntegrationComponentNotFoundException(String message)
    {
        super(message);
    }
}
