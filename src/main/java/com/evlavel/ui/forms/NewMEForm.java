/*
 * Base form bean holding a name, description, connection factory JNDI name and modify flag for a
 * new or edited method. Validation reads the modify flag from the request parameter of that name.
 * It then requires a name, and an adapter name only when not modifying. The form is always
 * published as request attribute nmForm. On failure it is also published as inmForm, together with
 * the adapter name list, so the input page can be rebuilt.
 */
package com.evlavel.ui.forms;

import com.evlavel.ui.Web;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class NewMEForm extends ICForm {


    /**
     * Constant that holds name of this class
     */
    //////////////////////////////////////////////////////////////////////////
    //  Constants
    //////////////////////////////////////////////////////////////////////////

    private static final String CLASS_NAME = "com.evlavel.ui.forms.NewMEForm";

    /**
     * Protected logger; subclasses that declare their own private logger field hide it within
     * their own code.
     */
    protected Logger logger = Logger.getLogger(CLASS_NAME);

    protected String name = null;
    protected String desc = null;
    /**
     * Used by NewMECPropsForm as the JNDI name set on the connection and repository descriptors.
     */
    protected String cfJNDIName = null;
    /**
     * Not cleared by reset; validate overwrites it from the request each time.
     */
    protected boolean modify = false;

    //----------------------------------------------------------------------
    //  Setter Methods
    //----------------------------------------------------------------------
    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCfJNDIName(String jndiName) {
        cfJNDIName = jndiName;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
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

    public String getCfJNDIName() {
        return cfJNDIName;
    }

    public boolean isModify() {
        return modify;
    }

    //////////////////////////////////////////////////////////////////////////
    //  Struts methods
    //////////////////////////////////////////////////////////////////////////

    /**
     * Resets the parameters for this form
     *
     * @param mapping ActionMapping
     * @param request HttpServletRequest
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        logger.finer("reset called");
        super.reset(mapping, request);
        name = null;
        desc = null;
        cfJNDIName = null;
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
        logger.entering(CLASS_NAME, "validate", mapping);

        ActionErrors errors = super.validate(mapping, request);
        // init must run before the checks because the adapter name rule depends on isModify().
        init(request);

        // check name
        if (name == null || name.length() < 1) {
            logger.finer("invalid name:" + name);
            errors.add("name", new ActionError("error.name.required"));
        }

        // check adapter name
        if (!isModify() && (adapterName == null || adapterName.length() < 1)) {
            logger.finer("invalid adapterName: " + adapterName);
            errors.add("adapterName",
                    new ActionError("error.adapterName.required"));
        }

        request.setAttribute("nmForm", this);

        // inmForm and adapterNames are set only when validation fails, for redisplay of the input
        // page.
        if (!errors.isEmpty()) {
            request.setAttribute("inmForm", this);
            request.setAttribute("adapterNames", Web.getAdapterNames());
        }

        logger.exiting(CLASS_NAME, "validate", FormUtil.getString(errors));

        return errors;
    }

    private void init(HttpServletRequest request) {
        // new Boolean(String) is true only for 'true' in any letter case. A missing parameter or
        // any other text, such as 'yes', gives false, which then unboxes to the setter's boolean.
        setModify(new Boolean(request.getParameter("modify")));
    }

    /**
     * Returns a string representation of this object for debugging
     *
     * @return String
     */
    public String toString() {
        return "NewMEForm(name: " + name + ", desc: " + desc + ", icName: " +
                icName + ", adapterName: " + adapterName + ", isModify: " +
                isModify() + ", isEvent: " + isEvent() + ")";
    }


}
