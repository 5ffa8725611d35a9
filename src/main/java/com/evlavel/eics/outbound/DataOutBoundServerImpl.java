/*
 * Receives outbound events over RMI and republishes them on a JMS topic. addEvent stores each
 * descriptor's outbound formatter under its EIS name in a static map. processEvent reads the EIS
 * name from the event header and has the matching formatter build XML and a message selector. It
 * then publishes the XML with that selector to the topic and connection factory named by system
 * properties. start creates the single instance and binds it in the local RMI registry only if no
 * instance is bound yet.
 */
package com.evlavel.eics.outbound;

import com.evlavel.LConfig;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.InvalidDescriptorException;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.util.MessagePublisher;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * RMI server that formats outbound event data and publishes it to a JMS topic.
 */
public class DataOutBoundServerImpl extends UnicastRemoteObject implements
	DataOutBoundServer {
	private static final String CLASS_NAME = "com.evlavel.eics.outbound.DataOutBoundServerImpl";

	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	/**
	 * Both names are read from system properties when the instance is built; an unset property
	 * leaves the field null.
	 */
	private final String TOPIC_JMS_FACTORY = System
	.getProperty("evlavel.outbound.servlet.topic.conn.factory");

	private final String TOPIC = System
	.getProperty("evlavel.outbound.rdbms.servlet.topic");

	/**
	 * Keyed by EIS name; a second addEvent for the same EIS replaces the earlier formatter, and
	 * all events for that EIS share one instance.
	 */
	private static TreeMap formatterMap = null;

	/**
	 * Set by start and reset to null if binding fails, so the next start builds and binds a new
	 * one.
	 */
	private static DataOutBoundServerImpl server = null;

	static {
          formatterMap = new TreeMap();
       }

	private DataOutBoundServerImpl() throws RemoteException {
          super();
       }

	public String processEvent(String header, String data) throws RemoteException {
		final String method = "processEvent";
		logger.entering(CLASS_NAME, method, new Object[] {header, data});
		logger.finest("event header: " + header);
		logger.finest("event data: " + data);
		// For the header "A:B:C" this yields "B". For "::B" StringTokenizer skips the empty
		// tokens, finds only one token, and returns null.
		String eisName = getEisName(header);
		if (eisName == null) {
			logger.warning("No EIS name in event header: " + header);
			logger.exiting(CLASS_NAME, method);
			return null;
		}
		AbstractOutboundFormatter formatter = (AbstractOutboundFormatter) formatterMap
		.get(eisName);
		if (formatter == null) {
			logger.warning("No formatter registered for EIS: " + eisName);
			logger.exiting(CLASS_NAME, method);
			return null;
		}

		String xmlData = null;
		String msgSelector = null;

		// one formatter serves every call for its EIS: one event at a time
		synchronized (formatter) {
			// init and both getters run under the formatter's lock, so a concurrent call for the
			// same EIS cannot replace header and data between init and toXml.
			formatter.init(header, data);
			try {
		 		  xmlData = formatter.toXml();
				  msgSelector = formatter.getMessageSelector();
			} catch (Exception ex) {
				// A formatting failure reaches the RMI caller as a null return, not as an
				// exception.
				logger.warning("Exception while formatting event data: "
				+ ex.getMessage());
				ex.printStackTrace();
				logger.exiting(CLASS_NAME, method);
				return null;
			}
		}

		InitialContext ctx = null;

		try {

			if (LConfig.isWebServerOnly()) {

				// In web-server-only mode the context is built from the JNDI environment in
				// LConfig; otherwise the default environment is used.
				ctx = new InitialContext(LConfig.getJndiEnvironment());

			} else {

				ctx = new InitialContext();

			}

            MessagePublisher msgPublisher = new MessagePublisher(ctx,
		    0, TOPIC, TOPIC_JMS_FACTORY);
			msgPublisher.setPayload(xmlData);
			msgPublisher.setMessageType(0);
			 msgPublisher.setMessageFilter(msgSelector);
			msgPublisher.publish();
		}
		catch (NamingException ne) {
			logger.warning("NamingException: " + ne.getMessage());
			ne.printStackTrace();
			// Naming and JMS failures reach the RMI caller as a RemoteException that keeps the
			// original cause.
			throw new RemoteException("cannot publish the event", ne);
		}
		catch (JMSException je) {
			logger.warning("JMSException: " + je.getMessage());
			je.printStackTrace();
			throw new RemoteException("cannot publish the event", je);
		}

		logger.exiting(CLASS_NAME, method);
		// Success also returns null, so the return value does not report the outcome; only a
		// thrown RemoteException does.
		return null;
	}

	// Returns the second ':'-separated token of the header, or null if there is none
	private String getEisName(String header){
		StringTokenizer stz = new StringTokenizer(header, ":");
		String eisName = null;
		// At least two tokens are needed, and only the second is used; any further tokens are
		// ignored.
		if (stz.countTokens() >= 2){
                     stz.nextToken();
                     eisName = stz.nextToken();
                   }
		return eisName;
	}

	public static void start(){
		final String method = "start";
		logger.entering(CLASS_NAME, method);
		if (server == null){
			System.out.println("*****ABOUT TO BIND DataOutBoundServer ");
			try {
                           server = new DataOutBoundServerImpl();
			   // rebind replaces any object already bound under this name in the registry at
			   // localhost:1099, and fails if no registry is running there.
			   Naming.rebind("//localhost:1099/DataOutBoundServer", server);
			   System.out.println("*****DataOutBoundServer bound in registry");
			} catch (Exception e) {
                          System.out.println("DataOutBoundServer err: " + e.getMessage());
			  e.printStackTrace();
			  // not bound: the next start tries again
			  server = null;
               	        }
		}
		logger.exiting(CLASS_NAME, method);

	}

	public static void addEvent(BusinessMethodDesc descriptor) throws EICSException{
		final String method = "addEvent";
		logger.entering(CLASS_NAME, method);
		try {
			AbstractOutboundFormatter formatter = descriptor
			.getOutboundFormatter();
			// This key must equal the second ':'-separated token of the event headers, or
			// processEvent finds no formatter and returns null.
			formatterMap.put(descriptor.getEisName() , formatter);
			System.out.println("** EISNAME FROM DESC: " + descriptor.getEisName());
		} catch (InvalidDescriptorException ie) {
			// Descriptor errors reach startEvent as an EICSException, where they are logged and
			// the listener keeps running.
			EICSException ee = new EICSException(ie.getMessage(), ie);
			logger.throwing(CLASS_NAME, method, ie);
			throw ee;

		}
		logger.exiting(CLASS_NAME, method);

	}


}
