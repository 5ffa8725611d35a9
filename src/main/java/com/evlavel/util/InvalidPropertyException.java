package com.evlavel.util;

/**
 * A value that cannot be given to the field it is meant for.
 */
public class InvalidPropertyException extends Exception
{
    public InvalidPropertyException(String message)
    {
        super(message);
    }

    /**
     * The cause keeps the conversion or reflection failure behind the message.
     */
    public InvalidPropertyException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
