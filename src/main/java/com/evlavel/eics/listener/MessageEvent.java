package com.evlavel.eics.listener;

import java.io.Serializable;

/**
 * Message object which is returned to the Message Listener.
 */
public class MessageEvent implements Serializable {
    /**
     * Every String field stays null until its setter runs, and no getter substitutes a default.
     */
    private String icName = null;

    private String methodName = null;

    private String messageFilter = null;

    /**
     * Defaults to 2 when setMessageType is never called.
     */
    private int messageType = 2;

    /**
     * Declared as Object, yet this class is Serializable. Serializing an event whose payload is
     * not Serializable throws NotSerializableException.
     */
    private Object payload = null;

    /**
     * Defaults to 0 when setDestinationType is never called.
     */
    private int destinationType = 0;

    private String destinationName = null;

    private String connFactoryName = null;

    private String jmsCorrelationId = null;

    /**
     * Leaves every field at its declared default, so callers fill the event through the setters.
     */
    public MessageEvent() {
    }

    /**
     * Sets the name of the Integration Component that the event is associated
     * with
     * 
     * @param icName
     *            The name of the IC
     */
    public void setICName(String icName) {
        this.icName = icName;
    }

    /**
     * Returns the name of the Integration Component
     * 
     * @return String The name of the Integration Component
     */
    public String getICName() {
        return icName;
    }

    /**
     * Sets the name of the interaction which triggered the event
     * 
     * @param name
     *            The name of the interaction
     */
    public void setMethodName(String name) {
        methodName = name;
    }

    /**
     * Gets the name of the interaction that triggered this event
     * 
     * @return The name of the interaction
     */
    public String getMethodName() {
        return methodName;
    }

    /**
     * Sets the message filter
     * 
     * @param filter
     */
    public void setMessageFilter(String filter) {
        messageFilter = filter;
    }

    /**
     * Gets the message filter associated with the event
     * 
     * @return String The message filter
     */
    public String getMessageFilter() {
        return messageFilter;
    }

    /**
     * Sets the payload (documents that was returned by the EIS due to the event
     * being triggered)
     * 
     * @param obj
     *            A Serializable instance returned by the EIS when the event was
     *            triggered
     */
    public void setPayload(Object obj) {
        // Stores the caller's reference, so later changes to that object show through this event.
        payload = obj;
    }

    /**
     * Gets the payload (documents that was returned by the EIS due to the event
     * being triggered)
     * 
     * @return A serializable instance returned by the EIS when the event was
     *         triggered.
     */
    public Object getPayload() {
        return payload;
    }

    /**
     * Sets the destination type
     * 
     * @param type
     */
    public void setDestinationType(int type) {
        destinationType = type;
    }

    /**
     * Gets the destination type
     * 
     * @return int The destination type
     */
    public int getDestinationType() {
        return destinationType;
    }

    /**
     * Sets the destination name
     * 
     * @param name
     *            The destination name
     */
    public void setDestinationName(String name) {
        destinationName = name;
    }

    /**
     * Returns the destination name
     * 
     * @return String The destination name
     */
    public String getDestinationName() {
        return destinationName;
    }

    /**
     * Sets the connection factory name
     * 
     * @param factoryName
     *            The ConnectionFactory name
     */
    public void setFactoryName(String factoryName) {
        connFactoryName = factoryName;
    }

    /**
     * Gets the connection factory name
     * 
     * @return String The connection factory name
     */
    public String getFactoryName() {
        return connFactoryName;
    }

    /**
     * Sets the message type
     * 
     * @param msgType The message type.
     */
    public void setMessageType(int msgType) {
        messageType = msgType;
    }

    /**
     * Returns the message type
     * 
     * @return int The message type.
     */
    public int getMessageType() {
        return messageType;
    }

    /**
     * @return Returns the jmsCorrelationId.
     */
    public String getJMSCorrelationId() {
        return jmsCorrelationId;
    }

    /**
     * @param jmsCorrelationId
     *            The jmsCorrelationId to set.
     */
    public void setJMSCorrelationId(String jmsCorrelationId) {
        this.jmsCorrelationId = jmsCorrelationId;
    }
    
    /**
     * Leaves out the payload, and any unset String field prints as the text null.
     */
    public String toString() {
    	return "ICName : " + icName + " MethodName: " + methodName + " MessageType: " + messageType +
    		" MessageFilter: " + messageFilter + " DestinationType: " + destinationType + " DestinationName: " + destinationName +
    		" FactoryName: " + connFactoryName + " JMSCorrelatonID:" + jmsCorrelationId;
    }
}
