/*
 * Base for event listeners that forward payloads to a JMS topic or queue. init must run first. It
 * unpacks the connection descriptor, event connection spec, EIS services and event interaction
 * spec from a four-element array. It then resolves the connection factory and destination names,
 * replacing "Default" with values from the EICS JMS properties, and checks once that a publisher
 * can be built from them. performAction then publishes each payload with a fresh correlation id
 * and a message filter taken from the event identifier. It returns either that id or a reply
 * fetched by ResponseListener. Subclasses implement start and stop.
 */
package com.evlavel.eics.listener;

import com.evlavel.LConfig;
import com.evlavel.eics.descriptor.ConnectionDesc;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.services.EISServices;
import com.evlavel.eics.util.EICSConfig;
import com.evlavel.ra.cci.EventConnectionSpec;
import com.evlavel.ra.cci.EventInteractionSpec;
import com.evlavel.util.LoggerFactory;
import com.evlavel.util.MessagePublisher;

import java.io.IOException;
import java.io.Serializable;
import java.rmi.server.UID;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.jdom.JDOMException;

public abstract class AbstractMessageListener implements Serializable {

    private static final String CLASS_NAME = "com.evlavel.eics.listener.AbstractMessageListener";

    private static final Logger logger = LoggerFactory.getLogger(CLASS_NAME,
            "eics-bundle");

    /**
     * These four indexes fix the layout of the array init expects: connection descriptor,
     * connection spec, EIS services, interaction spec.
     */
    public static final int CONNECTION_DESC_INDEX = 0;

    public static final int CONNECTION_SPEC_INDEX = 1;

    public static final int EIS_SERVICES_INDEX = 2;

    public static final int INTERACTION_SPEC_INDEX = 3;

    /**
     * Supplies the message filter in performAction. If it is unset there, publishing fails inside
     * the try and performAction returns null.
     */
    private EventIdentifier eventIdentifier = null;

    protected ConnectionDesc cDesc = null;

    protected EventConnectionSpec eventCSpec = null;

    protected EventInteractionSpec eventISpec = null;

    protected EISServices service = null;

    /**
     * Resolved by init and reused by every performAction call; null until init has run.
     */
    private String connectionFactoryName = null;

    private String destinationName = null;

    private String responseConnectionFactoryName = null;

    private String responseTopicName = null;

    protected AbstractMessageListener() {
    }

    public void init(Object[] objs) throws EICSException {
        logger.entering(CLASS_NAME, "init", objs);
        // Only the length is checked. An element of the wrong type fails with a
        // ClassCastException, which is not wrapped as EICSException.
        if (objs.length != 4) {
            throw new EICSException("Invalid argument length.");
        }
        try {
            // Loads the configuration before the JMS properties are read. Configuration failures
            // reach the JDOMException and IOException handlers below.
            EICSConfig.getInstance();
            Properties properties = EICSConfig.getJmsProperties();
            eventISpec = (EventInteractionSpec) objs[INTERACTION_SPEC_INDEX];
            cDesc = (ConnectionDesc) objs[CONNECTION_DESC_INDEX];
            eventCSpec = (EventConnectionSpec) objs[CONNECTION_SPEC_INDEX];
            service = (EISServices) objs[EIS_SERVICES_INDEX];

            connectionFactoryName = eventISpec.getEventConnectionFactoryName();
            destinationName = eventISpec.getEventTopicQueueName();

            // JMS type 0 is a topic, anything else a queue
            if (eventISpec.getJmsType() == 0) {

                if (connectionFactoryName.equals("Default")) {
                    connectionFactoryName = (String) properties
                            .get("event.topic.conn.factory");
                }
                if (destinationName.equals("Default")) {
                    destinationName = (String) properties.get("event.topic");
                }

            } else {
                if (connectionFactoryName.equals("Default")) {
                    connectionFactoryName = (String) properties
                            .get("event.queue.conn.factory");
                }
                if (destinationName.equals("Default")) {
                    destinationName = (String) properties.get("event.queue");
                }
            }

            InitialContext context = new InitialContext(LConfig.getJndiEnvironment());

            // The publisher is built only to check the resolved names and is not kept. The context
            // is closed right after.
            MessagePublisher publisher = new MessagePublisher(context,
                    eventISpec.getJmsType(), destinationName,
                    connectionFactoryName);
            context.close();
            if (!publisher.isValid()) {
                // Passes a message key with the factory and destination names as arguments, so the
                // error shows which pair was rejected.
                EICSException ee = new EICSException("invalid_jms_parameters",
                        new Object[] { connectionFactoryName, destinationName });
                logger.throwing(CLASS_NAME, "init", ee);
                throw ee;
            }
        } catch (JDOMException je) {
            EICSException ee = new EICSException("jdom_exception", je);
            logger.throwing(CLASS_NAME, "init", je);
            throw ee;
        } catch (IOException ie) {
            EICSException ee = new EICSException("io_exception", ie);
            logger.throwing(CLASS_NAME, "init", ie);
            throw ee;
        } catch (NamingException ne) {
            EICSException ee = new EICSException("naming_exception", ne);
            logger.throwing(CLASS_NAME, "init", ne);
            throw ee;
        }
        eventISpec = (EventInteractionSpec) objs[INTERACTION_SPEC_INDEX];
        cDesc = (ConnectionDesc) objs[CONNECTION_DESC_INDEX];
        eventCSpec = (EventConnectionSpec) objs[CONNECTION_SPEC_INDEX];
        service = (EISServices) objs[EIS_SERVICES_INDEX];
        logger.exiting(CLASS_NAME, "init");
    }

