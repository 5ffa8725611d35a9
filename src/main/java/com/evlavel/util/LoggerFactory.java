package com.evlavel.util;

import java.util.MissingResourceException;
import java.util.logging.Logger;

/**
 * Loggers whose messages are keys of a resource bundle; without the bundle the keys are logged
 * as they are.
 */
public class LoggerFactory
{
    public static Logger getLogger(String name, String bundle)
    {
        try
        {
            return Logger.getLogger(name, bundle);
        }
        catch (MissingResourceException ex)
        {
            return Logger.getLogger(name);
        }
    }
}
