/*
 * Struts form bean that carries a level, a handler index, a handler and a formatter, all as
 * strings; reset restores the defaults before each population and validate never reports an error.
 */
package com.evlavel.ui.forms;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ConfigHandlerForm extends ActionForm {

    /**
     * The class name.
     */
    private static final String CLASS_NAME =
        "com.evlavel.ui.forms.ConfigHandlerForm";

    /**
     * The Logger used for logging messages.
     */
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    private String level = null;
    /**
     * Kept as text; reset sets it back to this same -1.
     */
    private String handlerIndex = "-1";
    private String handler = null;
    private String formatter = null;

    public void reset(ActionMapping mapping, HttpServletRequest request) {
        logger.finer("reset called");
        super.reset(mapping, request);
        level = null;
        handlerIndex = "-1";
        handler = null;
        formatter = null;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getHandlerIndex() {
        return handlerIndex;
    }

    public void setHandlerIndex(String handlerIndex) {
        logger.entering(CLASS_NAME, "setHandlerIndex", handlerIndex);
        // The parsed value is discarded: the call only makes a non-integer such as abc throw
        // NumberFormatException before the assignment, so the field keeps its earlier value, while
        // -1 or 3 are stored as given.
        Integer.parseInt(handlerIndex);
        this.handlerIndex = handlerIndex;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        logger.entering(CLASS_NAME, "setHandler", handler);
        this.handler = handler;
    }

    public String getFormatter() {
        return formatter;
    }

    public void setFormatter(String formatter) {
        logger.entering(CLASS_NAME, "setFormatter", formatter);
        this.formatter = formatter;
    }

    public ActionErrors validate(ActionMapping mapping,
        HttpServletRequest request) {
        // Always returns an empty ActionErrors, so every submission passes validation.
        ActionErrors errors = new ActionErrors();
        return errors;
    }
}
