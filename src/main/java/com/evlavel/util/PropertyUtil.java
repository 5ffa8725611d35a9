/*
 * Reads a properties resource, found through a class's getResourceAsStream, into a Properties
 * object the caller supplies. A missing resource or a read failure becomes an
 * IllegalStateException.
 */
package com.evlavel.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads properties resources.
 */
public class PropertyUtil
{
    /**
     * Loads the resource that lies beside the class into props.
     */
    public static void loadFromClass(Properties props, Class c, String resource)
    {
        InputStream in = c.getResourceAsStream(resource);
        if (in == null)
        {
            throw new IllegalStateException("resource " + resource + " not found beside "
                + c.getName());
        }
        try
        {
            try
            {
                props.load(in);
            }
            finally
            {
                // Closing in finally releases the stream even when load fails; an IOException from
                // close is reported the same way as one from load.
                in.close();
            }
        }
        catch (IOException ex)
        {
            throw new IllegalStateException("cannot read " + resource + ": " + ex.getMessage(), ex);
        }
    }
}
