/*
 * Relays requests arriving on a JMS topic to an integration component over HTTP, and publishes
 * each reply to the destination the request names. startListener must be called first: it
 * registers this object with a subscriber on the configured inbound topic, so onMessage then runs
 * once per delivered message. onMessage turns the message body into a MessageEvent, sends its JDOM
 * request document to the configured host and port, and publishes the response document. Any
 * failure, including an unusable reply destination, is published instead as an error record on the
 * configured error topic, carrying the incoming correlation ID.
 */
package com.evlavel.eics.listener;

import com.evlavel.eics.http.IntegrationComponentHTTPClient;
import com.evlavel.eics.util.EICSConfig;
import com.evlavel.ra.cci.JDOMRecord;
import com.evlavel.ra.util.ErrorDataBuilder;
import com.evlavel.util.MessagePublisher;
import com.evlavel.util.MessageSubscriber;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Properties;
import java.util.logging.Logger;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.naming.InitialContext;
import javax.resource.cci.Record;

import org.jdom.Document;

public class MessageListenerBean implements MessageListener {
    private final static String CLASS_NAME =
        "com.evlavel.MessageListenerBean";
    private final static Logger logger =
        Logger.getLogger(CLASS_NAME);

    /**
     * Shared by the subscriber and by every publisher this class creates, including the error
     * publisher.
     */
    private InitialContext ctx = null;
    private String hostName = null;
    /**
     * Paired with hostName to build a new HTTP client for each message.
     */
    private int port ;

    public MessageListenerBean(InitialContext ctx, String hostName, int port) {
        this.ctx = ctx;
        this.hostName = hostName;
        this.port = port;
    }

    /**
     * Destination and factory names come from the inbound.topic and inbound.topic.conn.factory
     * properties; passing this as the listener routes delivered messages to onMessage.
     */
    public void startListener() throws JMSException {
        final String METHOD_NAME = "startListener";
        logger.entering(CLASS_NAME, METHOD_NAME);
        Properties jmsProperties = EICSConfig.getJmsProperties();
        String destinationName = (String)jmsProperties.get("inbound.topic");
        String factoryName =
            (String)jmsProperties.get("inbound.topic.conn.factory");
        MessageSubscriber msgSub = new MessageSubscriber(ctx, 0,
                                                         destinationName, factoryName,
                                                         this);

        msgSub.subscribe();
        logger.exiting(CLASS_NAME, METHOD_NAME);
    }

    public void onMessage(Message msg) {
        final String METHOD_NAME = "onMessage";

        logger.entering(CLASS_NAME, METHOD_NAME, msg);
        // Declared outside the try so both catch blocks can attach it to the error report; it
        // stays null if reading it throws.
        String correlationId = null;

        try {

            correlationId = msg.getJMSCorrelationID();

            MessageEvent msgEvent = null;
            // If the message is neither a BytesMessage nor an ObjectMessage, msgEvent stays null,
            // and the getDestinationType call below throws a NullPointerException that the generic
            // catch reports.
            if (msg instanceof BytesMessage) {
                // The message body holds a serialized MessageEvent
                BytesMessage bytesMsg = (BytesMessage)msg;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The body is read in 100-byte chunks until readBytes returns -1; for example, a
                // 250-byte body is read as 100, 100, 50, then -1.
                byte[] buf = new byte[100];
                int numBytesRead = bytesMsg.readBytes(buf);
                while ( numBytesRead != -1) {
                    baos.write(buf, 0, numBytesRead);
                    numBytesRead = bytesMsg.readBytes(buf);
                }
                ByteArrayInputStream bais =
                    new ByteArrayInputStream(baos.toByteArray());
                ObjectInputStream ois = new ObjectInputStream(bais) {
                    // only a MessageEvent and its JDOMRecord payload are made from the bytes
                    protected Class resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                        // resolveClass runs for each class descriptor in the stream, so a payload
                        // that refers to any other serializable class fails with
                        // InvalidClassException, which the generic catch reports.
                        if (!desc.getName().equals(MessageEvent.class.getName())
                            && !desc.getName().equals(JDOMRecord.class.getName())) {
                            throw new InvalidClassException(desc.getName(), "not part of a MessageEvent");
                        }
                        return super.resolveClass(desc);
                    }
                };
                // If the top-level object is a JDOMRecord rather than a MessageEvent, this cast
                // throws ClassCastException.
                msgEvent = (MessageEvent)ois.readObject();
            } else if (msg instanceof ObjectMessage) {
                ObjectMessage objMsg = (ObjectMessage)msg;
                msgEvent = (MessageEvent)objMsg.getObject();
            }

            MessagePublisher msgPublisher =
                new MessagePublisher(ctx, msgEvent.getDestinationType(),
                                     msgEvent.getDestinationName(),
                                     msgEvent.getFactoryName());
            // When the reply destination is not valid, no HTTP call is made and an
            // invalid_queue_topic JMSException is reported instead.
            if (msgPublisher.isValid()) {
                IntegrationComponentHTTPClient client =
                    new IntegrationComponentHTTPClient(hostName,port);

                // The payload must be a JDOMRecord; any other type throws ClassCastException here,
                // which the generic catch reports.
                Document request = ((JDOMRecord)msgEvent.getPayload()).getDocument();
                System.out.println("exeucting method: "+msgEvent.getICName()+"."+msgEvent.getMethodName());
                Document resDoc = client.executeMethod(msgEvent.getICName(),
                                msgEvent.getMethodName(), request);

                JDOMRecord response = new JDOMRecord();
                response.setDocument(resDoc);
                msgPublisher.setPayload(response);
                // Message type, filter and correlation ID are copied from the request so the
                // receiver can match the reply to it.
                msgPublisher.setMessageType(msgEvent.getMessageType());
                msgPublisher.setMessageFilter(msgEvent.getMessageFilter());
                msgPublisher.setJMSCorrelationId(correlationId);
                msgPublisher.publish();
            } else {
                JMSException je = new JMSException("invalid_queue_topic");
                logger.throwing(CLASS_NAME, METHOD_NAME, je);
                postExceptionOnErrorTopic(je, correlationId);
            }
        } catch (JMSException je) {
            logger.throwing(CLASS_NAME, METHOD_NAME, je);
            postExceptionOnErrorTopic(je, correlationId);
        } catch (Exception ex) {
            logger.throwing(CLASS_NAME, METHOD_NAME, ex);
            postExceptionOnErrorTopic(ex, correlationId);
        }
    }
    /**
     * Builds an error record from the exception, labelled onMessage, and publishes it with message
     * type 0 to the error.topic destination. A JMSException while publishing is only logged, so
     * that report is lost without a retry.
     */
    private void postExceptionOnErrorTopic(Exception ee, String correlationId) {
        try {
            Properties jmsProperties = EICSConfig.getJmsProperties();
            ErrorDataBuilder builder = new ErrorDataBuilder(ee);
            Record record = builder.getRecord("onMessage");
            MessagePublisher msgPublisher =
                new MessagePublisher(ctx, 0,
                                     (String)jmsProperties.get("error.topic"),
                                     (String)jmsProperties.get("error.topic.conn.factory"));
            msgPublisher.setPayload(record);
            msgPublisher.setMessageType(0);
            msgPublisher.setJMSCorrelationId(correlationId);
            msgPublisher.publish();
        } catch (JMSException je) {
            logger.throwing(CLASS_NAME, "postException", je);
        }
    }

}
