/*
 * Describes one deployed business method and gets its EIS-specific pieces from an
 * EISServicesFactory that is created lazily and reused. The factory class name comes from the
 * Adapter found under eisName in EICSConfig, or from an Adapter passed to setAdapter. The class is
 * loaded reflectively once per instance. Each descriptor getter returns the stored descriptor,
 * creates one from the factory when none is set, and fills a null or empty property array from a
 * second factory-made descriptor. The catalog, message listener, outbound formatter and capability
 * flags all come from that same factory instance.
 */
package com.evlavel.eics.descriptor;

import com.evlavel.common.Adapter;
import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.factory.EISServicesFactory;
import com.evlavel.eics.listener.AbstractMessageListener;
import com.evlavel.eics.outbound.AbstractOutboundFormatter;
import com.evlavel.eics.services.EISServices;
import com.evlavel.eics.util.EICSConfig;

import java.util.logging.Logger;

/**
  * This is a generic class to hold the business method deployment information.
  */
public class BusinessMethodDesc extends AbstractDescriptor implements LibraBusinessMethodDesc
{
    /**
     * Catalog and factory are transient, so default serialization skips them; after
     * deserialization both are rebuilt on first use from eisName.
     */
    private static final long serialVersionUID = 1000L;

    private String            icName                 = null;
    private String            adapterName            = null;
    /**
     * Key passed to EICSConfig.getAdapter to find the Adapter whose services factory gets loaded.
     * It is also the name quoted in InvalidDescriptorException messages, even when the Adapter
     * came from setAdapter.
     */
    private String            eisName                = null;

    private EventConnectionDesc eventConnectionDesc  = null;
    private ConnectionDesc    connectionDesc         = null;
    private RepositoryDesc    repositoryDesc         = null;
    private InteractionDesc   interactionDesc        = null;

    private EventInteractionDesc eventInteractionDesc= null;

    private final static String VERSION              = "1.0";
    private String responseSchemaURI                 = null;
    private String requestSchemaURI                  = null;

    /**
     * Stays null until the first getCatalog call that gets a non-null catalog from the factory;
     * after that the cached value is returned.
     */
    private transient Catalog           catalog      = null;

    /**
     * Changed only by setEvent; nothing here derives it from the factory or from the event
     * descriptors.
     */
    private boolean event = false;

    private final static String CLASS_NAME = "com.evlavel.eics.descriptor.BusinessMethodDesc";
    private final static Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * Created at most once per instance; every use of it in this class is preceded by a call to
     * initializeEISServicesFactory, so all factory-backed methods share it.
     */
    private transient EISServicesFactory factory = null;

    /**
     * Leaves every name null, so eisName or setAdapter must be set before any factory-backed
     * method runs, because the adapter is looked up by eisName.
     */
    public BusinessMethodDesc()
    {
    }

    /**
     * adapterName and eisName both start as the eisName argument and can differ afterwards only
     * through their setters; the version is fixed at VERSION.
     */
    public BusinessMethodDesc(String integCompName, String name, String description, String eisName)
    {
        super(name, description, VERSION);
        this.icName      = integCompName;
        this.adapterName = eisName;
        this.eisName     = eisName;
    }

    public String getAdapterName()
    {
        return adapterName;
    }

    public void setAdapterName(String adapterName)
    {
        this.adapterName = adapterName;
    }

    public String getICName()
    {
        return icName;
    }

    public void setICName(String icName)
    {
        this.icName = icName;
    }

    public String getEisName()
    {
        return eisName;
    }

    public void setEisName(String eisName)
    {
        this.eisName = eisName;
    }

    public void setConnectionDescriptor(LibraConnectionDesc connectionDesc)
    {
        this.connectionDesc = (ConnectionDesc)connectionDesc;
    }

    public void setConnectionDescriptor(ConnectionDesc connectionDesc)
    {
        this.connectionDesc = connectionDesc;
    }

