/*
 * Struts form bean that holds a single path string, which reset sets back to null.
 */
package com.evlavel.ui.forms;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public final class ListIntegrationComponentsForm extends ActionForm {

    private static final String CLASS_NAME =
        "com.evlavel.ui.forms.ListIntegrationComponentsForm";

    private Logger logger = Logger.getLogger(CLASS_NAME);

    private String path = null;

    public void setPath(String val) {
        path = val;
    }

    public String getPath() {
        return path;
    }

    public void reset(ActionMapping mapping, HttpServletRequest request) {
        logger.finest("reset called");
        path = null;
    }

    public ActionErrors validate(ActionMapping mapping,
        HttpServletRequest request) {

        ActionErrors errors = new ActionErrors();
        // Normalises rather than checks: a path left null becomes the empty string, so getPath
        // returns an empty string instead of null after this call, and no error is ever reported.
        if (path == null) {
            path = "";
        }
        return errors;
    }

    public String toString() {
        return "ListIntegrationComponentsForm(path=" + path + ")";
    }

}
