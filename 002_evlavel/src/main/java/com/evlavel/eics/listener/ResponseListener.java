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

    private Object response = null;

    private boolean exception = false;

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
        subscriber.setJmsCorrelationId(jmsCorrelationId);
        subscriber.subscribe();

        // Wait for the response or exception
        while (response == null && !exception) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ie) {
            	//ignore
            }
        }

        subscriber.stop();

        logger.exiting(CLASS_NAME, method);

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
                response = new JDOMRecord();
                ((JDOMRecord) response).setDocumentString(((TextMessage) message).getText());	
            } else if (message instanceof BytesMessage) {
                // BytesMessage not implemented
                logger.severe("bytes_message_not_implemented_yet");
                exception = true;
            }
        } catch (JMSException je) {
            logger.throwing(CLASS_NAME, method, je);
            exception = true;

        }
        logger.exiting(CLASS_NAME, method);
    }
}
