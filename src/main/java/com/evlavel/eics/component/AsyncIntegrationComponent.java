/*
 * Publishes a message event over JMS and returns the correlation id that identifies it. The
 * constructor takes a naming context and an event. sendRequest gives the event a correlation id if
 * it lacks one, Java-serializes the whole event to bytes, and publishes those bytes to the inbound
 * topic and connection factory named in the EICS JMS configuration.
 */
package com.evlavel.eics.component;

import com.evlavel.eics.listener.MessageEvent;
import com.evlavel.eics.util.EICSConfig;
import com.evlavel.util.MessagePublisher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.rmi.server.UID;
import java.util.Properties;
import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.naming.Context;

public class AsyncIntegrationComponent 
{
	private static final String CLASS_NAME = MessagePublisher.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	private MessageEvent msgEvent = null; 
	private Context ctx = null;

	/**
	 * Creates an Asynchronous Integration Component
	 * @param ctx
	 * @param msgEvent
	 */
	public AsyncIntegrationComponent(Context ctx, MessageEvent msgEvent)
	{
		this.ctx = ctx;
		this.msgEvent = msgEvent;
	}

	public String sendRequest() throws JMSException, IOException
	{
		logger.entering(CLASS_NAME, "sendRequest");

		String correlationId = msgEvent.getJMSCorrelationId();

		try 
		{
			// The id is set on the event before it is serialized, so the payload and the JMS
			// header carry the same value; the event keeps the new id even if publishing later
			// fails.
			if (correlationId == null)
			{
				UID uid = new UID();
				correlationId = uid.toString();					
				msgEvent.setJMSCorrelationId(correlationId);
			}

			//get the bytes from the object
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(msgEvent);
			oos.flush();

			byte byteArray[] = baos.toByteArray();

			Properties jmsProperties = EICSConfig.getJmsProperties();
			String destName = (String)jmsProperties.get("inbound.topic");
			String factName = (String)jmsProperties.get("inbound.topic.conn.factory");
			MessagePublisher msgPublisher = new MessagePublisher(this.ctx, 
					0, destName, factName);

			msgPublisher.setPayload(byteArray);
			msgPublisher.setMessageType(1);
			msgPublisher.setJMSCorrelationId(correlationId);
			msgPublisher.publish();

			return correlationId;

		}
		catch (IOException ex)
		{
			// Only IOException is logged here; a JMSException from publishing reaches the caller
			// unlogged.
			logger.throwing(CLASS_NAME, "sendRequest", ex);
			throw ex;
		}
	}
}
