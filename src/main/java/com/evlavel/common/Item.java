package com.evlavel.common;

import java.io.Serializable;

/**
 * One choice of a select or radio property: the text shown and the value sent.
 */
public class Item implements Serializable
{
    private String name = null;
    private String value = null;

    /**
     * The no-argument constructor and the setters let the item be filled as a bean.
     */
    public Item()
    {
    }

    public Item(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String toString()
    {
        return "Item(" + name + "=" + value + ")";
    }
}
