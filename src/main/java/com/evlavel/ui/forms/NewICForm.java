package com.evlavel.ui.forms;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class NewICForm extends ICDetailForm {

    /**
     * Class name for this class.
     */
    private static final String CLASS_NAME =
        "com.evlavel.ui.forms.NewICForm";

    /**
     * The Logger used for logging messages.
     */
    private Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * value backing the UI input field
     */
    protected String first = null;

    /**
     * value backing the UI input field
     */
    protected String desc = null;

    /**
     * value backing the UI cancel button
     */
    protected boolean cancel = false;

    /**
     * first setter.
     */
    public void setFirst(String f) {
        first = f;
    }

    /**
     * desc setter.
     */
    public void setDesc(String d) {
        desc = d;
    }

    /**
     * cancel setter.
     */
    public void setCancel(boolean b) {
        cancel = b;
    }

    /**
     * first getter.
     */
    public String getFirst() {
        return first;
    }

    /**
     * desc getter.
     */
    public String getDesc() {
        return desc;
    }

    /**
     * cancel getter.
     */
    public boolean getCancel() {
        return cancel;
    }

    /**
     * Reset bean properties to their default state, as needed.
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     *
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        logger.finest("reset called");
        super.reset(mapping, request);
        first = null;
        desc = null;
        cancel = false;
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
        ActionErrors errors = super.validate(mapping, request);

        // Validation is skipped when cancel is set or when first parses as "true", ignoring case.
        // Any other value of first, including null, keeps the parent's errors.
        if (getCancel() || new Boolean(this.first)) {
            errors = null;
        }

        return errors;
    }

    public String toString() {
        return "NewICForm(name=" + name + ", desc=" + desc + ")";
    }
}
