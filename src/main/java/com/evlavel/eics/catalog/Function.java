package com.evlavel.eics.catalog;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A function of the EIS: what a business method can call. Its interaction spec properties are
 * the spec field values that call it.
 */
public class Function implements Serializable
{
    private String name = null;
    private String description = null;

    public Function()
    {
    }

    public Function(String name)
    {
        this.name = name;
    }

    public Function(String name, String description)
    {
        this.name = name;
        this.description = description;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Every function is enabled unless a subclass overrides this.
     */
    public boolean isEnabled()
    {
        return true;
    }

    /**
     * A new empty map on each call, so changing the result changes nothing here.
     */
    public HashMap getInteractionSpecProperties()
    {
        return new HashMap();
    }

    public String toString()
    {
        return getClass().getName() + "(" + name + ")";
    }
}
