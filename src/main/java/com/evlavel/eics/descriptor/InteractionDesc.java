/*
 * Holds a business method's interaction settings: a property array read from an adapter properties
 * file through AdapterProperties, and a JCA InteractionSpec set only through its setter.
 */
package com.evlavel.eics.descriptor;

import com.evlavel.common.PropertyException;

import java.io.IOException;

import javax.resource.cci.InteractionSpec;

import org.jdom.JDOMException;

/**
  * This is a generic interaction descriptor.
  *
  */
public class InteractionDesc extends AbstractDescriptor
{
    private final static String VERSION = "1.0";
    private InteractionSpec interactionSpec = null;

    public InteractionDesc()
    {
    }

    /**
     * Reads the interaction properties at construction; read failures propagate as IOException,
     * PropertyException or JDOMException.
     */
    public InteractionDesc(String filename, String name, String description)
        throws IOException, PropertyException, JDOMException
    {
        super(name, description, VERSION);
        loadProperties(filename);
    }

    private void loadProperties(String filename)
        throws IOException, PropertyException, JDOMException
    {
        setProperties(AdapterProperties.getInstance(filename).getInteractionProperties());
    }

    public InteractionSpec getInteractionSpec()
    {
        return this.interactionSpec;
    }

    public void setInteractionSpec(InteractionSpec interactionSpec)
    {
        this.interactionSpec = interactionSpec;
    }

    /**
     * Prints only the InteractionSpec, not name, description or properties.
     */
    public String toString()
    {
        return "InteractionDesc(interactionSpec:" + this.interactionSpec +
               ")";
    }
}
