/*
 * Sends a single message built from a payload to a topic or queue named in a naming context,
 * opening and closing a fresh connection on each publish call. The constructor looks up the
 * connection factory and destination once and only logs a naming failure, so a bad name surfaces
 * later when isValid returns false and publish throws. The payload, message type, filter and
 * correlation id can be set in any order before publish, since createMessage reads them each time
 * it builds a message.
 */
package com.evlavel.util;

import com.evlavel.ra.cci.JDOMRecord;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.NamingException;

/**
 * Publishes one payload to a JMS topic (destination type 0) or queue (any other type), both
 * looked up by name in the given context. Message type 0 sends text (a JDOMRecord as its
 * document), 1 bytes, 2 (the default) a serialized object. The message filter travels as the
 * JMSType header, which subscribers select on.
 */
public class MessagePublisher
{
    private static final String CLASS_NAME = "com.evlavel.util.MessagePublisher";
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * 0 selects a topic and any other value a queue; it is fixed at construction.
     */
    private int destType = 0;
    private Object factory = null;
    private Object destination = null;
    private Object payload = null;
    /**
     * 0 gives a text message, 1 a bytes message and any other value an object message.
     */
    private int messageType = 2;
    private String messageFilter = null;
    private String correlationId = null;

    public MessagePublisher(Context ctx, int destType, String destName, String factoryName)
    {
        this.destType = destType;
        try
        {
            // If the factory lookup fails, the destination is never looked up and both stay null.
            factory = ctx.lookup(factoryName);
            destination = ctx.lookup(destName);
        }
        catch (NamingException ex)
        {
            logger.log(Level.WARNING, "cannot look up " + factoryName + " or " + destName, ex);
        }
    }

    /**
     * True when the factory and the destination were found and are of the destination type.
     */
    public boolean isValid()
    {
        // A topic factory found under a queue destination type fails these checks, so a type
        // mismatch counts as invalid just like a failed lookup.
        if (destType == 0)
        {
            return factory instanceof TopicConnectionFactory && destination instanceof Topic;
        }
        return factory instanceof QueueConnectionFactory && destination instanceof Queue;
    }

    public void setPayload(Object payload)
    {
        this.payload = payload;
    }

    public void setMessageType(int messageType)
    {
        this.messageType = messageType;
    }

    public void setMessageFilter(String messageFilter)
    {
        this.messageFilter = messageFilter;
    }

    public void setJMSCorrelationId(String correlationId)
    {
        this.correlationId = correlationId;
    }

    private Message createMessage(Session session) throws JMSException
    {
        Message message;
        if (messageType == 0)
        {
            // A JDOMRecord is sent as its document text; other payloads go through String.valueOf,
            // so a null payload is sent as the text "null".
            String text = payload instanceof JDOMRecord
                ? ((JDOMRecord) payload).getDocumentString() : String.valueOf(payload);
            message = session.createTextMessage(text);
        }
        else if (messageType == 1)
        {
            BytesMessage bytes = session.createBytesMessage();
            // Type 1 requires a byte array payload, and anything else fails the cast with
            // ClassCastException.
            bytes.writeBytes((byte[]) payload);
            message = bytes;
        }
        else
        {
            // Any other type requires a Serializable payload, or the cast throws
            // ClassCastException.
            message = session.createObjectMessage((Serializable) payload);
        }
        // An unset filter or correlation id leaves that header as the provider sets it, rather
        // than writing null into it.
        if (messageFilter != null)
        {
            message.setJMSType(messageFilter);
        }
        if (correlationId != null)
        {
            message.setJMSCorrelationID(correlationId);
        }
        return message;
    }

    public void publish() throws JMSException
    {
        if (!isValid())
        {
            throw new JMSException("no connection factory or destination to publish to");
        }
        if (destType == 0)
        {
            // A new connection is opened per call; closing it in finally also closes the session
            // and publisher made from it, even when publishing throws.
            TopicConnection connection = ((TopicConnectionFactory) factory).createTopicConnection();
            try
            {
                // The session is not transacted and acknowledges automatically, so the message is
                // sent at once with no commit.
                TopicSession session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
                session.createPublisher((Topic) destination).publish(createMessage(session));
            }
            finally
            {
                connection.close();
            }
        }
        else
        {
            QueueConnection connection = ((QueueConnectionFactory) factory).createQueueConnection();
            try
            {
                QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
                session.createSender((Queue) destination).send(createMessage(session));
            }
            finally
            {
                connection.close();
            }
        }
        // Logged only after a send that did not throw.
        logger.fine("published to " + destination + " filter " + messageFilter);
    }
}
