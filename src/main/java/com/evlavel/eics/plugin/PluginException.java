package com.evlavel.eics.plugin;

import com.evlavel.eics.exception.EICSException;

import java.util.logging.Logger;

/**
 * Plugin-level failure; every constructor passes straight to EICSException, either with a literal
 * message or with a resource bundle name and message key plus optional parameters.
 */
public class PluginException extends EICSException
{
	public static final String CLASS_NAME = "com.evlavel.eics.plugin.PluginException";
	public static final Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * Creates a new instance of <code>PluginException</code> without detail message.
     */
    public PluginException()
    {
    }


    /**
     * Constructs an instance of <code>PluginException</code> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public PluginException(String msg)
    {
        // The message is used as given, with no resource bundle lookup.
        super(msg);
    }

    /**
     * Constructs an instance of <code>PluginException</code> with the specified detail message and cause.
     *
     * @param msg   the detail message.
     * @param throwable the cause
     */
    public PluginException(String msg, Throwable throwable)
    {
        super(msg, throwable);
    }

    /**
     * These constructors resolve the message from the named bundle by key, optionally with one
     * parameter or an array of parameters.
     */
    public PluginException(String resourceBundleName, String messageKey, Throwable cause)
    {
        super(resourceBundleName, messageKey, cause);
    }

    public PluginException(String resourceBundleName, String messageKey)
    {
        super(resourceBundleName, messageKey);
    }

    public PluginException(String resourceBundleName, String messageKey, Object param)
    {
        super(resourceBundleName, messageKey, param);
    }

    public PluginException(String resourceBundleName, String messageKey, Object[] params)
    {
        super(resourceBundleName, messageKey, params);
    }
}