    /**
     * If no descriptor is stored, one is created from the factory. If its property array is then
     * null or empty, the properties of a second factory-made descriptor are copied onto it. The
     * stored object is kept and only setProperties is called on it. For example, a descriptor set
     * with a zero-length array comes back holding the factory's connection properties.
     */
    public ConnectionDesc getConnectionDescriptor()
        throws EICSException, InvalidDescriptorException
    {
        // Runs unconditionally, so a missing adapter or factory class fails here with
        // InvalidDescriptorException even when a descriptor with properties was already set.
        initializeEISServicesFactory();

        if (this.connectionDesc == null)
        {
            initializeEISServicesFactory();
            connectionDesc = factory.createConnectionDescriptor();
        }

        //Check to see if properties are available
        //If not, need to fetch them from factory
        if (connectionDesc.getProperties() == null || connectionDesc.getProperties().length < 1)
        {
            logger.fine("getting connection property array from factory");
            initializeEISServicesFactory();
            ConnectionDesc tempCD = factory.createConnectionDescriptor();
            connectionDesc.setProperties(tempCD.getProperties());
        }

        return this.connectionDesc;
    }

    public void setEventConnectionDescriptor(EventConnectionDesc eventConnectionDesc)
    {
        this.eventConnectionDesc = eventConnectionDesc;
    }

    public EventConnectionDesc getEventConnectionDescriptor()
        throws EICSException, InvalidDescriptorException
    {
        initializeEISServicesFactory();

        if (this.eventConnectionDesc == null)
        {
            initializeEISServicesFactory();
            eventConnectionDesc = factory.createEventConnectionDescriptor();
        }

        // The factory may return no event connection descriptor. In that case the null checks skip
        // property filling, and this method returns null if none was set either.
        if (eventConnectionDesc != null && (eventConnectionDesc.getProperties()==null ||
            eventConnectionDesc.getProperties().length<1) )
        {
            //Need to fetch properties from factory on demand
            logger.fine("getting event property array from factory");
            initializeEISServicesFactory();
            EventConnectionDesc tempCD = factory.createEventConnectionDescriptor();
            // The second factory descriptor may also be null, in which case the stored descriptor
            // keeps its empty or null properties.
            if (tempCD != null)
            {
                eventConnectionDesc.setProperties(tempCD.getProperties());
            }
        }
        return eventConnectionDesc;
    }

    public void setRepositoryDescriptor(RepositoryDesc repositoryDesc)
    {
        this.repositoryDesc = repositoryDesc;
    }

    /**
     * Unlike the two connection getters, the factory is resolved only when the descriptor is
     * missing or has no properties. A fully populated repository descriptor is therefore returned
     * without touching the adapter configuration.
     */
    public RepositoryDesc getRepositoryDescriptor()
        throws EICSException, InvalidDescriptorException
    {
        //check to see if the RepositoryDesc object is available
        //If not, fetch it on-demand
        if (this.repositoryDesc == null)
        {
            initializeEISServicesFactory();
            repositoryDesc = factory.createRepositoryDescriptor();
        }

        //Check to see if properties are available
        //If not, need to fetch them from factory
        if (repositoryDesc.getProperties() == null || repositoryDesc.getProperties().length < 1)
        {
            logger.fine("getting repository property array from factory");
            initializeEISServicesFactory();
            RepositoryDesc tempRD = factory.createRepositoryDescriptor();
            repositoryDesc.setProperties(tempRD.getProperties());
        }

        return this.repositoryDesc;
    }

    public void setInteractionDescriptor(InteractionDesc interactionDesc)
    {
        this.interactionDesc = interactionDesc;
    }

    public InteractionDesc getInteractionDescriptor()
        throws EICSException, InvalidDescriptorException
    {
        //Check to see if the InteractionDesc object is available
        //If not, fetch it on-demand
        if (this.interactionDesc == null)
        {
            initializeEISServicesFactory();
            interactionDesc = factory.createInteractionDescriptor();
        }

        //Check to see if properties are available
        //If not, need to fetch them from factory
        if (interactionDesc.getProperties()==null || interactionDesc.getProperties().length<1)
        {
            logger.fine("getting interaction property array from factory");
            initializeEISServicesFactory();
            InteractionDesc tempID = factory.createInteractionDescriptor();
            interactionDesc.setProperties(tempID.getProperties());
        }

        return this.interactionDesc;
    }

