/*
 * Declares what a connection descriptor offers: the generic descriptor attributes plus an adapter
 * JNDI name and an untyped connection object. ConnectionDesc implements it.
 */
package com.evlavel.eics.descriptor;

import com.evlavel.common.Property;

import java.util.Properties;

/**
 * This is an interface for the EICS ConnectionDesc.
 *
  */
public interface LibraConnectionDesc
{
    /**
     * Interface fields are implicitly public static final. ConnectionDesc.getConnectionTypeString
     * renders 1 as "Defined", 2 as "Unique", 0 as "Undefined" and any other value as "Unknown
     * (n)".
     */
    public int DEFINED_CONNECTION = 1;
    public int UNIQUE_CONNECTION = 2;

    //AD
    public Property[]           getProperties();
    public void                 setProperties(Property []props);

    public Properties           getDescProperties();
    public void                 setDescProperties(Properties descProps);

    public void                 setDescProperty(String name, String value);
    public String               getDescProperty(String propName);

    public String               getVersion();
    public void                 setVersion(String version);

    public String               getName();
    public void                 setName(String name);

    public String               getType();
    public void                 setType(String type);

    public String               getDescription();
    public void                 setDescription(String description);

    public boolean              isReferenceByName();
    public void                 setReferenceByName(boolean refByName);

    //EICS
    public String               toString();

    //CD
    public String               getAdapterJndiName();
    public void                 setAdapterJndiName(String nme);
    /**
     * Typed as Object, so callers must cast the result to the connection type they expect.
     */
    public Object               getConnectionObject();
    public void                 setConnectionObject(Object cObj);
}
