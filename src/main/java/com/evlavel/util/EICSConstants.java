package com.evlavel.util;

import java.io.Serializable;

/**
 * Shared keys for the localisation bundle and the inbound topic lookups; the values are names, not
 * the resources themselves.
 */
public interface EICSConstants extends Serializable {
    /** Application bundle for the UI and localisation **/
    public static final String RESOURCE_BUNDLE = "eics-bundle";
    /** Name of the inbound topic connection factory **/
    public static final String INBOUND_TOPIC_CONNECTION_FACTORY="inbound.topic.conn.factory";
    /** EICS Inbound Topic **/
    public static final String INBOUND_TOPIC= "inbound.topic";
}
