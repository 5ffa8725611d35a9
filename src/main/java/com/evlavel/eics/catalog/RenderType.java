package com.evlavel.eics.catalog;

import java.io.Serializable;

/**
 * How the functions of a category are shown: as icons or as a list.
 */
public final class RenderType implements Serializable
{
    public static final RenderType ICON = new RenderType("ICON");
    public static final RenderType LIST = new RenderType("LIST");

    private String name = null;

    private RenderType(String name)
    {
        this.name = name;
    }

    /**
     * Compares by name, so an instance read back by deserialization equals ICON or LIST even
     * though it is a different object.
     */
    public boolean equals(Object o)
    {
        return o instanceof RenderType && ((RenderType) o).name.equals(name);
    }

    public int hashCode()
    {
        return name.hashCode();
    }

    public String toString()
    {
        return name;
    }
}
