/*
 * Struts form bean that describes a call on an integration component: component, method, adapter
 * and connection names, an execution type, an action name, and event and wsdl flags. reset clears
 * most fields before population, isAction lets callers test the submitted action name, and
 * validate requires only a non-empty icName.
 */
package com.evlavel.ui.forms;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ICForm extends ActionForm {

    private static String CLASS_NAME = "com.evlavel.ui.forms.ICForm";
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    protected String icName = null;
    protected String methodName = null;
    protected String adapterName = null;
    protected String executionType = null;
    protected String action = null;
    protected String connName = null;
    protected boolean event = false;
    protected boolean wsdl = false;
    
    public void setIcName(String in) {
        icName = in;
    }

    public void setMethodName(String mn) {
        methodName = mn;
    }

    public void setAdapterName(String an) {
        adapterName = an;
    }

    public void setConnName(String name) {
        connName = name;
    }

    public void setEvent(boolean e) {
        event = e;
    }

    public void setWsdl(boolean w) {
        wsdl = w;
    }

    public void setExecutionType(String et) {
        executionType = et;
    }

    public void setAction(String act) {
        action = act;
    }

    public String getIcName() {
        return icName;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getAdapterName() {
        return adapterName;
    }
    
    public String getConnName() {
        return connName;
    }

    public boolean isEvent() {
        return event;
    }

    public boolean isWsdl() {
        return wsdl;
    }

    public String getExecutionType() {
        return executionType;
    }

    public String getAction() {
        return action;
    }

    /**
     * Returns true only when an action was submitted and it equals test exactly, so with action
     * save, isAction(save) is true, while isAction(SAVE) and any call with no action set are
     * false.
     */
    public boolean isAction(String test) {
        boolean isAction = false;
        if (getAction() != null && getAction().equals(test)) {
            isAction = true;
        }
        logger.exiting(CLASS_NAME, "isAction(" + test + ")", "true");
        return isAction;
    }

    public void reset(ActionMapping mapping, HttpServletRequest request) {
        logger.entering(CLASS_NAME, "reset");
        // The superclass reset runs first, and then the fields below go back to null or false.
        super.reset(mapping, request);
        icName = null;
        methodName = null;
        adapterName = null;
        executionType = null;
        event = false;
        wsdl = false;
    }

    public String toString() {
        // A null field appears as the word null in the result.
        return new StringBuilder()
            .append("ICForm(")
            .append("icName: "        ).append(icName).append(", ")
            .append("methodName: "    ).append(methodName).append(", ")
            .append("adapterName: "   ).append(adapterName).append(", ")
            .append("event: "         ).append(event).append(", ")
            .append("wsdl: "          ).append(wsdl).append(", ")
            .append("executionType: " ).append(executionType).append(", ")
            .append("action: "        ).append(action).append(", ")
            .append("connName: "      ).append(connName).append(")")
            .toString();
    }
    
    /**
     * Checks icName only: a null or empty name adds one error under the icName property with key
     * error.noICName, and every other field may be empty.
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        logger.entering(CLASS_NAME, "validate");
        ActionErrors errors = new ActionErrors();
        if (icName == null || icName.length() < 1) {
            logger.warning("invalid icName: '" + icName + "'");
            errors.add("icName", new ActionError("error.noICName"));
        }
        return errors;
    }

}