    public void setEventInteractionDescriptor(EventInteractionDesc eventInteractionDesc)
    {
        this.eventInteractionDesc = eventInteractionDesc;
    }

    /**
     * Unlike getEventConnectionDescriptor, a null from the factory on first creation raises
     * EICSException. The caller gets either a non-null descriptor or an exception.
     */
    public EventInteractionDesc getEventInteractionDescriptor()
        throws EICSException, InvalidDescriptorException
    {
        //Check to see if the EventInteractionDesc object is available
        //If not, fetch it on-demand
        if (this.eventInteractionDesc == null)
        {
            initializeEISServicesFactory();
            eventInteractionDesc = factory.createEventInteractionDescriptor();
            if (eventInteractionDesc == null)
            {
                throw new EICSException("could not get event interaction descriptor from EISServicesFactory");
            }
        }

        //Check to see if properties are available
        //If not, need to fetch them from factory
        if (eventInteractionDesc.getProperties() == null || eventInteractionDesc.getProperties().length < 1)
        {
            logger.fine("getting interaction property array from factory");
            initializeEISServicesFactory();
            EventInteractionDesc tempID = factory.createEventInteractionDescriptor();
            eventInteractionDesc.setProperties(tempID.getProperties());
        }


        return this.eventInteractionDesc;
    }

    /**
     * The repositoryDesc field is passed as it stands, so the on-demand creation in
     * getRepositoryDescriptor does not run here. A repository descriptor that was never set or
     * fetched is passed to the factory as null.
     */
    public Catalog getCatalog()
        throws CatalogException
    {
        // A null catalog from the factory is not cached, so the next call asks the factory again.
        if (catalog==null)
        {
            try
            {
                initializeEISServicesFactory();
                EISServices service = getEISService();
                catalog = factory.getCatalog(repositoryDesc, service);
            }
            catch(InvalidDescriptorException ie)
            {
                // Descriptor failures are turned into CatalogException carrying only the message,
                // without the original exception as cause.
                throw new CatalogException(ie.getMessage());
            }
        }

        return catalog;
    }

    public void setRequestSchemaURI(String requestSchemaURI)
    {
        this.requestSchemaURI = requestSchemaURI;
    }

    public String getRequestSchemaURI()
    {
        return requestSchemaURI;
    }

    public void setResponseSchemaURI(String responseSchemaURI)
    {
        this.responseSchemaURI = responseSchemaURI;
    }

    public String getResponseSchemaURI()
    {
        return responseSchemaURI;
    }

    public EISServices getEISService()
        throws InvalidDescriptorException
    {
        initializeEISServicesFactory();
        return factory.getEISServices();
    }

    /**
     * Asks the factory on every call; nothing is cached in this descriptor, and the same holds for
     * getEISService and getOutboundFormatter.
     */
    public AbstractMessageListener getMessageListener()
        throws InvalidDescriptorException,EICSException
    {
        initializeEISServicesFactory();
        return factory.createMessageListener();
    }

    public AbstractOutboundFormatter getOutboundFormatter()
        throws InvalidDescriptorException,EICSException
    {
        initializeEISServicesFactory();
        return factory.createOutboundFormatter();
    }


    /**
     * Returns the current EISServicesFactory's isIdentical flag,
     * or false if the factory cannot be initialized.
     **/
    public boolean isIdentical()
    {
        // Failure and a genuine false from the factory give the same answer; callers cannot tell
        // them apart.
        boolean flag = false;
        try
        {
            initializeEISServicesFactory();
            flag = factory.isIdentical();
        }
        catch(Exception ee)
        {
            //Do Nothing
        }

        return flag;
    }

