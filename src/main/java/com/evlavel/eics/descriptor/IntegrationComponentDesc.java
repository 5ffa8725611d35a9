/*
 * Keeps a component's business method descriptors in a HashMap keyed by each descriptor's getName
 * value. A later descriptor with the same name therefore replaces the earlier one. The lists
 * handed out are new copies of the map's values or keys, so changing a list does not change the
 * component, though the descriptors inside are shared. List order follows HashMap iteration, not
 * insertion order.
 */
package com.evlavel.eics.descriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This is the generic implementation of the LibraIntegrationComponentDesc interface.
 * Business methods are kept by name.
 */
public class IntegrationComponentDesc extends AbstractDescriptor implements LibraIntegrationComponentDesc
{
    private final static String VERSION = "1.0";
    private HashMap businessMethodsMap = null;
    /**
     * Changed only through setDeployed and independent of the method map.
     */
    private boolean deployed = false; //Flag to determine if IC is deployed in Repository


    public IntegrationComponentDesc()
    {
        businessMethodsMap = new HashMap();
    }

    public IntegrationComponentDesc(String name, String description)
    {
        super(name, description, VERSION);
        businessMethodsMap = new HashMap();
    }

    public ArrayList getBusinessMethods()
    {
        return new ArrayList(businessMethodsMap.values());
    }

    /**
     * Merges into the existing map rather than replacing it, and each element must be a
     * BusinessMethodDesc or the cast throws ClassCastException. For example, a map holding a,
     * given the list [b, a2] where a2 is also named a, ends up holding a2 and b.
     */
    public void setBusinessMethods(ArrayList businessMethods)
    {
        Iterator iterator = businessMethods.iterator();
        BusinessMethodDesc desc = null;

        while (iterator.hasNext())
        {
            desc = (BusinessMethodDesc) iterator.next();
            addBusinessMethod(desc);
        }
    }

    public void addBusinessMethod(BusinessMethodDesc desc)
    {
        businessMethodsMap.put(desc.getName(), desc);
    }

    /**
     * Same as addBusinessMethod, so a descriptor whose name is not yet present is added rather
     * than rejected.
     */
    public void updateBusinessMethod(BusinessMethodDesc desc)
    {
        addBusinessMethod(desc);
    }

    public void removeBusinessMethod(String name)
    {
        businessMethodsMap.remove(name);
    }

    public boolean hasBusinessMethod(String methodName)
    {
        return businessMethodsMap.containsKey(methodName);
    }

    public BusinessMethodDesc getBusinessMethodDescriptor(String name)
    {
        return (BusinessMethodDesc) businessMethodsMap.get(name);
    }

    public boolean isDeployed()
    {
        return deployed;
    }

    public void setDeployed(boolean deployed)
    {
        this.deployed = deployed;
    }

    /**
     * @return ArrayList of business method names
     */
    public ArrayList getBusinessMethodNames(){
    	return new ArrayList(businessMethodsMap.keySet());
    }
}
