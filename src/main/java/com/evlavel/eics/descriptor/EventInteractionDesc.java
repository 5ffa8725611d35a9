/*
 * Holds the deployment data for an event interaction: a property array, an EventInteractionSpec
 * and a show-browse flag. The file-based constructor fills the properties and the flag from
 * AdapterProperties. The spec is set only through its setter.
 */
package com.evlavel.eics.descriptor;

import com.evlavel.common.PropertyException;
import com.evlavel.ra.cci.EventInteractionSpec;

import java.io.IOException;

import org.jdom.JDOMException;

public class EventInteractionDesc extends AbstractDescriptor
{
    private final static String VERSION = "1.0";
    private EventInteractionSpec eventInteractionSpec = null;
    /**
     * False until loadProperties or setShowBrowse sets it.
     */
    private boolean showbrowse = false;

    public EventInteractionDesc()
    {
        super();
    }

    /**
     * Protected, so only this package and subclasses can build one from a properties file. The
     * public no-argument constructor loads nothing.
     */
    protected EventInteractionDesc(String filename, String name, String description)
        throws IOException, PropertyException, JDOMException
    {
        super(name, description, VERSION);
        loadProperties(filename);
    }

    private void loadProperties(String filename)
        throws IOException, PropertyException, JDOMException
    {
        AdapterProperties aprops = AdapterProperties.getInstance(filename);
        setProperties(aprops.getEventInteractionProperties());
        setShowBrowse(aprops.eventBrowse());

    }

    public EventInteractionSpec getEventInteractionSpec()
    {
        return eventInteractionSpec;
    }

    public void setEventInteractionSpec(EventInteractionSpec eventInteractionSpec)
    {
        this.eventInteractionSpec = eventInteractionSpec;
    }

    /**
     * set the showbrowse property
     * @param showBrowse
     */
    public void setShowBrowse(boolean showBrowse)
    {
        this.showbrowse = showBrowse;
    }
    /**
     * Get the showbrowse property
     * @return showbrowse
     */
    public boolean isShowBrowse()
    {
        return this.showbrowse;
    }
    /**
     * Prints the VERSION constant rather than any version set on the instance, and leaves out
     * name, description and properties.
     */
    public String toString()
    {
        return "EventInteractionDesc(eventInteractionSpec: " + eventInteractionSpec +
            ", showBrowse: " + this.isShowBrowse() +
            ", version: " + VERSION +
            ")";
    }
}
