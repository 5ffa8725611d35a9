package com.evlavel.eics.connhandler;

import com.evlavel.eics.exception.EICSException;

/**
 * No connection handler of the asked name is registered.
 */
public class ConnectionHandlerNotFoundException extends EICSException
{
    /**
     * Carries a message only; no cause is set.
     */
    public ConnectionHandlerNotFoundException(String message)
    {
        super(message);
    }
}
