/*
 * Base for per-adapter factories that hand out descriptors, listeners, formatters and the
 * EISServices instance. Subclasses must supply getEISServices and override only the features their
 * adapter has. Every other API method here is a default that returns null or false, or throws an
 * exception saying the feature is not available (EICSException, or CatalogException for
 * getCatalog). createEventConnectionDescriptor is the one default that does real work: it builds
 * its descriptor from getAdapterId and getAdapterDisplayName, so a subclass that overrides those
 * gets event connection descriptors without further code.
 */
package com.evlavel.eics.factory;

import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.descriptor.ConnectionDesc;
import com.evlavel.eics.descriptor.EventConnectionDesc;
import com.evlavel.eics.descriptor.EventInteractionDesc;
import com.evlavel.eics.descriptor.InteractionDesc;
import com.evlavel.eics.descriptor.RepositoryDesc;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.listener.AbstractMessageListener;
import com.evlavel.eics.outbound.AbstractOutboundFormatter;
import com.evlavel.eics.services.EISServices;

import java.io.Serializable;
import java.util.logging.Logger;

public abstract class EISServicesFactory implements Serializable {

    private static final String CLASS_NAME = "com.evlavel.eics.factory.EISServicesFactory";

    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    public EISServicesFactory() {
    }

    // API
    public String getAdapterId() throws EICSException {
        // A null id means no event connection descriptor, because createEventConnectionDescriptor
        // refuses to build one without an id.
        return null;
    }

    // API
    public String getAdapterDisplayName() throws EICSException {
        // A null display name makes createEventConnectionDescriptor fall back to the adapter id.
        return null;
    }

    // API
    public ConnectionDesc createConnectionDescriptor() throws EICSException {
        throw new EICSException("Connection descriptor not available.");
    }

    // API
    public EventConnectionDesc createEventConnectionDescriptor()
            throws EICSException {
        EventConnectionDesc ecd = null;
        // Without an id there is no file name to load, so this fails before any I/O. This first
        // call is outside the try, so an EICSException from it is not wrapped again.
        if (getAdapterId() == null) {
            throw new EICSException(
                    "Event connection descriptor not available.");
        }
        try {
            String displayName = getAdapterDisplayName();
            if (displayName == null) {
                displayName = getAdapterId();
            }
            // Example: adapter id "sap" gives the file "sap-properties.xml" and the descriptor
            // name "sapEventConnectionDesc". With no display name, the description is "sap Event
            // Connection Descriptor".
            String filename = getAdapterId() + "-properties.xml";
            logger.config("loading adapter properties from: " + filename);
            ecd = new EventConnectionDesc(filename, getAdapterId()
                    + "EventConnectionDesc",
                    displayName + " Event Connection Descriptor");
        } catch (Exception ex) {
            logger.throwing(CLASS_NAME, "createEventConnectionDescriptor", ex);
            // Any failure while loading is rethrown as EICSException with the original as its
            // cause, including exceptions from the subclass's getters.
            throw new EICSException(ex.getMessage(), ex);
        }
        return ecd;
    }

    // API
    public RepositoryDesc createRepositoryDescriptor() throws EICSException {
        throw new EICSException("Repository descriptor not available.");
    }

    // API
    public InteractionDesc createInteractionDescriptor() throws EICSException {
        throw new EICSException("Interaction descriptor not available.");
    }

    // API
    public Catalog getCatalog(RepositoryDesc descriptor, EISServices services)
            throws CatalogException {
        throw new CatalogException("Catalog not supported.");
    }

    // API
    abstract public EISServices getEISServices();

    // API
    public boolean isIdentical() throws EICSException {
        return false;
    }

    // API
    public boolean requiresRepositoryDescriptor() {
        return false;
    }

    // API
    public boolean supportEvents() {
        return false;
    }

    // API
    public EventInteractionDesc createEventInteractionDescriptor()
            throws EICSException {
        throw new EICSException("Event interaction descriptor not available.");
    }

    // API
    public AbstractMessageListener createMessageListener() throws EICSException {
        throw new EICSException("Message listener not available.");
    }

    // API
    public AbstractOutboundFormatter createOutboundFormatter()
            throws EICSException {
        throw new EICSException("Outbound formatter not available.");
    }

}
