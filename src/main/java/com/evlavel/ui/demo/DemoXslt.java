/*
 * Holds the name, description and stored file name of an uploaded XSLT as a mutable bean whose
 * fields start as null; toString prints all three for logging.
 */
package com.evlavel.ui.demo;

/**
 * An XSLT file uploaded in the new-method wizard's "XSLT Engine" step.
 */
public class DemoXslt
{
    private String name = null;
    private String desc = null;
    private String filename = null;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public String getFilename()
    {
        return filename;
    }

    public void setFilename(String filename)
    {
        this.filename = filename;
    }

    public String toString()
    {
        return "DemoXslt(" + name + ", " + desc + ", " + filename + ")";
    }
}
