/*
 * Struts form bean that holds a numeric user action and a default level name; the action arrives
 * as text, is stored as an int and is handed back as text.
 */
package com.evlavel.ui.forms;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ConfigLoggingForm extends ActionForm {

    /**
     * The class name.
     */
    public static final String CLASS_NAME = 
        "com.evlavel.ui.forms.ConfigLoggingForm";

    /**
     * The Logger used for logging messages.
     */
    public final static Logger logger = Logger.getLogger(CLASS_NAME);

    private int userAction = 0;
    
    private String defaultLevel = null;

    public void setUserAction(String act) {
        try {
            // A value that does not parse, including null or an empty string, is only logged as a
            // warning and leaves userAction at its previous value, which is 0 right after reset; 7
            // is stored as 7 and read back as the string 7.
            this.userAction = Integer.parseInt(act);
        } catch (Exception ex) {
            logger.warning("Could not parseInt userAction: '" + act + "'");
        }
    }

    public String getUserAction() {
        return String.valueOf(userAction);
    }

    public void setDefaultLevel(String level) {
        this.defaultLevel = level;
    }
    
    public String getDefaultLevel() {
        return defaultLevel;
    }

    public void reset(ActionMapping mapping, HttpServletRequest request) {
        logger.finer("reset called");
        super.reset(mapping, request);
        userAction = 0;
        defaultLevel = null;
    }

    public ActionErrors validate(ActionMapping mapping,
        HttpServletRequest request) {
        ActionErrors errors = new ActionErrors();
        return errors;
    }

    public String toString() {
        return "ConfigLoggingForm(userAction:" + userAction + ", defaultLevel:" + defaultLevel + ")";
    }

}
