/*
 * Struts form bean for browsing methods by category; it carries a category name, an up value and a
 * root flag, and adds no checks of its own.
 */
package com.evlavel.ui.forms;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class MethodBrowseForm extends ActionForm {

    /**
     * The class name.
     */
    private static final String CLASS_NAME = "MethodBrowseForm";

    /**
     * The Logger used for logging messages.
     */
    private Logger logger = Logger.getLogger(CLASS_NAME);

    protected String categoryName = null;
    protected String up = null;
    protected boolean root = false;

    public void setCategoryName(String cname) {
        categoryName = cname;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getUp() {
        return up;
    }

    /**
     * The boolean getter uses the get prefix rather than is, and JavaBeans introspection accepts
     * either for a boolean property.
     */
    public boolean getRoot() {
        return root;
    }

    public void reset(ActionMapping mapping, HttpServletRequest request) {
        logger.finer("reset called");
        // The parent reset runs before the three fields go back to null, null and false.
        super.reset(mapping, request);
        categoryName = null;
        up = null;
        root = false;
    }

    public ActionErrors validate(ActionMapping mapping,
        HttpServletRequest request) {
        logger.entering(CLASS_NAME, "validate", mapping);
        // Validation is passed to ActionForm unchanged, inside entering and exiting log records
        // that show the mapping and the resulting errors, which may be null.
        ActionErrors errors = super.validate(mapping, request);
        logger.exiting(CLASS_NAME, "validate", errors);
        return errors;
    }

    public String toString() {
        return "MethodBrowseForm(categoryName: " + categoryName +
            ", up: " + up +
            ", root: " + root +
            ")";
    }

}