    public abstract void start() throws EICSException;

    public abstract void stop() throws EICSException;

    public void setEventIdentifier(EventIdentifier eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    public EventIdentifier getEventIdentifier() {
        return eventIdentifier;
    }

    public void setEventInteractionSpec(EventInteractionSpec eventISpec) {
        this.eventISpec = eventISpec;
    }

    public EventInteractionSpec getEventInteractionSpec() {
        return eventISpec;
    }

    /**
     * Logs and swallows every exception thrown inside the try and then returns null. With FINEST
     * logging on, a null payload throws from the logging line before the try.
     */
    public Object performAction(Object obj) {
        Object response = null;
        String correlationId = null;
        InitialContext context = null;
        logger.entering(CLASS_NAME, "performAction");
        if (logger.isLoggable(Level.FINEST)) {
            logger.finest(obj.toString());
        }
        try {
            // The UID is used both as the JMS correlation id and, when no reply is expected, as
            // the return value, so callers can match later replies to this event.
            UID uid = new UID();
            correlationId = uid.toString();

            EICSConfig.getJmsProperties();

            int jmsType = eventISpec.getJmsType();

            context = new InitialContext(LConfig.getJndiEnvironment());

            // Each call creates its own context and publisher from the names init resolved.
            MessagePublisher msgPub = new MessagePublisher(context, jmsType,
                    destinationName, connectionFactoryName);
            msgPub.setPayload(obj);
            // The filter is the identifier's "component:method" text, for example
            // "Orders:created".
            msgPub.setMessageFilter(eventIdentifier.toString());
            msgPub.setJMSCorrelationId(correlationId);

            msgPub.publish();
            logger.finer("publised_message");

            // reply type 0: no reply expected, the correlation id is returned
            if (eventISpec.getReplyType() == 0) {
                response = correlationId;
            } else {
                // Waits for a reply carrying correlationId, using the same context. That context
                // stays open until the finally block closes it.
                ResponseListener listener = new ResponseListener();
                response = listener
                        .getResponse(context, correlationId);
            }
        } catch (NamingException ne) {
            logger.warning("NamingException: " + ne.getMessage());
        } catch (JMSException je) {
            logger.warning("JMSException: " + je.getMessage());
        } catch (JDOMException je) {
            logger.throwing(CLASS_NAME, "performAction", je);
            logger.severe("jdom_exception");
        } catch (IOException ie) {
            logger.throwing(CLASS_NAME, "performAction", ie);
            logger.severe("io_exception");
        } catch (Exception ee) {
            logger.throwing(CLASS_NAME, "performAction", ee);
            logger.severe("generic_exception");
        } finally {
            // The context is closed on every path out of the try; a failure to close is only
            // logged.
            if (context != null) {
                try {
                    context.close();
                } catch (NamingException ne) {
                    logger.warning("NamingException: " + ne.getMessage());
                }
            }
        }
        logger.exiting(CLASS_NAME, "performAction");
        return response;
    }

}
