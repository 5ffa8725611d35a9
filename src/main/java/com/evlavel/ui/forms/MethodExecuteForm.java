/*
 * Extends the init method execute form, reusing its fields, its reset and its validation that
 * never fails, and places itself in the request during validation.
 */
package com.evlavel.ui.forms;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class MethodExecuteForm extends InitMethodExecuteForm {

    /**
     * The class name.
     */
    private static final String CLASS_NAME = 
        "com.evlavel.ui.forms.MethodExecuteForm";

    /**
     * The Logger used for logging messages.
     */
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    public void reset(ActionMapping mapping, HttpServletRequest request) {
        logger.finer("reset called");
        super.reset(mapping, request);
    }

    public ActionErrors validate(ActionMapping mapping,
        HttpServletRequest request) {
        ActionErrors errors = super.validate(mapping, request);
        // Stores this form under the request attribute imtForm after the parent validation, so
        // later code in the same request can fetch it by that name; this happens whatever errors
        // were found.
        request.setAttribute("imtForm", this);
        return errors;
    }

    public String toString() {
        return "MethodExecuteForm(icName=" + icName +
            ", methodName=" + mName +
            ")";
    }
}
