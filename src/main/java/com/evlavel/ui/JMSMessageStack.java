/*
 * Collects JMS messages as a listener and hands them out by index or as a snapshot array. Every
 * method synchronizes on the instance, so additions from the delivery thread and reads from page
 * requests go through one lock.
 */
package com.evlavel.ui;

import java.util.ArrayList;
import java.util.List;
import javax.jms.Message;
import javax.jms.MessageListener;

/**
 * Keeps the JMS messages received for the event monitor, in order of arrival.
 */
public class JMSMessageStack implements MessageListener
{
    private final List messages = new ArrayList();

    public synchronized void onMessage(Message message)
    {
        messages.add(message);
    }

    public synchronized boolean isEmpty()
    {
        return messages.isEmpty();
    }

    public synchronized Message[] getMessages()
    {
        return (Message[]) messages.toArray(new Message[messages.size()]);
    }

    public synchronized Message getMessageAt(int i)
    {
        // Throws IndexOutOfBoundsException when i is outside 0 to size minus one, for instance
        // after clear.
        return (Message) messages.get(i);
    }

    public synchronized void clear()
    {
        messages.clear();
    }
}
