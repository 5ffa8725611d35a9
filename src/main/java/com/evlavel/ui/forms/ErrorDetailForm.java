/*
 * Struts form bean for an error detail page that holds an error index, an action name, a company
 * and server information, and requires a company only when the action is sendToSupport.
 */
package com.evlavel.ui.forms;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ErrorDetailForm extends ActionForm {

    private static String CLASS_NAME = "ErrorDetailForm";
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * -1 is both the starting value and the value that reset restores.
     */
    private int errorIndex = -1;
    private String action = null;
    private String company = null;
    private String serverInfo = null;
    
    public String toString() {
        return new StringBuilder()
            .append("evlavel.ErrorDetailForm(")
            .append("errorIndex: "  ).append(errorIndex).append(", ")
            .append("action: "      ).append(action).append(", ")
            .append("company: "     ).append(company).append(", ")
            .append("serverInfo: "  ).append(serverInfo).append(")")
            .toString();
    }

    public void setErrorIndex(int ei) {
        errorIndex = ei;
    }

    public int getErrorIndex() {
        return errorIndex;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getServerInfo() {
        return serverInfo;
    }

    public void setServerInfo(String serverInfo) {
        this.serverInfo = serverInfo;
    }

    public void reset(ActionMapping mapping, HttpServletRequest request) {
        super.reset(mapping, request);
        errorIndex = -1;
        action = null;
        company = null;
        serverInfo = null;
    }

    public ActionErrors validate(ActionMapping actionMapping, HttpServletRequest httpServletRequest) {
        // The inherited check runs first, and its result can be null, which is why a list is
        // created below only when an error has to be added.
        ActionErrors errors = super.validate(actionMapping, httpServletRequest);
        // Putting the constant first in equals makes a null action fail the test without an
        // exception; for action sendToSupport with a null or empty company, one global error keyed
        // error.companyNameRequired is added, and any other action returns the inherited result
        // unchanged.
        if ("sendToSupport".equals(action)) {
            if (company == null || "".equals(company)) {
                if (errors == null) {
                    errors = new ActionErrors();
                }
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("error.companyNameRequired"));
            }
        }
        return errors;
    }
}
