package com.evlavel.common;

/**
 * A property definition or value that cannot be read.
 */
public class PropertyException extends Exception
{
    /**
     * Thrown by Property.fromElement for a property element without a name.
     */
    public PropertyException(String message)
    {
        super(message);
    }
}
