package com.evlavel.ui.actions;

import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.component.IntegrationComponentMgr;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.ui.ActionError2;
import com.evlavel.ui.Encoder;
import com.evlavel.ui.Web;
import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;

/**
 * Base of the console's actions: access to the integration components of the session and to
 * the parameters of the request being handled.
 */
public abstract class BaseAction extends Action
{
    private static final String CLASS_NAME = "com.evlavel.ui.actions.BaseAction";
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    /** The request of the calling thread, as one action instance serves every request. */
    private static final ThreadLocal currentRequest = new ThreadLocal();

    /**
     * Makes the request's parameters available to get(String).
     */
    protected void init(HttpServletRequest request)
    {
        // The request stays bound to this thread until the next init on it. get() must only be
        // called after init on the same thread.
        currentRequest.set(request);
    }

    /**
     * A parameter of the request given to init.
     */
    protected String get(String paramName)
    {
        HttpServletRequest request = (HttpServletRequest) currentRequest.get();
        // The raw parameter always passes through Encoder.translate, including a null for a
        // missing parameter.
        return Encoder.translate(request.getParameter(paramName));
    }

    protected IntegrationComponent getIC(HttpServletRequest request, String icName)
        throws RemoteException, EICSException
    {
        return Web.getIC(request, icName);
    }

    protected IntegrationComponent getIC(HttpSession session, String icName)
        throws RemoteException, EICSException
    {
        return Web.getIC(session, icName);
    }

    protected IntegrationComponentMgr getICM(HttpServletRequest request)
    {
        return Web.getICM(request);
    }

    protected IntegrationComponentMgr getICM(HttpSession session)
    {
        return Web.getICM(session);
    }

    protected void release(HttpServletRequest request, IntegrationComponent ic)
    {
        Web.release(request, ic);
    }

    /**
     * Puts the stored integration component descriptors in the request attribute "icds".
     */
    protected ActionErrors prepareICList(HttpServletRequest request)
    {
        // An empty ActionErrors means the list was stored. On any throwable, "icds" is left unset
        // and a single global error is returned.
        ActionErrors errors = new ActionErrors();
        try
        {
            request.setAttribute("icds", getICM(request).getIntegrationComponents());
        }
        catch (Throwable t)
        {
            logger.log(Level.WARNING, "exception listing ics", t);
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError2(t, "error.ic.cannotlist"));
        }
        return errors;
    }

    protected ActionErrors appendErrors(ActionErrors from, ActionErrors into)
    {
        // Adds into 'into' and returns that same object, so calls can be chained.
        into.add(from);
        return into;
    }
}
