package com.evlavel.ui.forms;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Form identifying a method of an integration component.
 */
public class MethodDetailForm extends ActionForm {

    /**
     * The integration component name.
     */
    protected String icName = null;

    /**
     * The method name.
     */
    protected String name = null;

    /**
     * The class name.
     */
    private static final String CLASS_NAME = "com.evlavel.ui.forms.MethodDetailForm";

    /**
     * The Logger used for logging messages.
     */
    protected Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * icName setter.
     *
     * @param icName The Integration Component Name
     */
    public void setIcName(String icName) {
        this.icName = icName;
    }

    /**
     * name setter.
     * 
     * @param name The name of the method
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * The IC Name getter.
     * 
     * @return The name of the IC used.
     */
    public String getIcName() {
        return icName;
    }

    /**
     * The method name getter.
     * 
     * @return The method name
     */
    public String getName() {
        return name;
    }

    /**
     * Reset bean properties to their default state, as needed.
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     *
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // This reset does not call super.reset.
        logger.finest("reset called");
        icName = null;
        name = null;
    }

    /**
     * Validate the properties that have been set for this HTTP request,
     * and return an <code>ActionErrors</code> object that encapsulates any
     * validation errors that have been found. If no errors are found, return
     * <code>null</code> or an <code>ActionErrors</code> object with no
     * recorded error messages.
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     *
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        logger.entering("com.evlavel.ui.forms.MethodDetailForm", "validate", mapping);

        ActionErrors errors = new ActionErrors();

        // A null or empty value fails. Both fields are checked, so each missing one gets its own
        // error.
        if ((icName == null) || (icName.length() == 0)) {
            logger.finest("invalid ic name:" + icName);
            errors.add("icName", new ActionError("error.noICName"));
        }

        if ((name == null) || (name.length() == 0)) {
            logger.finest("invalid method name:" + name);
            errors.add("name", new ActionError("error.noMethodName"));
        }

        logger.exiting("com.evlavel.ui.forms.MethodDetailForm", "validate", errors);
        return errors;
    }

    public String toString() {
        return "MethodDetailForm(" +
            "name=" + name +
            ", icName=" + icName +
            ")";
    }
}
