/*
 * Client-side RMI proxy for a remote server session. Each call is forwarded through the RemoteRef
 * given to the constructor, which marshals the arguments, sends them to the exported session
 * object, and hands back its result or exception. A static initializer resolves one reflective
 * Method per interface operation, filling a set of static Class caches on demand through
 * loadClass. Each session method passes its Method, an array of boxed arguments and a fixed long
 * identifier to RemoteRef.invoke. All methods route exceptions the same way: runtime, remote and
 * declared checked exceptions pass through unchanged, and any other checked exception is wrapped
 * in UnexpectedException.
 */
package org.exolab.jms.server.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

import org.exolab.jms.client.JmsQueue;
import org.exolab.jms.client.JmsTopic;
import org.exolab.jms.client.rmi.RemoteJmsMessageListenerIfc;

/**
 * Final, and holding no state beyond the inherited ref, so an instance is only a handle to one
 * remote session; equals and hashCode come from RemoteObject and compare that ref rather than any
 * session data.
 */
public final class RmiJmsServerSession_Stub
    extends RemoteStub
    implements RemoteJmsServerSessionIfc, Remote
{
    /**
     * Fixed so that a serialized stub can still be read by a peer holding this same class
     * definition; changing it makes older serialized stubs unreadable.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * The Method fields are resolved once in the static block and shared by every instance. Each
     * one is handed to ref.invoke to name the interface operation, and all of them are set before
     * any instance can exist, because a failed lookup aborts class initialization.
     */
    private static java.lang.reflect.Method acknowledgeMessageMethod;
    private static java.lang.reflect.Method closeMethod;
    private static java.lang.reflect.Method commitMethod;
    /**
     * Separate from commitMethod because commit is overloaded; this one takes an Xid and a
     * boolean, so both overloads need their own Method and their own identifier.
     */
    private static java.lang.reflect.Method commitXidMethod;
    private static java.lang.reflect.Method createBrowserMethod;
    private static java.lang.reflect.Method createPublisherMethod;
    private static java.lang.reflect.Method createQueueMethod;
    private static java.lang.reflect.Method createReceiverMethod;
    private static java.lang.reflect.Method createSenderMethod;
    private static java.lang.reflect.Method createSubscriberMethod;
    private static java.lang.reflect.Method createTopicMethod;
    private static java.lang.reflect.Method deleteBrowserMethod;
    private static java.lang.reflect.Method deletePublisherMethod;
    private static java.lang.reflect.Method deleteReceiverMethod;
    private static java.lang.reflect.Method deleteSenderMethod;
    private static java.lang.reflect.Method deleteSubscriberMethod;
    private static java.lang.reflect.Method enableAsynchronousDeliveryMethod;
    private static java.lang.reflect.Method endMethod;
    private static java.lang.reflect.Method forgetMethod;
    private static java.lang.reflect.Method getClientIdMethod;
    private static java.lang.reflect.Method getResourceManagerIdMethod;
    private static java.lang.reflect.Method getSessionIdMethod;
    private static java.lang.reflect.Method getTransactionTimeoutMethod;
    private static java.lang.reflect.Method prepareMethod;
    private static java.lang.reflect.Method receiveMessageMethod;
    private static java.lang.reflect.Method receiveMessagesMethod;
    private static java.lang.reflect.Method recoverMethod;
    /**
     * Second Method for the overloaded recover name, the version taking an int and returning
     * Xid[], kept apart from recoverMethod.
     */
    private static java.lang.reflect.Method recoverXidsMethod;
    private static java.lang.reflect.Method rollbackMethod;
    /**
     * Second Method for the overloaded rollback name, taking an Xid, kept apart from the
     * no-argument rollbackMethod.
     */
    private static java.lang.reflect.Method rollbackXidMethod;
    private static java.lang.reflect.Method sendMessageMethod;
    private static java.lang.reflect.Method sendMessagesMethod;
    private static java.lang.reflect.Method setMessageListenerMethod;
    private static java.lang.reflect.Method setTransactionTimeoutMethod;
    private static java.lang.reflect.Method startMethod;
    private static java.lang.reflect.Method startMessageDeliveryMethod;
    private static java.lang.reflect.Method stopMessageDeliveryMethod;
    private static java.lang.reflect.Method unsubscribeMethod;
    /**
     * Lazily filled Class caches. Each lookup in the static block reads the field if it is
     * non-null, and otherwise loads the class by name and stores it, so every class is loaded at
     * most once during initialization.
     */
    static java.lang.Class class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc;
    static java.lang.Class class$java$lang$String;
    static java.lang.Class class$javax$transaction$xa$Xid;
    static java.lang.Class class$org$exolab$jms$client$JmsQueue;
    static java.lang.Class class$org$exolab$jms$client$JmsTopic;
    static java.lang.Class class$javax$jms$Message;
    static java.lang.Class class$java$util$Vector;
    static java.lang.Class class$org$exolab$jms$client$rmi$RemoteJmsMessageListenerIfc;
    
    // Static Initialization Code:
    static {
        // Every lookup below follows the same pattern: get the interface Class from its cache,
        // then call getMethod with the exact parameter types. Primitive parameters use long.class,
        // int.class or boolean.class, and the rest use cached Class objects, so each type list
        // must match the interface signature exactly or getMethod fails.
        try {
            // Implemented methods:
            acknowledgeMessageMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("acknowledgeMessage", new Class[] { long.class, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))) });
            // No-argument methods pass an empty Class array, so getMethod selects the overload
            // with no parameters; this is how close, commit, recover and rollback without
            // arguments are told apart from their overloads.
            closeMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("close", new Class[] {  });
            commitMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("commit", new Class[] {  });
            // boolean.class is the primitive type, not Boolean. A wrapper class here would find no
            // matching method and would end in the NoSuchMethodError below.
            commitXidMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("commit", new Class[] { (class$javax$transaction$xa$Xid != null ? class$javax$transaction$xa$Xid : (class$javax$transaction$xa$Xid = loadClass("javax.transaction.xa.Xid"))), boolean.class });
            createBrowserMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("createBrowser", new Class[] { (class$org$exolab$jms$client$JmsQueue != null ? class$org$exolab$jms$client$JmsQueue : (class$org$exolab$jms$client$JmsQueue = loadClass("org.exolab.jms.client.JmsQueue"))), long.class, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))) });
            createPublisherMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("createPublisher", new Class[] { (class$org$exolab$jms$client$JmsTopic != null ? class$org$exolab$jms$client$JmsTopic : (class$org$exolab$jms$client$JmsTopic = loadClass("org.exolab.jms.client.JmsTopic"))) });
            createQueueMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("createQueue", new Class[] { (class$org$exolab$jms$client$JmsQueue != null ? class$org$exolab$jms$client$JmsQueue : (class$org$exolab$jms$client$JmsQueue = loadClass("org.exolab.jms.client.JmsQueue"))) });
            createReceiverMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("createReceiver", new Class[] { (class$org$exolab$jms$client$JmsQueue != null ? class$org$exolab$jms$client$JmsQueue : (class$org$exolab$jms$client$JmsQueue = loadClass("org.exolab.jms.client.JmsQueue"))), long.class, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))) });
            createSenderMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("createSender", new Class[] { (class$org$exolab$jms$client$JmsQueue != null ? class$org$exolab$jms$client$JmsQueue : (class$org$exolab$jms$client$JmsQueue = loadClass("org.exolab.jms.client.JmsQueue"))) });
            // createSubscriber has five parameters, with String appearing twice, in positions two
            // and four. The order must match the interface declaration, because getMethod matches
            // parameters by position.
            createSubscriberMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("createSubscriber", new Class[] { (class$org$exolab$jms$client$JmsTopic != null ? class$org$exolab$jms$client$JmsTopic : (class$org$exolab$jms$client$JmsTopic = loadClass("org.exolab.jms.client.JmsTopic"))), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))), long.class, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))), boolean.class });
            createTopicMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("createTopic", new Class[] { (class$org$exolab$jms$client$JmsTopic != null ? class$org$exolab$jms$client$JmsTopic : (class$org$exolab$jms$client$JmsTopic = loadClass("org.exolab.jms.client.JmsTopic"))) });
            deleteBrowserMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("deleteBrowser", new Class[] { long.class });
            deletePublisherMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("deletePublisher", new Class[] { (class$org$exolab$jms$client$JmsTopic != null ? class$org$exolab$jms$client$JmsTopic : (class$org$exolab$jms$client$JmsTopic = loadClass("org.exolab.jms.client.JmsTopic"))) });
            deleteReceiverMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("deleteReceiver", new Class[] { long.class });
            deleteSenderMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("deleteSender", new Class[] { long.class });
            deleteSubscriberMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("deleteSubscriber", new Class[] { long.class });
            enableAsynchronousDeliveryMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("enableAsynchronousDelivery", new Class[] { long.class, (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))), boolean.class });
            endMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("end", new Class[] { (class$javax$transaction$xa$Xid != null ? class$javax$transaction$xa$Xid : (class$javax$transaction$xa$Xid = loadClass("javax.transaction.xa.Xid"))), int.class });
            forgetMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("forget", new Class[] { (class$javax$transaction$xa$Xid != null ? class$javax$transaction$xa$Xid : (class$javax$transaction$xa$Xid = loadClass("javax.transaction.xa.Xid"))) });
            getClientIdMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("getClientId", new Class[] {  });
            getResourceManagerIdMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("getResourceManagerId", new Class[] {  });
            getSessionIdMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("getSessionId", new Class[] {  });
            getTransactionTimeoutMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("getTransactionTimeout", new Class[] {  });
            prepareMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("prepare", new Class[] { (class$javax$transaction$xa$Xid != null ? class$javax$transaction$xa$Xid : (class$javax$transaction$xa$Xid = loadClass("javax.transaction.xa.Xid"))) });
            receiveMessageMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("receiveMessage", new Class[] { long.class, long.class });
            receiveMessagesMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("receiveMessages", new Class[] { long.class, int.class });
            recoverMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("recover", new Class[] {  });
            // Looked up with a single int.class parameter, which separates it from the no-argument
            // recover resolved just above.
            recoverXidsMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("recover", new Class[] { int.class });
            rollbackMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("rollback", new Class[] {  });
            rollbackXidMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("rollback", new Class[] { (class$javax$transaction$xa$Xid != null ? class$javax$transaction$xa$Xid : (class$javax$transaction$xa$Xid = loadClass("javax.transaction.xa.Xid"))) });
            sendMessageMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("sendMessage", new Class[] { (class$javax$jms$Message != null ? class$javax$jms$Message : (class$javax$jms$Message = loadClass("javax.jms.Message"))) });
            // The parameter type is the raw Vector class; generic element types play no part in
            // reflective lookup.
            sendMessagesMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("sendMessages", new Class[] { (class$java$util$Vector != null ? class$java$util$Vector : (class$java$util$Vector = loadClass("java.util.Vector"))) });
            // The listener parameter is a remote interface type. When it is passed to ref.invoke
            // later, RMI marshals an exported object as its stub, which lets the server call back
            // into the client.
            setMessageListenerMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("setMessageListener", new Class[] { (class$org$exolab$jms$client$rmi$RemoteJmsMessageListenerIfc != null ? class$org$exolab$jms$client$rmi$RemoteJmsMessageListenerIfc : (class$org$exolab$jms$client$rmi$RemoteJmsMessageListenerIfc = loadClass("org.exolab.jms.client.rmi.RemoteJmsMessageListenerIfc"))) });
            setTransactionTimeoutMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("setTransactionTimeout", new Class[] { int.class });
            startMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("start", new Class[] { (class$javax$transaction$xa$Xid != null ? class$javax$transaction$xa$Xid : (class$javax$transaction$xa$Xid = loadClass("javax.transaction.xa.Xid"))), int.class });
            startMessageDeliveryMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("startMessageDelivery", new Class[] {  });
            stopMessageDeliveryMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("stopMessageDelivery", new Class[] {  });
            unsubscribeMethod = (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc != null ? class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc : (class$org$exolab$jms$server$rmi$RemoteJmsServerSessionIfc = loadClass("org.exolab.jms.server.rmi.RemoteJmsServerSessionIfc"))).getMethod("unsubscribe", new Class[] { (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))) });
        } catch (NoSuchMethodException e) {
            // NoSuchMethodError is an Error, so it leaves the static initializer unwrapped and
            // marks the class as failed. Any later attempt to use the class in this JVM then gets
            // NoClassDefFoundError rather than a stub with null Method fields.
            throw new NoSuchMethodError(
                "stub class initialization failed");
        }
    }
     // constructors
    public RmiJmsServerSession_Stub(RemoteRef ref) {
        // Stores ref in the protected field inherited from RemoteObject. Every session method
        // below reads that field, so a stub built with a null ref would fail with
        // NullPointerException on its first call.
        super(ref);
    }

    /**
     * Sends the long and the String to the remote acknowledgeMessage and returns nothing. Its
     * catch chain is the pattern that every other method in this class repeats.
     */
    public void acknowledgeMessage(long clientId, String messageId)
        throws RemoteException, JMSException
    {
        try {
            // The long is boxed into a Long because invoke takes an Object array; the remote side
            // unboxes it against the Method's parameter types. The trailing long is the operation
            // identifier passed with the Method, and it is tied to that method's signature.
            ref.invoke(this, acknowledgeMessageMethod, new java.lang.Object[] {new Long(clientId), messageId}, 8304604177868744465L);
        } catch (RuntimeException e) {
            // Runtime exceptions are rethrown unchanged and caught first, so that the general
            // Exception clause below cannot wrap them.
            throw e;
        } catch (RemoteException e) {
            // RemoteException covers transport and marshalling failures as well as remote
            // exceptions of that type, and must come before the Exception clause for the same
            // reason.
            throw e;
        } catch (JMSException e) {
            // JMSException is the checked exception this operation declares, so the caller
            // receives it exactly as the remote implementation threw it.
            throw e;
        } catch (Exception e) {
            // Any other checked exception is one the interface does not declare.
            // UnexpectedException is a RemoteException subclass, so callers that handle
            // RemoteException still see it, with the original as its cause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Helper used only by the static block to fill the Class caches. It turns a missing class into
     * an Error, because the static initializer cannot throw checked exceptions.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            // Class.forName uses the defining loader of this stub, so every listed class must be
            // visible to that loader.
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            // Only the message text is kept; the original ClassNotFoundException is not attached
            // as the cause.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Remote close with no arguments or result; the same exception routing applies.
     */
    public void close()
        throws RemoteException, JMSException
    {
        try {
            // A null argument array tells invoke that no parameters are sent, which matches the
            // empty Class array used when closeMethod was looked up.
            ref.invoke(this, closeMethod, null, -4742752445160157748L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Commit without a transaction id; it reports failure through JMSException, whereas the Xid
     * overload below uses XAException.
     */
    public void commit()
        throws RemoteException, JMSException
    {
        try {
            // Uses commitMethod, not commitXidMethod. Mixing up the two would run the other
            // overload or fail its argument check on the remote side.
            ref.invoke(this, commitMethod, null, 8461082169793485964L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Commit for a given Xid. Its declared checked exception is XAException, so that is the type
     * the middle catch clause passes through instead of JMSException.
     */
    public void commit(Xid xid, boolean onePhase)
        throws RemoteException, XAException
    {
        try {
            // onePhase is boxed into a Boolean for the Object array. The Xid object itself must be
            // serializable for marshalling to succeed, and a failure there surfaces as a
            // RemoteException.
            ref.invoke(this, commitXidMethod, new java.lang.Object[] {xid, new Boolean(onePhase)}, 8805925169258807420L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (XAException e) {
            // XAException is rethrown unchanged so that a transaction manager can read its error
            // code; wrapping it would hide that code inside UnexpectedException.
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends the queue object, the boxed long and the selector string in that order. The order
     * matches the parameter list resolved for createBrowserMethod.
     */
    public void createBrowser(JmsQueue queue, long clientId, String selector)
        throws RemoteException, JMSException
    {
        try {
            ref.invoke(this, createBrowserMethod, new java.lang.Object[] {queue, new Long(clientId), selector}, 8295837160465986593L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards a single topic argument. The remote side receives a deserialized copy of the
     * JmsTopic, so later changes to the local object are not seen there.
     */
    public void createPublisher(JmsTopic topic)
        throws RemoteException, JMSException
    {
        try {
            ref.invoke(this, createPublisherMethod, new java.lang.Object[] {topic}, 3688794597056533155L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same shape as createSender and createTopic: one destination argument, no result.
     */
    public void createQueue(JmsQueue queue)
        throws RemoteException, JMSException
    {
        try {
            ref.invoke(this, createQueueMethod, new java.lang.Object[] {queue}, 5927160986471150674L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same argument layout as createBrowser (queue, long, selector), but it dispatches through
     * createReceiverMethod and its own identifier.
     */
    public void createReceiver(JmsQueue queue, long clientId, String selector)
        throws RemoteException, JMSException
    {
        try {
            ref.invoke(this, createReceiverMethod, new java.lang.Object[] {queue, new Long(clientId), selector}, 7932925272561138064L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends only the queue; no client id travels with this call, unlike createReceiver.
     */
    public void createSender(JmsQueue queue)
        throws RemoteException, JMSException
    {
        try {
            ref.invoke(this, createSenderMethod, new java.lang.Object[] {queue}, 2541690515117535961L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The widest call in the class, with five values. clientId and noLocal are boxed, and both
     * Strings may be null, because invoke marshals null references.
     */
    public void createSubscriber(JmsTopic topic, String name, long clientId, String selector, boolean noLocal)
        throws RemoteException, JMSException
    {
        try {
            // Element order in the array must follow the declared parameters: topic, name, Long,
            // selector, Boolean. Reordering the two Strings would swap name and selector on the
            // remote side without any error.
            ref.invoke(this, createSubscriberMethod, new java.lang.Object[] {topic, name, new Long(clientId), selector, new Boolean(noLocal)}, 4799465560182380734L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Mirrors createQueue for topics.
     */
    public void createTopic(JmsTopic topic)
        throws RemoteException, JMSException
    {
        try {
            ref.invoke(this, createTopicMethod, new java.lang.Object[] {topic}, 263398736190320734L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Each delete call that takes a long sends just that value boxed into a Long. The four such
     * calls differ only in which Method and identifier they pass.
     */
    public void deleteBrowser(long clientId)
        throws RemoteException, JMSException
    {
        try {
            ref.invoke(this, deleteBrowserMethod, new java.lang.Object[] {new Long(clientId)}, 4789809897305620967L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Unlike the other delete calls, this one identifies its target by topic object rather than by
     * a long.
     */
    public void deletePublisher(JmsTopic topic)
        throws RemoteException, JMSException
    {
        try {
            ref.invoke(this, deletePublisherMethod, new java.lang.Object[] {topic}, 5363012321698080840L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Boxes the long id; otherwise the same as deleteBrowser.
     */
    public void deleteReceiver(long clientId)
        throws RemoteException, JMSException
    {
        try {
            ref.invoke(this, deleteReceiverMethod, new java.lang.Object[] {new Long(clientId)}, -3031602299371445456L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Boxes the long id; otherwise the same as deleteBrowser.
     */
    public void deleteSender(long clientId)
        throws RemoteException, JMSException
    {
        try {
            ref.invoke(this, deleteSenderMethod, new java.lang.Object[] {new Long(clientId)}, 6215135288731288764L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Boxes the long id; otherwise the same as deleteBrowser.
     */
    public void deleteSubscriber(long clientId)
        throws RemoteException, JMSException
    {
        try {
            ref.invoke(this, deleteSubscriberMethod, new java.lang.Object[] {new Long(clientId)}, 8733099758295111570L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends a long, a String and a boolean. The boolean travels as a Boolean object and is unboxed
     * remotely to match the boolean.class in the lookup.
     */
    public void enableAsynchronousDelivery(long clientId, String id, boolean enable)
        throws RemoteException, JMSException
    {
        try {
            ref.invoke(this, enableAsynchronousDeliveryMethod, new java.lang.Object[] {new Long(clientId), id, new Boolean(enable)}, -9120573019005918535L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Transaction branch end: the Xid and the int flags are forwarded unchanged; flag values are
     * not checked here.
     */
    public void end(Xid xid, int flags)
        throws RemoteException, XAException
    {
        try {
            // flags is boxed into an Integer. The identifier passed here is negative, and negative
            // values are ordinary identifiers just like positive ones.
            ref.invoke(this, endMethod, new java.lang.Object[] {xid, new Integer(flags)}, -3872066200181363L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (XAException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends only the Xid; XAException passes through as declared.
     */
    public void forget(Xid xid)
        throws RemoteException, XAException
    {
        try {
            ref.invoke(this, forgetMethod, new java.lang.Object[] {xid}, -5404232821767450048L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (XAException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Declares only RemoteException, so its catch chain has no middle clause. Any checked
     * exception other than RemoteException arriving here is wrapped in UnexpectedException.
     */
    public String getClientId()
        throws RemoteException
    {
        try {
            Object $result = ref.invoke(this, getClientIdMethod, null, -8296852016710491310L);
            // The Object result is cast to String. A null result is returned as null, while a
            // result of another type raises ClassCastException, which the RuntimeException clause
            // rethrows unchanged.
            return ((String) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns a String identifier from the remote side, using XAException routing rather than
     * JMSException.
     */
    public String getResourceManagerId()
        throws RemoteException, XAException
    {
        try {
            Object $result = ref.invoke(this, getResourceManagerIdMethod, null, -5444691274388980982L);
            return ((String) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (XAException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same shape as getClientId, but the declared checked exception is JMSException.
     */
    public String getSessionId()
        throws RemoteException, JMSException
    {
        try {
            Object $result = ref.invoke(this, getSessionIdMethod, null, 3918517659941169108L);
            return ((String) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The result arrives as an Integer object and is unboxed here.
     */
    public int getTransactionTimeout()
        throws RemoteException, XAException
    {
        try {
            Object $result = ref.invoke(this, getTransactionTimeoutMethod, null, 688134995359098708L);
            // If the remote call returned null, intValue throws NullPointerException inside the
            // try, and that surfaces to the caller as a runtime exception rather than as
            // UnexpectedException.
            return ((Integer) $result).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (XAException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the int the remote prepare produced, with the same unboxing and null behaviour as
     * getTransactionTimeout.
     */
    public int prepare(Xid xid)
        throws RemoteException, XAException
    {
        try {
            Object $result = ref.invoke(this, prepareMethod, new java.lang.Object[] {xid}, 7632656116779075837L);
            return ((Integer) $result).intValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (XAException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Both longs are boxed. The returned Message is a deserialized copy, or null if the remote
     * side returned none.
     */
    public Message receiveMessage(long clientId, long wait)
        throws RemoteException, JMSException
    {
        try {
            // The wait value is passed unchanged, and this call blocks for as long as the remote
            // method takes to return. Any timeout therefore depends on the remote side and the RMI
            // transport, not on this stub.
            Object $result = ref.invoke(this, receiveMessageMethod, new java.lang.Object[] {new Long(clientId), new Long(wait)}, 6655575997828530097L);
            return ((Message) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The count is boxed into an Integer. The result is cast to a raw Vector, so callers must cast
     * its elements themselves.
     */
    public Vector receiveMessages(long clientId, int count)
        throws RemoteException, JMSException
    {
        try {
            Object $result = ref.invoke(this, receiveMessagesMethod, new java.lang.Object[] {new Long(clientId), new Integer(count)}, -4824573076159702708L);
            return ((Vector) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Recover without arguments reports failure through JMSException. It is not the overload
     * returning Xid[], which is resolved separately.
     */
    public void recover()
        throws RemoteException, JMSException
    {
        try {
            // Null arguments, matching the empty parameter list of recoverMethod.
            ref.invoke(this, recoverMethod, null, 6753106934534422686L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Transaction recovery overload. The result is cast to Xid[], so the remote side must return
     * an array of that type or a ClassCastException reaches the caller.
     */
    public Xid[] recover(int flag)
        throws RemoteException, XAException
    {
        try {
            Object $result = ref.invoke(this, recoverXidsMethod, new java.lang.Object[] {new Integer(flag)}, -6625995263666380736L);
            return ((Xid[]) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (XAException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same pattern as commit(): no arguments, JMSException routing, and its own Method distinct
     * from the Xid overload.
     */
    public void rollback()
        throws RemoteException, JMSException
    {
        try {
            ref.invoke(this, rollbackMethod, null, -2202008398766919932L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Rollback for a given Xid, with XAException routing.
     */
    public void rollback(Xid xid)
        throws RemoteException, XAException
    {
        try {
            ref.invoke(this, rollbackXidMethod, new java.lang.Object[] {xid}, -2072786701375952034L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (XAException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends one Message. It is serialized at call time, so changes made to it afterwards do not
     * reach the remote side.
     */
    public void sendMessage(Message message)
        throws RemoteException, JMSException
    {
        try {
            ref.invoke(this, sendMessageMethod, new java.lang.Object[] {message}, 5824962805738609408L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends the whole Vector as a single argument, so all its elements are serialized in one call.
     * If any element cannot be marshalled, the call fails as a RemoteException.
     */
    public void sendMessages(Vector messages)
        throws RemoteException, JMSException
    {
        try {
            ref.invoke(this, sendMessagesMethod, new java.lang.Object[] {messages}, -9084577669657343748L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The listener goes across as a single argument. If it is an exported remote object it travels
     * as its stub, so the remote session can call the client through it.
     */
    public void setMessageListener(RemoteJmsMessageListenerIfc listener)
        throws RemoteException, JMSException
    {
        try {
            ref.invoke(this, setMessageListenerMethod, new java.lang.Object[] {listener}, 6811778423847751569L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the boolean result, unboxed from Boolean. A null result gives NullPointerException,
     * rethrown as a runtime exception.
     */
    public boolean setTransactionTimeout(int seconds)
        throws RemoteException, XAException
    {
        try {
            Object $result = ref.invoke(this, setTransactionTimeoutMethod, new java.lang.Object[] {new Integer(seconds)}, 8163283085921081293L);
            return ((Boolean) $result).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (XAException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Boxes flags like end does and forwards the Xid, using XAException routing.
     */
    public void start(Xid xid, int flags)
        throws RemoteException, XAException
    {
        try {
            ref.invoke(this, startMethod, new java.lang.Object[] {xid, new Integer(flags)}, 6143421134238818028L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (XAException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * No arguments and no result; it relies only on the ref and the identifier.
     */
    public void startMessageDelivery()
        throws RemoteException, JMSException
    {
        try {
            ref.invoke(this, startMessageDeliveryMethod, null, 5665891951875557884L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Counterpart of startMessageDelivery; its shape is identical apart from the Method and
     * identifier.
     */
    public void stopMessageDelivery()
        throws RemoteException, JMSException
    {
        try {
            ref.invoke(this, stopMessageDeliveryMethod, null, -2048675335076891938L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends the name string, which may be null; JMSException passes through as declared.
     */
    public void unsubscribe(String name)
        throws RemoteException, JMSException
    {
        try {
            ref.invoke(this, unsubscribeMethod, new java.lang.Object[] {name}, 8775578479443985821L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (JMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

}
