/*
 * Implements the JMS object message interface entirely in fields and a hash map, so demo data can
 * be built without a provider. Headers are plain fields that return what was last set, defaulting
 * to null, zero or false; the correlation id as text and as bytes are stored separately and do not
 * update each other. All properties share one map: typed setters store the value's text, and typed
 * getters read it back through getStringProperty and parse it, so a value can be read as any type
 * whose parser accepts its text.
 */
package com.evlavel.ui.demo;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.ObjectMessage;

/**
 * The message the event monitor shows in demo mode: an object message made in memory, never
 * sent through a JMS server. Headers and properties are kept as they are set.
 */
public class DemoObjectMessage implements ObjectMessage
{
    /**
     * The body is held as given; nothing is serialized, so later changes to the object show
     * through getObject.
     */
    private Serializable object = null;
    /**
     * Maps property name to value; typed setters put strings, while setObjectProperty and
     * setStringProperty put the value itself.
     */
    private Map properties = new HashMap();
    private String jMSMessageID;
    private long jMSTimestamp;
    private byte[] jMSCorrelationIDAsBytes;
    private String jMSCorrelationID;
    private Destination jMSReplyTo;
    private Destination jMSDestination;
    private int jMSDeliveryMode;
    private boolean jMSRedelivered;
    private String jMSType;
    private long jMSExpiration;
    private int jMSPriority;

    public void setObject(Serializable object) throws JMSException
    {
        this.object = object;
    }

    public Serializable getObject() throws JMSException
    {
        return object;
    }

    public String getJMSMessageID() throws JMSException
    {
        return jMSMessageID;
    }

    public void setJMSMessageID(String value) throws JMSException
    {
        jMSMessageID = value;
    }

    public long getJMSTimestamp() throws JMSException
    {
        return jMSTimestamp;
    }

    public void setJMSTimestamp(long value) throws JMSException
    {
        jMSTimestamp = value;
    }

    public byte[] getJMSCorrelationIDAsBytes() throws JMSException
    {
        return jMSCorrelationIDAsBytes;
    }

    public void setJMSCorrelationIDAsBytes(byte[] value) throws JMSException
    {
        jMSCorrelationIDAsBytes = value;
    }

    public String getJMSCorrelationID() throws JMSException
    {
        return jMSCorrelationID;
    }

    public void setJMSCorrelationID(String value) throws JMSException
    {
        jMSCorrelationID = value;
    }

    public Destination getJMSReplyTo() throws JMSException
    {
        return jMSReplyTo;
    }

    public void setJMSReplyTo(Destination value) throws JMSException
    {
        jMSReplyTo = value;
    }

    public Destination getJMSDestination() throws JMSException
    {
        return jMSDestination;
    }

    public void setJMSDestination(Destination value) throws JMSException
    {
        jMSDestination = value;
    }

    public int getJMSDeliveryMode() throws JMSException
    {
        return jMSDeliveryMode;
    }

    public void setJMSDeliveryMode(int value) throws JMSException
    {
        jMSDeliveryMode = value;
    }

    public boolean getJMSRedelivered() throws JMSException
    {
        return jMSRedelivered;
    }

    public void setJMSRedelivered(boolean value) throws JMSException
    {
        jMSRedelivered = value;
    }

    public String getJMSType() throws JMSException
    {
        return jMSType;
    }

    public void setJMSType(String value) throws JMSException
    {
        jMSType = value;
    }

    public long getJMSExpiration() throws JMSException
    {
        return jMSExpiration;
    }

    public void setJMSExpiration(long value) throws JMSException
    {
        jMSExpiration = value;
    }

    public int getJMSPriority() throws JMSException
    {
        return jMSPriority;
    }

    public void setJMSPriority(int value) throws JMSException
    {
        jMSPriority = value;
    }

    public void clearProperties() throws JMSException
    {
        properties.clear();
    }

    public boolean propertyExists(String name) throws JMSException
    {
        return properties.containsKey(name);
    }

    /**
     * Enumerates the live key set, so adding or removing a property while the enumeration is in
     * use makes its next step throw ConcurrentModificationException.
     */
    public Enumeration getPropertyNames() throws JMSException
    {
        return Collections.enumeration(properties.keySet());
    }

    public Object getObjectProperty(String name) throws JMSException
    {
        return properties.get(name);
    }

    public void setObjectProperty(String name, Object value) throws JMSException
    {
        properties.put(name, value);
    }

    public String getStringProperty(String name) throws JMSException
    {
        Object value = properties.get(name);
        // Any stored object comes back as its toString text, so setObjectProperty("n",
        // Integer.valueOf(5)) reads back as "5"; a missing name gives null.
        return value == null ? null : value.toString();
    }

    public void setStringProperty(String name, String value) throws JMSException
    {
        properties.put(name, value);
    }

    public boolean getBooleanProperty(String name) throws JMSException
    {
        String s = getStringProperty(name);
        // Only "true" in any case gives true; a missing property or text such as "yes" or "1"
        // gives false.
        return Boolean.valueOf(s).booleanValue();
    }

    public void setBooleanProperty(String name, boolean value) throws JMSException
    {
        properties.put(name, String.valueOf(value));
    }

    public byte getByteProperty(String name) throws JMSException
    {
        String s = getStringProperty(name);
        // A missing property passes null to parseByte, which throws NumberFormatException; text
        // outside -128 to 127, such as "200", throws as well.
        return Byte.parseByte(s);
    }

    public void setByteProperty(String name, byte value) throws JMSException
    {
        properties.put(name, String.valueOf(value));
    }

    public short getShortProperty(String name) throws JMSException
    {
        String s = getStringProperty(name);
        // Text outside the short range, for example "70000" stored by setIntProperty, throws
        // NumberFormatException.
        return Short.parseShort(s);
    }

    public void setShortProperty(String name, short value) throws JMSException
    {
        properties.put(name, String.valueOf(value));
    }

    public int getIntProperty(String name) throws JMSException
    {
        String s = getStringProperty(name);
        // setLongProperty with 5 stores "5", which reads back here as 5, but "5.0" from
        // setDoubleProperty does not parse and throws NumberFormatException.
        return Integer.parseInt(s);
    }

    public void setIntProperty(String name, int value) throws JMSException
    {
        properties.put(name, String.valueOf(value));
    }

    public long getLongProperty(String name) throws JMSException
    {
        String s = getStringProperty(name);
        return Long.parseLong(s);
    }

    public void setLongProperty(String name, long value) throws JMSException
    {
        properties.put(name, String.valueOf(value));
    }

    public float getFloatProperty(String name) throws JMSException
    {
        String s = getStringProperty(name);
        // Unlike the integer getters, a missing property makes parseFloat throw
        // NullPointerException rather than NumberFormatException.
        return Float.parseFloat(s);
    }

    public void setFloatProperty(String name, float value) throws JMSException
    {
        properties.put(name, String.valueOf(value));
    }

    public double getDoubleProperty(String name) throws JMSException
    {
        String s = getStringProperty(name);
        // As with floats, a missing property makes parseDouble throw NullPointerException.
        return Double.parseDouble(s);
    }

    public void setDoubleProperty(String name, double value) throws JMSException
    {
        properties.put(name, String.valueOf(value));
    }

    /**
     * Does nothing, as there is no session to acknowledge to.
     */
    public void acknowledge() throws JMSException
    {
    }

    /**
     * Only the body is dropped and headers and properties stay, whereas clearProperties empties
     * only the property map.
     */
    public void clearBody() throws JMSException
    {
        object = null;
    }
}
