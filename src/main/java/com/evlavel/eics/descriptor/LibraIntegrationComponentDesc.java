/*
 * Declares what an integration component descriptor offers: the generic descriptor attributes, the
 * business methods it groups, and a deployed flag. IntegrationComponentDesc implements it with a
 * HashMap keyed by method name.
 */
package com.evlavel.eics.descriptor;

import com.evlavel.common.Property;

import java.util.ArrayList;
import java.util.Properties;

/**
  * This is an interface for the EICS Integration Component descriptor.
  *
  */
public interface LibraIntegrationComponentDesc
{
    //ICD

    public Property[]           getProperties();
    public void                 setProperties(Property []props);

    public Properties           getDescProperties();
    public void                 setDescProperties(Properties descProps);
    public void                 setDescProperty(String name, String value);
    public String               getDescProperty(String propName);

    public String               getVersion();
    public void                 setVersion(String version);

    public String               getName();
    public void                 setName(String name);

    public String               getType();
    public void                 setType(String type);

    public String               getDescription();
    public void                 setDescription(String description);

    public boolean              isReferenceByName();
    public void                 setReferenceByName(boolean refByName);


    //ICD+
    public ArrayList            getBusinessMethods();
    /**
     * Raw ArrayList; in IntegrationComponentDesc every element must be a BusinessMethodDesc, and
     * the call merges into the existing methods rather than replacing them.
     */
    public void                 setBusinessMethods(ArrayList businessMethods);
    public void                 addBusinessMethod(BusinessMethodDesc desc);
    /**
     * In IntegrationComponentDesc this behaves exactly like addBusinessMethod, keyed by the
     * descriptor's name.
     */
    public void                 updateBusinessMethod(BusinessMethodDesc desc);
    public void                 removeBusinessMethod(String name);
    public boolean              hasBusinessMethod(String methodName);
    /**
     * In IntegrationComponentDesc an unknown name yields null rather than an exception.
     */
    public BusinessMethodDesc   getBusinessMethodDescriptor(String name);
    public boolean              isDeployed();
    public void                 setDeployed(boolean yes);

    public ArrayList			getBusinessMethodNames();

}
