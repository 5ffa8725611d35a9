package com.evlavel.ui.forms;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class MethodWSDLForm extends ICForm {

    /**
     * The class name.
     */
    private final static String CLASS_NAME =
        "com.evlavel.ui.forms.MethodWSDLForm";

    /**
     * The Logger used for logging messages.
     */
    private final static Logger logger = Logger.getLogger(CLASS_NAME);

    public MethodWSDLForm() {
        super();
    }

    /**
     * Reset bean properties to their default state, as needed.
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     *
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        logger.entering(CLASS_NAME, "reset", new Object[]{mapping, request});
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
        logger.entering(CLASS_NAME, "validate", new Object[]{mapping, request});
        ActionErrors errors = new ActionErrors();
        return errors;
    }
}
