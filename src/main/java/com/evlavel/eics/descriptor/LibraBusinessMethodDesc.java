/*
 * Declares what a business method descriptor offers. It covers the generic descriptor attributes,
 * the owning component and adapter names, and the accessors for the connection, event connection,
 * repository, interaction and event interaction descriptors. It also covers the catalog, services,
 * listener and formatter taken from the adapter's factory. BusinessMethodDesc implements it: its
 * descriptor getters create missing descriptors on demand, and its capability flags report false
 * when the factory cannot be loaded.
 */
package com.evlavel.eics.descriptor;

import com.evlavel.common.Adapter;
import com.evlavel.common.Property;
import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.listener.AbstractMessageListener;
import com.evlavel.eics.outbound.AbstractOutboundFormatter;
import com.evlavel.eics.services.EISServices;

import java.util.Properties;

/**
 * This is an interface for the EICS BusinessMethod descriptor
 *
  */
public interface LibraBusinessMethodDesc
{
    //BMD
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


    //BMD+
    public String               getAdapterName();
    public void                 setAdapterName(String adapterName);

    public String               getICName();
    public void                 setICName(String icName);

    public String               getEisName();
    public void                 setEisName(String eisName);

    /**
     * Accepts the broader LibraConnectionDesc while the getter returns ConnectionDesc.
     * BusinessMethodDesc casts the argument, so any other LibraConnectionDesc implementation fails
     * there with ClassCastException.
     */
    public void                 setConnectionDescriptor(LibraConnectionDesc cd);
    /**
     * In BusinessMethodDesc this and the other descriptor getters may load the adapter's factory,
     * which is why they declare InvalidDescriptorException.
     */
    public ConnectionDesc       getConnectionDescriptor()
        throws EICSException, InvalidDescriptorException;

    public void                 setEventConnectionDescriptor(EventConnectionDesc ecd);
    public EventConnectionDesc  getEventConnectionDescriptor()
        throws EICSException, InvalidDescriptorException;

    public void                 setRepositoryDescriptor(RepositoryDesc rd);
    public RepositoryDesc       getRepositoryDescriptor()
        throws EICSException, InvalidDescriptorException;

    public void                 setInteractionDescriptor(InteractionDesc id);
    public InteractionDesc      getInteractionDescriptor()
        throws EICSException, InvalidDescriptorException;

    public void                 setEventInteractionDescriptor(EventInteractionDesc eid);
    public EventInteractionDesc getEventInteractionDescriptor()
        throws EICSException, InvalidDescriptorException;

    /**
     * Declares only CatalogException; BusinessMethodDesc wraps descriptor failures into it.
     */
    public Catalog              getCatalog() throws CatalogException;
    public void                 setRequestSchemaURI(String uri);
    public String               getRequestSchemaURI();

    public void                 setResponseSchemaURI(String uri);
    public String               getResponseSchemaURI();

    public EISServices               getEISService() throws InvalidDescriptorException;

    public AbstractMessageListener          getMessageListener()
        throws InvalidDescriptorException,EICSException;

    public AbstractOutboundFormatter        getOutboundFormatter()
        throws InvalidDescriptorException,EICSException;

    /**
     * These three declare no checked exceptions; BusinessMethodDesc answers false when its factory
     * cannot be loaded.
     */
    public boolean                 isIdentical();
    public boolean                 requiresRepositoryDescriptor();
    public boolean                 supportEvents();


    public void                setEvent(boolean b);
    public boolean             isEvent();

    /**
     * Lets the caller supply the Adapter instead of having it looked up by eis name; in
     * BusinessMethodDesc it matters only before the factory is first loaded.
     */
    public void                setAdapter(Adapter adapter)
        throws InvalidDescriptorException;

    public String              toString();
}
