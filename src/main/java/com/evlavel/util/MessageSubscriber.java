/*
 * Listens to a topic or queue named in a naming context and passes each matching message to the
 * given listener. Construction only stores the settings. The filter and correlation id must be set
 * before subscribe, which looks up the factory and destination, builds a selector from them,
 * registers the listener and starts the connection. stop closes that connection and clears the
 * field, so a later subscribe opens a new one.
 */
package com.evlavel.util;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageListener;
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
 * Delivers the messages of a JMS topic (destination type 0) or queue (any other type) to a
 * listener until stopped. A message filter selects on the JMSType header that MessagePublisher
 * sets, a correlation id on JMSCorrelationID.
 */
public class MessageSubscriber
{
    private Context ctx = null;
    private int destType = 0;
    private String destName = null;
    private String factoryName = null;
    private MessageListener listener = null;
    private String messageFilter = null;
    private String correlationId = null;
    /**
     * Holds the open connection between subscribe and stop, and is null otherwise.
     */
    private Connection connection = null;

    public MessageSubscriber(Context ctx, int destType, String destName, String factoryName,
        MessageListener listener)
    {
        this.ctx = ctx;
        this.destType = destType;
        this.destName = destName;
        this.factoryName = factoryName;
        this.listener = listener;
    }

    public void setMessageFilter(String messageFilter)
    {
        this.messageFilter = messageFilter;
    }

    public void setJmsCorrelationId(String correlationId)
    {
        this.correlationId = correlationId;
    }

    private String getSelector()
    {
        String selector = null;
        if (messageFilter != null)
        {
            // Single quotes are doubled as selector syntax requires, so a filter of o'k becomes
            // JMSType = 'o''k'.
            selector = "JMSType = '" + messageFilter.replaceAll("'", "''") + "'";
        }
        if (correlationId != null)
        {
            String c = "JMSCorrelationID = '" + correlationId.replaceAll("'", "''") + "'";
            // With both set, the selector reads JMSType = 'a' AND JMSCorrelationID = 'b'; with
            // neither set it stays null, which selects every message.
            selector = selector == null ? c : selector + " AND " + c;
        }
        return selector;
    }

    public void subscribe() throws JMSException
    {
        Object factory;
        Object destination;
        try
        {
            factory = ctx.lookup(factoryName);
            destination = ctx.lookup(destName);
        }
        catch (NamingException ex)
        {
            // Naming errors are rethrown as a JMSException with the naming exception linked, so
            // callers handle one exception type.
            JMSException je = new JMSException("cannot look up " + factoryName + " or " + destName
                + ": " + ex.getMessage());
            je.setLinkedException(ex);
            throw je;
        }
        if (destType == 0)
        {
            TopicConnection tc = ((TopicConnectionFactory) factory).createTopicConnection();
            connection = tc;
            TopicSession session = tc.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
            // The false argument lets the subscriber also receive messages published on its own
            // connection.
            session.createSubscriber((Topic) destination, getSelector(), false)
                .setMessageListener(listener);
            // Delivery to the listener starts only after start, so the listener is in place before
            // any message can arrive.
            tc.start();
        }
        else
        {
            QueueConnection qc = ((QueueConnectionFactory) factory).createQueueConnection();
            connection = qc;
            QueueSession session = qc.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            session.createReceiver((Queue) destination, getSelector()).setMessageListener(listener);
            qc.start();
        }
    }

    public void stop() throws JMSException
    {
        if (connection != null)
        {
            // Closing the connection ends its session and consumer, so the listener gets no
            // further messages; a second call does nothing because the field is then null.
            connection.close();
            connection = null;
        }
    }
}
