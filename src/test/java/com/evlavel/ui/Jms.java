package com.evlavel.ui;

import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * A JMS client of the OpenJMS server the program uses (openjms/openjms.sh), and the poster of
 * Siebel outbound documents.
 */
public class Jms {
    public static InitialContext context() throws Exception {
        Hashtable<String, String> env = new Hashtable<>();
        // OpenJMS's RMI naming on localhost:1099, the registry where EventsIT also looks up
        // DataOutBoundServer.
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.exolab.jms.jndi.rmi.RmiJndiInitialContextFactory");
        env.put(Context.PROVIDER_URL, "rmi://localhost:1099/");
        return new InitialContext(env);
    }

    /** Collects the messages of a topic that the selector (may be null) lets through. */
    public static BlockingQueue<Message> subscribe(String topic, String selector) throws Exception {
        InitialContext ctx = context();
        TopicConnection connection = ((TopicConnectionFactory) ctx.lookup("JmsTopicConnectionFactory")).createTopicConnection();
        // Not transacted: each message is acknowledged as it is delivered.
        TopicSession session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
        BlockingQueue<Message> received = new LinkedBlockingQueue<>();
        // Messages arrive on the JMS thread; the blocking queue hands them to the test, which
        // polls with a timeout.
        session.createSubscriber((Topic) ctx.lookup(topic), selector, false).setMessageListener(received::add);
        // Delivery begins only once the connection is started, after the listener is set.
        connection.start();
        return received;
    }

    /** Posts a Siebel message to the outbound servlet as Siebel does: URL-encoded. */
    public static void outbound(String io, String body) throws Exception {
        String message = "<SiebelMessage MessageType=\"Integration Object\" IntObjectName=\"" + io + "\">" + body + "</SiebelMessage>";
        // The whole encoded message is the body, with no parameter name.
        new Browser().postRaw("/siebel/outbound", URLEncoder.encode(message, "UTF-8"));
    }
}
