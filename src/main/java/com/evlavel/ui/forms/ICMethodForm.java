package com.evlavel.ui.forms;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Form used on pages that need to identify a specific IC method.
 */
public class ICMethodForm extends ActionForm {

    protected String icName = null;
    protected String mName = null;
    protected boolean event = false;
    /**
     * firstAccess is cleared in reset but is never validated.
     */
    protected boolean firstAccess = false;

    private static final Logger logger = Logger.getLogger("com.evlavel.ui.forms.ICMethodForm");

    /**
     * icName setter.
     *
     * @param in The Integration Component Name
     */
    public void setIcName(String in) {
        icName = in;
    }

    /**
     * methodName setter.
     *
     * @param mn The Method Name
     */
    public void setMethodName(String mn) {
        mName = mn;
    }

    /**
     * event setter.
     *
     * @param e The event boolean
     */
    public void setEvent(boolean e) {
        event = e;
    }

    /**
     * firstAccess setter.
     *
     * @param f The first access boolean
     */
    public void setFirstAccess(boolean f) {
        firstAccess = f;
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
    public String getMethodName() {
        return mName;
    }

    /**
     * The event state getter.
     * 
     * @return The boolean value of any events
     */
    public boolean isEvent() {
        return event;
    }

    /**
     * The first access getter.
     * 
     * @return The state of the first access
     */
    public boolean isFirstAccess() {
        return firstAccess;
    }

    /**
     * Reset bean properties to their default state, as needed.
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     *
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        logger.finer("reset called");
        super.reset(mapping, request);
        icName = null;
        mName = null;
        event = false;
        firstAccess = false;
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
        ActionErrors errors = new ActionErrors();

        // Both checks are always run, so a request can report two errors at once, one for icName
        // and one for mName.
        if ((icName == null) || (icName.length() < 1)) {
            logger.finest("integration component name not found");
            errors.add("icName", new ActionError("error.noICName"));
        }

        if ((mName == null) || (mName.length() < 1)) {
            logger.finest("method name not found");
            // The error is keyed "mName", but the bean property is methodName.
            errors.add("mName", new ActionError("error.noMethodName"));
        }

        return errors;
    }

    public String toString() {
        return "ICMethodForm(" +
            "icName: "        + icName    + ", " +
            "methodName: "    + mName     + ", " +
            "isEvent: "       + event     + ", " +
            "isFirstAccess: " + firstAccess + ")";
    }
}
