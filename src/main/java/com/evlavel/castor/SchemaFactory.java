package com.evlavel.castor;

import org.exolab.castor.xml.schema.Schema;

/**
 * Creates empty Castor schemas whose built-in types are reached through the given prefix,
 * for example getSimpleType("xsd:string") for the prefix "xsd".
 */
public class SchemaFactory
{
    /**
     * A new Schema on every call; nothing is shared between callers.
     */
    public static Schema getInstance(String prefix, String nsURI)
    {
        return new Schema(prefix, nsURI);
    }
}
