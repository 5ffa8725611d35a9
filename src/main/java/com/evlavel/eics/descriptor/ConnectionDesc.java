package com.evlavel.eics.descriptor;

import com.evlavel.LConfig;
import com.evlavel.common.PropertyException;

import java.io.IOException;

import org.jdom.JDOMException;

/**
  * This is the generic implementation of LibraConnectionDesc interface.
  *
  */
public class ConnectionDesc extends AbstractDescriptor implements LibraConnectionDesc
{
    private final static String VERSION = "1.0";

    private String      adapterJndiName;
    private Object      connectionObject = null;


    /**
     * The default constructor sets only the version, and leaves the properties to be filled later,
     * for example by BusinessMethodDesc.
     */
    public ConnectionDesc()
    {
        setVersion(VERSION);
    }

    /**
     * Sets the ConnectionDesc meta properties (e.g. name, version, description)
     * It also loads up the EIS default properties as specified by the props
     * file in the Adapter dir.
     *
     **/
    public ConnectionDesc(String filename, String name, String description)
        throws IOException, PropertyException, JDOMException
    {
        super(name, description, VERSION);
        loadProperties(filename);
    }

    /**
     * Returns a String representation of the ConnectionType type
     **/
    public static String getConnectionTypeString(int ctype)
    {
        String type = "UNKNOWN";

        switch(ctype)
        {
            case 0                                       : type = "Undefined";
                                                           break;
            case LibraConnectionDesc.DEFINED_CONNECTION  : type = "Defined";
                                                           break;
            case LibraConnectionDesc.UNIQUE_CONNECTION   : type = "Unique";
                                                           break;
            default                                      : type = "Unknown (" + ctype + ")";
                                                           break;
        }
        return type;
    }

    /**
     * Loads up the EIS default properties as specified by
     * the props file in the Adapter dir.
     **/
    private void loadProperties(String filename)
        throws IOException, PropertyException, JDOMException
    {
        AdapterProperties aprops = AdapterProperties.getInstance(filename);

        // In web-server-only mode, only the connection request info properties are loaded instead
        // of the full connection property set.
        if (LConfig.isWebServerOnly())
        {
            //only the connection request info properties in webserver only mode
            setProperties(aprops.getConnectionRequestInfoProperties());
        }
        else
        {
            setProperties(aprops.getConnectionProperties());
        }
    }

    public String toString()
    {
        return "ConnectionDesc(name=" + name +
            ", refByName=" + isReferenceByName() +
                               ", description=" + description +
                               ", version=" + version +
                               ", adapterJndiName=" + adapterJndiName +
                               ", connectionObject=" + connectionObject +
                               ")";
    }

    public String getAdapterJndiName()
    {
        return adapterJndiName;
    }

    public void setAdapterJndiName(String adapterJndiName)
    {
        this.adapterJndiName = adapterJndiName;
    }


    public Object getConnectionObject()
    {
        return connectionObject;
    }

    public void setConnectionObject(Object connectionObject)
    {
        this.connectionObject = connectionObject;
    }

}
