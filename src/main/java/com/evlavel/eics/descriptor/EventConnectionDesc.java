package com.evlavel.eics.descriptor;

import com.evlavel.common.PropertyException;

import java.io.IOException;

import org.jdom.JDOMException;

public class EventConnectionDesc extends AbstractDescriptor
{
    private final static String VERSION = "1.0";

    private Object              connectionObject = null;
    private boolean             requiresRepositoryAccess;

    /**
     * This constructor leaves the properties unset and the repository flag false.
     */
    public EventConnectionDesc()
    {
    }

    public EventConnectionDesc(String filename, String name, String description)
        throws IOException, PropertyException, JDOMException
    {
        super(name, description, VERSION);
        loadProperties(filename);
    }

    private void loadProperties(String filename)
        throws IOException, PropertyException, JDOMException
    {
        AdapterProperties  aprops = AdapterProperties.getInstance(filename);
        setProperties(aprops.getEventConnectionProperties());
        // The repository flag is read from the same adapter properties file as the event
        // connection properties.
        setRequiresRepositoryAccess(aprops.eventsRequireRepositoryAccess());
    }

    public String toString()
    {
        return "EventDesc(" +
            "name: " + name +
            ", description: " + description +
            ", version: " + version +
            ", requiresRepositoryAccess: " + requiresRepositoryAccess +
            ", connectionObject: " + connectionObject +
            ")";
    }

    public Object getConnectionObject()
    {
        return connectionObject;
    }

    /**
     * A self-reference is rejected and not stored.
     */
    public void setConnectionObject(Object connectionObject)
    {
        if (this.equals(connectionObject))
        {
            throw new IllegalArgumentException("EventConnectionDesc cannot be the connectionObject");
        }
        this.connectionObject = connectionObject;
    }

    /**
     * returns a flag telling whether or not this Event
     * mechanism is expecting to be able to access the repository
     */
    public boolean requiresRepositoryAccess()
    {
        return requiresRepositoryAccess;
    }

    /**
     * sets a flag telling whether or not this Event
     * mechanism is expecting to be able to access the repository
     */
    public void setRequiresRepositoryAccess(boolean requiresRepositoryAccess)
    {
        this.requiresRepositoryAccess = requiresRepositoryAccess;
    }
}
