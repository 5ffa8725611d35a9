/*
 * Waits for one JMS reply identified by a correlation id. getResponse subscribes this object to
 * the response topic and connection factory named in the JMS properties, then polls once a second.
 * The poll ends when onMessage, running on the delivery thread, stores a response or sets the
 * error flag, or when 60 seconds pass. getResponse then stops the subscription and returns what
 * arrived. Object messages yield their object and text messages become a JDOMRecord, while any
 * other type sets the flag, so the wait ends with null.
 */
package com.evlavel.eics.listener;

import com.evlavel.eics.util.EICSConfig;
import com.evlavel.ra.cci.JDOMRecord;
import com.evlavel.util.LoggerFactory;
import com.evlavel.util.MessageSubscriber;

import java.io.IOException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;
import javax.naming.Context;

import org.jdom.JDOMException;

public class ResponseListener implements MessageListener {

    private static final String CLASS_NAME = "con.evlavel.eics.listener.ResponseListener";
    private static final Logger logger = LoggerFactory.getLogger(CLASS_NAME,
            "eics-bundle");

    /** How long getResponse waits for the reply, in milliseconds. */
    private static final long TIMEOUT = 60000;

    // set by the delivering thread, read by the waiting one
    private volatile Object response = null;

    /**
     * Set when a message cannot be turned into a response, which ends the wait early with a null
     * result.
     */
    private volatile boolean exception = false;

    public ResponseListener() {

    }

    public Object getResponse(Context ctx, String jmsCorrelationId)
            throws JMSException, JDOMException, IOException {
        final String method = "getResponse";
        logger.entering(CLASS_NAME, method, jmsCorrelationId);

        EICSConfig.getInstance();
        Properties props = EICSConfig.getJmsProperties();

        // Subscribe for the response message
        MessageSubscriber subscriber = new MessageSubscriber(ctx,
                0, props
                        .getProperty("event.response.topic"), props
                        .getProperty("event.response.topic.conn.factory"), this);
        // Set before subscribe() so the id is already in place when the subscription is created.
        subscriber.setJmsCorrelationId(jmsCorrelationId);
        subscriber.subscribe();

        // Wait for the response or exception, or until the time is up
        long end = System.currentTimeMillis() + TIMEOUT;
        // Checked at one-second steps, so a reply is noticed up to about a second after it
        // arrives. An interrupt is swallowed and the loop keeps waiting until one of the three
        // conditions holds.
        while (response == null && !exception && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ie) {
            	//ignore
            }
        }

        // Reached on reply, error and timeout alike, so the subscription ends in each of these
        // cases.
        subscriber.stop();

        logger.exiting(CLASS_NAME, method);

        // Null is returned both on timeout and after an error message, so callers cannot tell the
        // two apart.
        return response;
    }

    /**
     * Receives a response message and stores it as the response.
     * 
     * @param message
     *            The JMS Message returned as the response.
     */
    public void onMessage(Message message) {
        final String method = "onMessage";
        logger.entering(CLASS_NAME, method, message);

        try {
            if (message instanceof ObjectMessage) {
                response = ((ObjectMessage) message).getObject();

            } else if (message instanceof TextMessage) {
                // A text reply is wrapped in a JDOMRecord that holds the document built from its
                // text.
                JDOMRecord record = new JDOMRecord();
                record.setDocumentString(((TextMessage) message).getText());
                response = record;
            } else if (message instanceof BytesMessage) {
                // BytesMessage not implemented
                logger.severe("bytes_message_not_implemented_yet");
                exception = true;
            } else {
                logger.severe("unknown_message_type: " + message);
                exception = true;
            }
        } catch (JMSException je) {
            logger.throwing(CLASS_NAME, method, je);
            // A JMS failure while reading the message also ends the wait with a null result.
            exception = true;

        }
        logger.exiting(CLASS_NAME, method);
    }
}
