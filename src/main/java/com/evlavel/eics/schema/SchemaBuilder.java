package com.evlavel.eics.schema;

import com.evlavel.eics.exception.EICSException;
import javax.resource.ResourceException;
import javax.resource.cci.InteractionSpec;
import org.jdom.Document;

/**
 * Builds the request and response XSD of an interaction from an EIS's metadata, read through the
 * given connection.
 */
public abstract class SchemaBuilder
{
    /**
     * The connection is typed Object, and what it must be is left to each subclass.
     */
    public abstract Document createRequestSchema(Object connection, InteractionSpec iSpec)
        throws EICSException, ResourceException;

    public abstract Document createResponseSchema(Object connection, InteractionSpec iSpec)
        throws EICSException, ResourceException;
}
