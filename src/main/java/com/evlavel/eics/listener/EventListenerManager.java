/*
 * Starts and stops event listeners for each business method marked as an event across all
 * integration components. Each running listener is kept in a static map keyed by the text of its
 * EventIdentifier, which is built from the component name and the method name. startEvents walks
 * the components supplied by IntegrationComponentMgrFactory and calls startEvent for each event
 * method, logging a failed event so the rest still start. startEvent fills a four-slot init array
 * from the descriptor, then initializes, identifies, starts and records the listener. When the
 * enableRMIOutbound flag is on, startEvents first starts the RMI outbound server and startEvent
 * registers each event's outbound formatter with it. stopEvent rebuilds the same key to stop and
 * forget a listener.
 */
package com.evlavel.eics.listener;

import com.evlavel.eics.component.IntegrationComponentMgr;
import com.evlavel.eics.component.IntegrationComponentMgrFactory;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.ConnectionDesc;
import com.evlavel.eics.descriptor.EventConnectionDesc;
import com.evlavel.eics.descriptor.EventInteractionDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.descriptor.InvalidDescriptorException;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.outbound.DataOutBoundServerImpl;
import com.evlavel.eics.services.EISServices;
import com.evlavel.eics.util.EICSConfig;
import com.evlavel.ra.cci.EventInteractionSpec;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionSpec;

/**
 * Manages loading of all event listeners on startup of EICS
 */
public class EventListenerManager implements Serializable {

    private static final String CLASS_NAME = "com.evlavel.eics.evlavel.EventListenerManager";
    /**
     * Written by startEvent and read and pruned by stopEvent, keyed by identifier.toString();
     * starting the same component and method twice replaces the earlier entry.
     */
    private static TreeMap eventMap = null;
    private static final Logger logger = Logger.getLogger(CLASS_NAME);
    
    static {
        eventMap = new TreeMap();
    }
    
    /**
     * Loads each event listener. This method must be called after the
     * IntegrationComponentMgr is initialized.
     */
    public static void startEvents() {
        final String method = "startEvents";
        logger.entering(CLASS_NAME, method);
        try {
            // If the default JNDI context cannot be created, the exception is logged and no
            // listener is started.
            startEvents(new InitialContext());
        } catch (NamingException ne) {
            logger.throwing(CLASS_NAME, method, ne);
        }
        logger.exiting(CLASS_NAME, method);
    }

