package com.evlavel.eics.repository;

import java.io.IOException;
import java.util.Properties;

/**
 * Data access object for the stored java.util.logging properties.
 */
public interface LoggingPropsDAO
{
    /**
     * @return the properties, or null when none are stored
     */
    Properties getLoggingProperties() throws IOException;

    /**
     * Stores props so that a later getLoggingProperties can return them.
     */
    void saveLoggingProperties(Properties props) throws IOException;
}
