/*
 * Base of the descriptors. It holds the naming fields, an array of editable Property definitions
 * and a Properties map of free-form values, read and written through getDescProperty and
 * setDescProperty. Subclasses reach name, description and version directly because those fields
 * are protected. Nothing is validated: the setters store what they are given.
 */
package com.evlavel.eics.descriptor;

import com.evlavel.common.Property;
import java.io.Serializable;
import java.util.Properties;

/**
 * The part every descriptor shares: name, description, version, type, the editable properties
 * and free-form descriptor properties.
 */
public abstract class AbstractDescriptor implements Serializable
{
    protected String name = null;
    protected String description = null;
    protected String version = null;
    private String type = null;
    private boolean referenceByName = false;
    /**
     * Null until setProperties is called. The array is kept as given, without a copy.
     */
    private Property[] properties = null;
    /**
     * Starts empty, so the single-value accessors work without any setup.
     */
    private Properties descProperties = new Properties();

    public AbstractDescriptor()
    {
    }

    public AbstractDescriptor(String name, String description, String version)
    {
        this.name = name;
        this.description = description;
        this.version = version;
    }

    public Property[] getProperties()
    {
        return properties;
    }

    public void setProperties(Property[] properties)
    {
        this.properties = properties;
    }

    public Properties getDescProperties()
    {
        // Returns the live object, so changes made by the caller show in the descriptor.
        return descProperties;
    }

    public void setDescProperties(Properties descProperties)
    {
        // After a null is passed here, setDescProperty and getDescProperty throw
        // NullPointerException.
        this.descProperties = descProperties;
    }

    public void setDescProperty(String name, String value)
    {
        // Properties rejects a null name or value with a NullPointerException.
        descProperties.setProperty(name, value);
    }

    public String getDescProperty(String name)
    {
        // Returns null when the name is not set.
        return descProperties.getProperty(name);
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public boolean isReferenceByName()
    {
        return referenceByName;
    }

    public void setReferenceByName(boolean referenceByName)
    {
        this.referenceByName = referenceByName;
    }
}