    /**
     * Returns if current EISServicesFactory requires a RepositoryDescriptor
     **/
    public boolean requiresRepositoryDescriptor()
    {
        boolean flag = false;
        try
        {
            initializeEISServicesFactory();
            flag = factory.requiresRepositoryDescriptor();
        }
        catch(Exception ee)
        {
            //Do Nothing
        }

        return flag;
    }


    /**
     * Same false-on-failure rule, so false can mean either that the factory does not support
     * events or that it could not be loaded.
     */
    public boolean supportEvents()
    {
        boolean flag = false;
        try
        {
            initializeEISServicesFactory();
            flag = factory.supportEvents();
        }
        catch(Exception ee)
        {
            //Do Nothing
        }

        return flag;
    }

    public void setEvent(boolean event)
    {
        this.event = event;
    }

    public boolean isEvent()
    {
        return this.event;
    }

    /**
     * Loads the factory from the given Adapter instead of looking one up by eisName. If a factory
     * already exists, the adapter is only checked for null and otherwise ignored, so this has
     * effect only before the first factory-backed call.
     */
    public void setAdapter(Adapter adapter)
        throws InvalidDescriptorException
    {
        initializeEISServicesFactory(adapter);
    }

    /**
     * Looks up the Adapter only while no factory exists. After a successful load EICSConfig is not
     * consulted again; after a failed load it is consulted on the next call.
     */
    private void initializeEISServicesFactory()
        throws InvalidDescriptorException
    {
        if (factory == null)
        {
            Adapter adapter = EICSConfig.getAdapter(eisName);
            initializeEISServicesFactory(adapter);
        }

    }

    private void initializeEISServicesFactory(Adapter adapter)
        throws InvalidDescriptorException
    {
        // The null check runs before the factory check, so setAdapter(null) throws even when a
        // factory is already loaded.
        if (adapter == null)
        {
            throw new InvalidDescriptorException("could not find " +
                "adapter named: " + eisName);
        }

        if (factory == null)
        {
            String factoryName = adapter.getServicesFactory();
            logger.finest("Factory Name:" +factoryName);
            if (factoryName == null)
            {
                InvalidDescriptorException ide = new InvalidDescriptorException("Can't find factory for adapter: '" + eisName + "'");
                // logger.throwing records at FINER level, so these failures appear in the log only
                // when fine-grained logging is enabled.
                logger.throwing(CLASS_NAME, "initializeEISServicesFactory", ide);
                throw ide;
            }

            try
            {
                // Loads and initialises the named class with this class's loader and calls its
                // no-argument constructor. A class that is not an EISServicesFactory fails the
                // cast and lands in the generic catch below, as do instantiation and access
                // failures.
                factory = (EISServicesFactory) (Class.forName(factoryName, true, this.getClass().getClassLoader()).newInstance());
            }
            catch(ClassNotFoundException cnfe)
            {
                InvalidDescriptorException ide = new InvalidDescriptorException("Class not found: " + cnfe.getMessage());
                logger.throwing(CLASS_NAME, "initializeEISServicesFactory", ide);
                throw ide;
            }
            catch(NoClassDefFoundError ncdfe)
            {
                InvalidDescriptorException ide = new InvalidDescriptorException("NoClassDefFoundError: " + ncdfe.getMessage(), ncdfe);
                logger.throwing(CLASS_NAME, "initializeEISServicesFactory", ide);
                throw ide;
            }
            catch(Exception ee)
            {
            	InvalidDescriptorException ide = new InvalidDescriptorException(ee.getMessage());
                logger.throwing(CLASS_NAME, "initializeEISServicesFactory", ide);
                throw ide;
            }
        }
    }

    /**
     * Reports adapterName rather than eisName; isEvent only reads the flag and never loads the
     * factory.
     */
    public String toString()
    {
        return "BusinessMethodDesc(name=" + name +
                               ", description=" + description +
                               ", version=" + version +
                               ", adapterName=" + adapterName +
                               ", isEvent=" + isEvent() +
                               ")";
    }
}