    /**
     * Loads each event listener. This method must be called after the
     * IntegrationComponentMgr is initialized.
     * 
     * @param ctx
     *            Context
     */
    public static void startEvents(Context ctx) {
        final String method = "startEvents";
        logger.entering(CLASS_NAME, method);
        try {
        	// The outbound server is started once, before any listener, because startEvent checks
        	// the same flag to register each event's formatter with it.
        	if (EICSConfig.getFlag("enableRMIOutbound")){
                System.out.println("*** JUST BEFORE STARTING DOBS");
        		DataOutBoundServerImpl.start();
        	}
            IntegrationComponentMgr manager = IntegrationComponentMgrFactory
                    .getInstance();

            Collection collection = manager.getIntegrationComponents();
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                IntegrationComponentDesc component = (IntegrationComponentDesc) iterator
                        .next();

                // Iterate through methods
                Collection descriptors = component.getBusinessMethods();
                Iterator descIterator = descriptors.iterator();
                while (descIterator.hasNext()) {
                    BusinessMethodDesc desc = (BusinessMethodDesc) descIterator
                            .next();
                    // Methods not flagged as events get no listener and are skipped.
                    if (desc.isEvent()) {
                        // one that fails is reported and the others still start
                        try {
                            startEvent(component.getName(), desc);
                        } catch (Exception ee) {
                            logger.log(Level.WARNING, "failed_starting_event " + component.getName() + ":" + desc.getName(), ee);
                        }
                    }
                }
            }
        } catch (Exception ee) {
            // Reached when the manager lookup or a component walk throws; the components not yet
            // visited are skipped, while events already started keep running.
            logger.warning("failed_starting_event");
            logger.throwing(CLASS_NAME, method, ee);
        }
        logger.exiting(CLASS_NAME, method);

    }

    /**
     * Starts a single event listener
     * 
     * @param icName
     *            The name of the Integration Component which generates the
     *            event
     * @param descriptor
     *            The BusinessMethodDesc for the event listener which is being
     *            started.
     * @throws EICSException
     */
    public static void startEvent(String icName, BusinessMethodDesc descriptor)
            throws EICSException {
        final String method = "startEvent";
        logger.entering(CLASS_NAME, method, descriptor.getName());
        Connection connection = null;
        ConnectionSpec cSpec = null;

        // Only InvalidDescriptorException is wrapped below; any other exception, including an
        // unchecked one from these descriptor calls, propagates unchanged, and startEvents catches
        // it per event.
        try {
            // stopEvent rebuilds an identifier from the same icName and method name, so its
            // toString() matches the key stored here.
            EventIdentifier identifier = new EventIdentifier(icName, descriptor
                    .getName());

            EISServices service = descriptor.getEISService();
            EventConnectionDesc eventConDesc = descriptor
                    .getEventConnectionDescriptor();

            // Get the ConnectionSpec
            if (eventConDesc != null) {
                // With no event connection descriptor, cSpec stays null and the listener receives
                // null in the CONNECTION_SPEC_INDEX slot.
                cSpec = (ConnectionSpec) eventConDesc.getConnectionObject();
            }

            ConnectionDesc cDesc = descriptor.getConnectionDescriptor();

            EventInteractionDesc iDesc = descriptor.getEventInteractionDescriptor();
            EventInteractionSpec eventInteractionSpec = iDesc.getEventInteractionSpec();

            // Sized for exactly the four AbstractMessageListener index constants used below, so
            // init can read each value from its fixed slot; a new slot needs a larger array.
            Object [] objs = new Object[4];

            objs[AbstractMessageListener.CONNECTION_DESC_INDEX] = cDesc;
            objs[AbstractMessageListener.CONNECTION_SPEC_INDEX] = cSpec; 
            objs[AbstractMessageListener.EIS_SERVICES_INDEX] = service;

            objs[AbstractMessageListener.INTERACTION_SPEC_INDEX] = eventInteractionSpec;

            AbstractMessageListener listener = descriptor
                    .getMessageListener();

            // Initialize the listener
            listener.init(objs);
            
            // The identifier is set after init and before start, so the listener already knows
            // which event it serves when it begins running.
            listener.setEventIdentifier(identifier);
                        
            // Start the listener
            listener.start();
            // Recorded only after start returns; if init or start throws, nothing is stored and
            // stopEvent later finds no entry for this event.
            eventMap.put(identifier.toString(), listener);
            
            // A formatter registration failure is only logged at fine level, so the listener stays
            // running and recorded.
            if (EICSConfig.getFlag("enableRMIOutbound")){
            	try {
            		DataOutBoundServerImpl.addEvent(descriptor);
            	} catch (EICSException ee) {
            		// an adapter without an outbound formatter has no RMI outbound events
            		logger.fine("no outbound formatter for " + identifier + ": " + ee.getMessage());
            	}
            }
        } catch (InvalidDescriptorException ie) {
            // Callers see a single checked type, and the original exception is kept as the cause.
            EICSException ee = new EICSException(ie.getMessage(), ie);
            logger.throwing(CLASS_NAME, method, ie);
            throw ee;
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (ResourceException re) {
                    // Ignore
                }
            }
        }
        logger.exiting(CLASS_NAME, method);
    }

    /**
     * Stops the specified event
     * 
     * @param icName
     *            The name of the Integration Component
     * @param descriptor
     *            The BusinessMethodDesc for the event
     */
    public static void stopEvent(String icName, BusinessMethodDesc descriptor) {
        final String method = "stopEvent";
        logger.entering(CLASS_NAME, method, descriptor.getName());

        try {
            EventIdentifier identifier = new EventIdentifier(icName, descriptor
                    .getName());
            AbstractMessageListener listener = (AbstractMessageListener) eventMap
                    .get(identifier.toString());

            // An unknown or already stopped event is ignored. If stop throws, the remove below is
            // skipped and the entry stays in the map.
            if (listener != null) {
                listener.stop();
                eventMap.remove(identifier.toString());
            }
        } catch (Exception ee) {
            // Failures are logged but not rethrown, so the caller cannot tell whether the listener
            // stopped.
            logger.throwing(CLASS_NAME, method, ee);
        }
        logger.exiting(CLASS_NAME, method);
    }
}
