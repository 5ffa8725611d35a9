/*
 * Form bean holding a name, description and maxrows count. Reset clears all three to null and zero
 * after the inherited reset, and validate accepts any input.
 */
package com.evlavel.ui.forms;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class TransForm extends ICForm {

    public static final String CLASS_NAME =
            "com.evlavel.ui.forms.TransForm";

    /**
     * Public and static, so one logger is shared by all instances and can be reached from other
     * classes.
     */
    public static final Logger logger = Logger.getLogger(CLASS_NAME);

    //----------------------------------------------------------------------
    //  Members
    //----------------------------------------------------------------------
    private String name = null;
    private String desc = null;
    /**
     * Zero is both the initial value and the value reset restores.
     */
    private int maxrows = 0;


    //----------------------------------------------------------------------
    //  Setter Methods
    //----------------------------------------------------------------------
    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMaxrows(int max) {
        this.maxrows = max;
    }

    //----------------------------------------------------------------------
    //  Getter Methods
    //----------------------------------------------------------------------
    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getMaxrows() {
        return maxrows;
    }

    //----------------------------------------------------------------------
    //  Method: toString()
    //  Returns the name of this class.
    //----------------------------------------------------------------------

    public String toString() {
        // Returns only the class name, with no field values.
        return CLASS_NAME;
    }

    //----------------------------------------------------------------------
    //  Method: reset
    //  Resets our form-fields back to their defaults.  This allows this
    //  object to be re-used at a later time.
    //----------------------------------------------------------------------

    public void reset(ActionMapping mapping, HttpServletRequest request) {

        // The inherited reset runs first, then this form's own fields are cleared.
        super.reset(mapping, request);
        name = null;
        desc = null;
        maxrows = 0;

    }

    //----------------------------------------------------------------------
    //  Method: validate
    //  Performs no checks and always returns an empty set of errors.
    //----------------------------------------------------------------------

    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request) {

        logger.entering(CLASS_NAME, "validate");
        ActionErrors errors = new ActionErrors();
        return errors;

    }

}
