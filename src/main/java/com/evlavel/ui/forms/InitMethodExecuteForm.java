/*
 * Extends the IC method form with a saveAs name and request XML text, and replaces the parent's
 * validation with one that never fails.
 */
package com.evlavel.ui.forms;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class InitMethodExecuteForm extends ICMethodForm {

    /**
     * The class name.
     */
    private static final String CLASS_NAME = 
        "com.evlavel.ui.forms.InitMethodExecuteForm";

    /**
     * The Logger used for logging messages.
     */
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    private String saveAs = null;
    private String requestXML = null;

    public String getSaveAs() {
        return saveAs;
    }

    public void setSaveAs(String val) {
        saveAs = val;
    }

    public String getRequestXML() {
        return requestXML;
    }

    public void setRequestXML(String val) {
        requestXML = val;
    }

    public void reset(ActionMapping mapping, HttpServletRequest request) {
        logger.finer("reset called");
        // The parent reset clears icName, the method name, event and firstAccess before saveAs is
        // cleared here.
        super.reset(mapping, request);
        saveAs = null;
    }

    public ActionErrors validate(ActionMapping mapping,
        HttpServletRequest request) {
        // Replaces ICMethodForm's checks instead of calling them, so a missing component or method
        // name adds no error and the returned list is always empty.
        ActionErrors errors = new ActionErrors();
        return errors;
    }

    public String toString() {
        return "InitTestMethodForm(icName=" + icName +
            ", methodName=" + mName +
            ")";
    }
}
