package com.evlavel.ui.forms;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class ViewSchemaForm extends ICMethodForm {


    /**
     * Logger
     */
    //////////////////////////////////////////////////////////////////////////
    //  Members
    //////////////////////////////////////////////////////////////////////////

    private static final Logger logger =
            Logger.getLogger("com.evlavel.ui.forms.ViewSchemaForm");

    protected String type = null;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Resets this form
     *
     * @param mapping ActionMapping
     * @param request HttpServletRequest
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {

        logger.finer("reset called");
        super.reset(mapping, request);
        // These inherited fields are cleared again here after the parent reset.
        icName = null;
        mName = null;
    }

    /**
     * Validates this form
     *
     * @param mapping ActionMapping
     * @param request HttpServletRequest
     * @return ActionErrors
     */
    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request) {

        // Parent errors are kept and the schema type check is added to them.
        ActionErrors errors = super.validate(mapping, request);

        // if schema type is not present
        if (type == null || type.length() < 1) {
            logger.finest("schema type not found");
            errors.add("type", new ActionError("error.noSchemaType"));
        }

        return errors;
    }

    /**
     * Returns a string representation of this object
     *
     * @return String
     */
    public String toString() {

        return "ICMethodForm(icName: " + icName + ", methodName: " + mName +
                ")";
    }


}
