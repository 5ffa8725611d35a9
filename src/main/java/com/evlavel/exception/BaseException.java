package com.evlavel.exception;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Root of the checked exceptions. A message is either given as text or looked up by key in a
 * resource bundle; a key that no bundle holds is kept as the message, followed by its arguments.
 */
public class BaseException extends Exception
{
    /** Bundle used when only a key and its arguments are given. */
    public static final String DEFAULT_BUNDLE = "eics-bundle";

    public BaseException()
    {
        super();
    }

    public BaseException(String message)
    {
        super(message);
    }

    public BaseException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public BaseException(String key, Object[] args)
    {
        this(DEFAULT_BUNDLE, key, args);
    }

    public BaseException(String bundle, String key, Throwable cause)
    {
        // No arguments are passed, so the message is the raw pattern or, if the lookup fails, the
        // bare key.
        super(getMessage(bundle, key, null), cause);
    }

    public BaseException(String bundle, String key)
    {
        // The cast selects the array overload. The single-Object overload would wrap null into a
        // one-element array.
        this(bundle, key, (Object[]) null);
    }

    public BaseException(String bundle, String key, Object arg)
    {
        this(bundle, key, new Object[] {arg});
    }

    public BaseException(String bundle, String key, Object[] args)
    {
        super(getMessage(bundle, key, args));
    }

    private static String getMessage(String bundle, String key, Object[] args)
    {
        try
        {
            String pattern = ResourceBundle.getBundle(bundle).getString(key);
            // With no arguments the pattern is not formatted, so its quotes and braces stay
            // literal.
            return args == null ? pattern : MessageFormat.format(pattern, args);
        }
        catch (MissingResourceException ex)
        {
            // Used when the bundle or the key is missing. With args {"a", 1} the message reads:
            // key [a, 1].
            return args == null ? key : key + " " + Arrays.asList(args);
        }
    }
}
