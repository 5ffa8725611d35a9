/*
 * Describes an adapter's repository as a named, versioned descriptor. Its properties come from an
 * adapter properties file, and it also carries the adapter's JNDI name, a flag for whether a
 * connection spec is required, and a connection object that callers supply. The loading
 * constructor reads the file once and copies the repository properties and the connection-spec
 * flag into this object.
 */
package com.evlavel.eics.descriptor;

import com.evlavel.common.PropertyException;

import java.io.IOException;

import org.jdom.JDOMException;

public class RepositoryDesc extends AbstractDescriptor implements
        LibraRepositoryDesc {

    /**
     * Version given to the parent by the loading constructor.
     */
    private static final String VERSION = "1.0";

    private String adapterJndiName;

    private Object connectionObject = null;

    private boolean requiresConnectionSpec = false;

    /**
     * Leaves properties unloaded, requiresConnectionSpec false and connectionObject null until the
     * setters are called.
     */
    public RepositoryDesc() {
    }

    public RepositoryDesc(String filename, String name, String description)
            throws IOException, PropertyException, JDOMException {
        super(name, description, VERSION);
        loadProperties(filename);
    }

    /**
     * Any IOException, PropertyException or JDOMException from AdapterProperties propagates out of
     * the constructor, so no descriptor is returned.
     */
    private void loadProperties(String filename) throws IOException,
            PropertyException, JDOMException {
        AdapterProperties aprops = AdapterProperties.getInstance(filename);
        setProperties(aprops.getRepositoryProperties());
        setRequiresConnectionSpec(aprops.getRequiresConnectionSpec());
    }

    public String getAdapterJndiName() {
        return adapterJndiName;
    }

    public void setAdapterJndiName(String adapterJndiName) {
        this.adapterJndiName = adapterJndiName;
    }

    public Object getConnectionObject() {
        return connectionObject;
    }

    public boolean isRequiresConnectionSpec() {
        return requiresConnectionSpec;
    }

    public void setRequiresConnectionSpec(boolean requiresConnectionSpec) {
        this.requiresConnectionSpec = requiresConnectionSpec;
    }

    public void setConnectionObject(Object connectionObject) {
        this.connectionObject = connectionObject;
    }

    public String toString() {
        return "RepositoryDesc(" + "name=" + name + ", refByName="
                + isReferenceByName() + ", description=" + description
                + ", version=" + version + ", adapterJndiName="
                + adapterJndiName + ", requiresConnectionSpec="
                + requiresConnectionSpec + ", connectionObject="
                + connectionObject + ")";
    }

}
