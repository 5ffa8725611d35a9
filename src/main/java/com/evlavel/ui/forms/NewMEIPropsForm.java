/*
 * Form bean for the event and JMS settings of a method: JMS type, message type, event connection
 * factory name and topic or queue name, on top of the connection-property form it extends. Reset
 * restores the defaults, 'Default' for both event names and 2 for the message type. Its validate
 * replaces the inherited one without calling it. So none of the parent checks, request parsing,
 * descriptor updates or connection check run for this form.
 */
package com.evlavel.ui.forms;

import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.ui.Web;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class NewMEIPropsForm extends NewMECPropsForm {

    /**
     * Constant that holds name of this class
     */
    //////////////////////////////////////////////////////////////////////////
    //  Constants
    //////////////////////////////////////////////////////////////////////////

    private static final String CLASS_NAME =
            "com.evlavel.ui.forms.NewMEIPropsForm";

    /**
     * Logger
     */
    //////////////////////////////////////////////////////////////////////////
    //  Members
    //////////////////////////////////////////////////////////////////////////

    private Logger logger = Logger.getLogger(CLASS_NAME);

    private String jmsType = null;
    /**
     * Starts at 2, the same value reset restores.
     */
    private int messageType = 2;
    /**
     * Null on a new instance until reset runs, after which it and eventTopicQueueName hold
     * 'Default'.
     */
    private String eventConnectionFactoryName = null;
    private String eventTopicQueueName = null;

    /**
     * Resets this form
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        logger.finer("reset called");
        // The parent chain clears the inherited fields, useDefaultCSpec and xsltFile before these
        // fields are set.
        super.reset(mapping, request);

        jmsType = null;
        eventConnectionFactoryName = "Default";
        eventTopicQueueName = "Default";
        messageType = 2;
    }

    /**
     * Returns a string representation of this object for debugging
     */
    public String toString() {
        return "NewMEIPropsForm(name: " + name
                + ", desc: " + desc
                + ", icName: " + icName
                + ", adapterName: " + adapterName
                + ", jmsType: " + jmsType
                + ", eventConnectionFactoryName: " + eventConnectionFactoryName
                + ", eventTopicQueueName: " + eventTopicQueueName
                + ")";
    }

    public String getJmsType() {
        return jmsType;
    }

    public void setJmsType(String jmsType) {
        this.jmsType = jmsType;
    }

    public String getEventConnectionFactoryName() {
        return eventConnectionFactoryName;
    }

    public void setEventConnectionFactoryName(String eventConnectionFactoryName) {
        this.eventConnectionFactoryName = eventConnectionFactoryName;
    }

    public String getEventTopicQueueName() {
        return eventTopicQueueName;
    }

    public void setEventTopicQueueName(String eventTopicQueueName) {
        this.eventTopicQueueName = eventTopicQueueName;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }

    /**
     * Validates this form
     *
     * @param mapping ActionMapping
     * @param request HttpServletRequest
     * @return ActionErrors
     */
    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request) {

        logger.entering(CLASS_NAME, "validate", mapping);
        // A fresh, empty ActionErrors is used instead of super.validate, so the inherited name and
        // adapter name checks are not applied here.
        ActionErrors errors = new ActionErrors();

        if (!errors.isEmpty()) {
            request.setAttribute("nmForm", this);

            BusinessMethodDesc bmd = (BusinessMethodDesc) request.getSession().
                    getAttribute("bmd");
            if (bmd != null) {
                request.setAttribute("method", bmd);
                try {
                    Web.setIProps(request, bmd);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }

        logger.exiting(CLASS_NAME, "validate", errors);
        return errors;
    }


}
