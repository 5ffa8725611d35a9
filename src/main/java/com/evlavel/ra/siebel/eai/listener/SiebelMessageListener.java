package com.evlavel.ra.siebel.eai.listener;

import com.evlavel.LConfig;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.listener.AbstractMessageListener;
import com.evlavel.ra.siebel.eai.cci.SiebelEventInteractionSpec;
import com.evlavel.util.MessageSubscriber;
import com.evlavel.xml.XMLUtil;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import org.jdom.Document;

/**
 * Raises the event of a Siebel event method for each outbound document that Siebel sends for the
 * method's integration object. DataOutBoundServlet publishes those documents on the topic named
 * by the system property evlavel.outbound.siebel.servlet.topic; their root keeps the
 * IntObjectName attribute of the SiebelMessage.
 */
public class SiebelMessageListener extends AbstractMessageListener implements MessageListener {
	private static final String CLASS_NAME = "com.evlavel.ra.siebel.eai.listener.SiebelMessageListener";
	private static final Logger logger = Logger.getLogger(CLASS_NAME);
	/**
	 * Transient, so it is null after deserialization until start runs again.
	 */
	private transient MessageSubscriber subscriber = null;

	public void start() throws EICSException {
		try {
			// These are the same system properties DataOutBoundServlet publishes with; an unset
			// property reaches MessageSubscriber as null.
			subscriber = new MessageSubscriber(new InitialContext(LConfig.getJndiEnvironment()), 0,
					System.getProperty("evlavel.outbound.siebel.servlet.topic"),
					System.getProperty("evlavel.outbound.servlet.topic.conn.factory"), this);
			subscriber.subscribe();
		} catch (NamingException ne) {
			throw new EICSException("cannot reach the outbound topic: " + ne.getMessage(), ne);
		} catch (JMSException je) {
			throw new EICSException("cannot subscribe to the outbound topic: " + je.getMessage(), je);
		}
	}

	public void stop() throws EICSException {
		try {
			// Stopping before start, or after a failed start, does nothing.
			if (subscriber != null) {
				subscriber.stop();
			}
		} catch (JMSException je) {
			throw new EICSException(je.getMessage(), je);
		}
	}

	/**
	 * Passes on the documents of this method's integration object.
	 */
	public void onMessage(Message message) {
		try {
			if (!(message instanceof TextMessage)) {
				logger.warning("ignoring outbound message that is not text: " + message);
				return;
			}
			String text = ((TextMessage) message).getText();
			Document doc = XMLUtil.getJDOMDocument(text);
			// Any event spec other than SiebelEventInteractionSpec makes this cast throw
			// ClassCastException out of onMessage.
			String ioName = ((SiebelEventInteractionSpec) getEventInteractionSpec()).getIntObjectName();
			// Matching is exact and case-sensitive. Unparsable text, a spec with no object name,
			// or a root without IntObjectName drops the message silently. The raw text, not the
			// parsed document, is passed on.
			if (doc != null && ioName != null && ioName.equals(doc.getRootElement().getAttributeValue("IntObjectName"))) {
				performAction(text);
			}
		} catch (JMSException je) {
			logger.log(Level.WARNING, "cannot read outbound message", je);
		}
	}
}
