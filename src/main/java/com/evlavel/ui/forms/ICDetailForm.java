package com.evlavel.ui.forms;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ICDetailForm extends ActionForm {

    /**
     * The fully qualified class name.
     */
    private static final String CLASS_NAME = 
        "com.evlavel.ui.forms.ICDetailForm";

    /**
     * The <code>Logger</code> used for this class.
     */
    private Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * value backing the UI input field
     */
    protected String name;

    /**
     * value backing the UI checkbox
     */
    protected boolean stopSubscriber = false;
    
    /**
     * Name setter.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * StopSubscriber setter.
     */
    public void setStopSubscriber(boolean ss) {
        stopSubscriber = ss;
    }

    /**
     * Name getter.
     */
    public String getName() {
        return name;
    }

    /**
     * StopSubscriber getter.
     */
    public boolean isStopSubscriber() {
        return stopSubscriber;
    }

    /**
     * Reset bean properties to their default state, as needed.
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     *
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        name = null;
        // Resetting the checkbox to false is needed because an unchecked box sends no parameter.
        // Without this, a true value from an earlier request would stay.
        stopSubscriber = false;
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

        logger.finest("validating name:'" + name + "'");

        // A null or empty name fails. A name made only of spaces passes, because length is checked
        // without trimming.
        if ((name == null) || (name.length() < 1)) {
            logger.finest("invalid name:'" + name + "'");
            errors.add("name", new ActionError("error.name.required"));
        }

        return errors;
    }

    public String toString() {
        return "ICDetailForm(name: " + name + ", stopSubscriber: " + stopSubscriber + ")";
    }

}
