/*
 * Declares a repository descriptor's adapter JNDI name, an untyped connection object, and a flag
 * for whether a connection spec is required.
 */
package com.evlavel.eics.descriptor;

/**
 * This is a generic interface for a repository descriptor.
 */
public interface LibraRepositoryDesc
{
    public String getAdapterJndiName();
	public void setAdapterJndiName(String adapterJndiName);

    public Object getConnectionObject();

    public boolean isRequiresConnectionSpec();

    public void setRequiresConnectionSpec (boolean requiresConnectionSpec);

    public void setConnectionObject(Object connectionObject);

    public String toString();
}
