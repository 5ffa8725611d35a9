package com.evlavel.ra.cci;

import com.evlavel.eis.cci.EISInteractionSpec;

/**
 * Where the events of an event method are published: a topic (JMS type 0) or a queue (any other
 * type), through a connection factory; the name "Default" stands for the one configured in the
 * jms-config of eics.xml. A reply type other than 0 makes the listener wait for a reply.
 */
public abstract class EventInteractionSpec extends EISInteractionSpec {
	/**
	 * 0 means topic. Any other value, including a negative one, means queue.
	 */
	private int jmsType = 0;
	private String eventConnectionFactoryName = "Default";
	private String eventTopicQueueName = "Default";
	/**
	 * 0 means no reply is expected. Any other value makes the listener wait for a reply.
	 */
	private int replyType = 0;
	private int messageType = 2;

	public int getJmsType() {
		return jmsType;
	}

	public void setJmsType(int jmsType) {
		this.jmsType = jmsType;
	}

	/**
	 * Only 0 counts as a topic.
	 */
	public boolean isTopic() {
		return jmsType == 0;
	}

	public String getEventConnectionFactoryName() {
		return eventConnectionFactoryName;
	}

	public void setEventConnectionFactoryName(String name) {
		this.eventConnectionFactoryName = name;
	}

	public String getEventTopicQueueName() {
		return eventTopicQueueName;
	}

	public void setEventTopicQueueName(String name) {
		this.eventTopicQueueName = name;
	}

	public int getReplyType() {
		return replyType;
	}

	/**
	 * An event that expects no reply.
	 */
	public boolean isAsynchronous() {
		// Only 0 counts as asynchronous.
		return replyType == 0;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
}
