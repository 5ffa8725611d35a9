package com.evlavel.ra.siebel.eai.factory;

import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.descriptor.ConnectionDesc;
import com.evlavel.eics.descriptor.EventInteractionDesc;
import com.evlavel.eics.descriptor.InteractionDesc;
import com.evlavel.eics.descriptor.RepositoryDesc;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.factory.EISServicesFactory;
import com.evlavel.eics.listener.AbstractMessageListener;
import com.evlavel.eics.services.EISServices;
import com.evlavel.ra.siebel.eai.catalog.SiebelCatalog;
import com.evlavel.ra.siebel.eai.descriptor.SiebelConnectionDesc;
import com.evlavel.ra.siebel.eai.descriptor.SiebelEventInteractionDesc;
import com.evlavel.ra.siebel.eai.descriptor.SiebelInteractionDesc;
import com.evlavel.ra.siebel.eai.descriptor.SiebelRepositoryDesc;
import com.evlavel.ra.siebel.eai.listener.SiebelMessageListener;
import com.evlavel.ra.siebel.eai.services.SiebelServices;

import java.util.logging.Logger;

/**
 * An adapter factory is a factory that is used to create services for a
 * specific data/application adapter.
 * <p>
 * To create a new adapter/factory, <br>
 * <ol>
 * 
 * <li>Extend com.evlavel.eics.factory.EISServicesFactory.</li>
 * <li>Implement the abstract methods below.</li>
 * </ol>
 * 
 * </p>
 * 
 * 
 */
public class SiebelServicesFactory extends EISServicesFactory {
	private static final String CLASS_NAME = "com.evlavel.ra.siebel.eai.factory.SiebelServicesFactory";
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	/**
	 * Gets the name id of the adapter type (AdapterFactory).
	 * 
	 * @return String the unique name id of the adapter.
	 */
	public String getAdapterId() throws EICSException {
		// This is a fixed id for the adapter type, the same for every factory instance. It is
		// lowercase, unlike the display name.
		return "siebel";
	}

	/**
	 * Gets the display name of the adapter type (AdapterFactory).
	 * 
	 * @return String the display name of the adapter.
	 */
	public String getAdapterDisplayName() throws EICSException {
		// This is used only for display. getAdapterId is the identifier.
		return "Siebel";
	}

	/**
	 * Creates a Connection <code>Descriptor</code> for this adapter.
	 * 
	 */
	public ConnectionDesc createConnectionDescriptor() throws EICSException {
		// Any exception from building the descriptor, checked or runtime, is wrapped in
		// EICSException with the original as cause. Callers therefore see one exception type. The
		// message is whatever ex.getMessage() returns, which may be null.
		try {
			return new SiebelConnectionDesc();
		} catch (Exception ex) {
			throw new EICSException(ex.getMessage(), ex);
		}
	}

	/**
	 * Create a Repsitory Descriptor to describe the new repository.
	 * 
	 */
	public RepositoryDesc createRepositoryDescriptor() throws EICSException {
		// This wraps exceptions the same way as createConnectionDescriptor. It never returns null.
		try {
			return new SiebelRepositoryDesc();
		} catch (Exception ex) {
			throw new EICSException(ex.getMessage(), ex);
		}
	}

	/**
	 * Creates a <code>InteractionDescriptor</code> for this factory. If this
	 * adapter doesn't not support this then <code>null/<code> should be
	 * returned.
	 * 
	 */
	public InteractionDesc createInteractionDescriptor() throws EICSException {
		// This wraps exceptions the same way as createConnectionDescriptor. It always returns a
		// descriptor, never null, so interactions are supported.
		try {
			return new SiebelInteractionDesc();
		} catch (Exception ex) {
			throw new EICSException(ex.getMessage(), ex);
		}
	}

	/**
	 * Creates a <code>EventInteractionDescriptor</code> for this factory. If
	 * this adapter doesn't not support this then <code>null/<code> should be
	 * returned.
	 * 
	 */
	public EventInteractionDesc createEventInteractionDescriptor()
			throws EICSException {
		// This wraps exceptions the same way as createConnectionDescriptor. It never returns null,
		// which fits supportEvents returning true.
		try {
			return new SiebelEventInteractionDesc();
		} catch (Exception ex) {
			throw new EICSException(ex.getMessage(), ex);
		}
	}

	/**
	 * Create the catalog to reflect the data resource this adapter connects to
	 * in a hierarchical (or tabular) format. A Catalog is used by tools during
	 * design-time to create objects that call or interact with the backend EIS.
	 * A function is usually not anything in the EIS specialized, but the
	 * interaction spec properties needed to execute the or call the real
	 * function in the EIS.
	 * 
	 * @param descriptor
	 *            the repository descriptor used to initialize the catalog.
	 * @param services
	 *            the EIS services.
	 * @return Catalog the adpter specific catalog.
	 */
	public Catalog getCatalog(RepositoryDesc descriptor, EISServices services)
			throws CatalogException {
		// A new catalog is built on each call, and nothing is cached between calls.
		Catalog catalog = new SiebelCatalog();
		// init runs before the catalog is returned, so callers never receive an uninitialized
		// catalog. A CatalogException from init propagates as is, without EICSException wrapping.
		catalog.init(descriptor, services);
		return catalog;
	}

	/**
	 * Creates a new instance of a <code>EISServices</code> implementation for
	 * this adapter.
	 * 
	 */
	public EISServices getEISServices() {
		// Each call gives a separate SiebelServices instance. Nothing is shared between callers.
		return new SiebelServices();
	}

	/**
	 * If true, means all instances of this adapter type are considered
	 * identical, else false if instances can be treated as unique.
	 */
	public boolean isIdentical() {
		// Returning false means each instance of this adapter is treated as unique rather than
		// interchangeable.
		return false;
	}

	/**
	 * Always returns true.
	 * 
	 */
	public boolean requiresRepositoryDescriptor() {
		// This matches createRepositoryDescriptor, which always builds a SiebelRepositoryDesc.
		// getCatalog also takes a repository descriptor to initialize the catalog.
		return true;
	}

	/**
	 * If the repository supports events then this method should return true.
	 * This is used to determine what design interactions will be displayed in
	 * the interaction explorer.
	 * 
	 */
	public boolean supportEvents() {
		// This stays true together with createEventInteractionDescriptor and
		// createMessageListener, both of which return real objects.
		return true;
	}

	/**
	 * A new SiebelMessageListener is created per call. Nothing here throws, though EICSException
	 * is declared.
	 */
	public AbstractMessageListener createMessageListener() throws EICSException {
		return new SiebelMessageListener();
	}
}
