/*
 * Names an event by integration component and business method. The pair decides equality, and its
 * "component:method" text is what AbstractMessageListener uses as the JMS message filter.
 */
package com.evlavel.eics.listener;

import java.io.Serializable;

public class EventIdentifier implements Serializable {

    private String integrationComponentName = null;

    private String businessMethodName = null;

    public EventIdentifier() {
    }

    public EventIdentifier(String integrationComponentName,
            String businessMethodName) {
        this.integrationComponentName = integrationComponentName;
        this.businessMethodName = businessMethodName;
    }

    public String getIntegrationComponentName() {
        return integrationComponentName;
    }

    public void setIntegrationComponentName(String integrationComponentName) {
        this.integrationComponentName = integrationComponentName;
    }

    public String getBusinessMethodName() {
        return businessMethodName;
    }

    public void setBusinessMethodName(String businessMethodName) {
        this.businessMethodName = businessMethodName;
    }

    /**
     * Unset parts print as "null"; for example, setting only the method "save" gives "null:save".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getIntegrationComponentName());
        sb.append(":");
        sb.append(getBusinessMethodName());
        return sb.toString();
    }

    /**
     * Equal only when both names match exactly, case included. This object's names must be
     * non-null because they are dereferenced; the other object's names may be null and then simply
     * compare unequal.
     */
    public boolean equals(Object obj) {
        boolean equalFlag = false;
        if (obj != null && obj instanceof EventIdentifier) {
            EventIdentifier other = (EventIdentifier) obj;
            if (integrationComponentName
                    .equals(other.getIntegrationComponentName())
                    && businessMethodName
                            .equals(other.getBusinessMethodName())) {
                equalFlag = true;
            }
        }
        return equalFlag;
    }

}
