/*
 * First step of the business-method wizard. It passes the request and the NewMEForm to
 * Web.doConnectionProps and chooses the next page from the outcome. On success it forwards to
 * "method_cprops". If any Throwable is caught, it is logged and turned into a global error that
 * names the adapter, and the flow goes back to "me_new".
 */
package com.evlavel.ui.actions;

import com.evlavel.ui.ActionError2;
import com.evlavel.ui.Web;
import com.evlavel.ui.forms.NewMEForm;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * business method add wizard action for integration components pages when
 * adding businessmethods to an existing IC.
 */
public class NewME extends BaseAction {
  private static final String CLASS_NAME = "NewME";
  private static final Logger logger = Logger.getLogger(CLASS_NAME);

  public ActionForward execute(ActionMapping mapping,
                               ActionForm aform,
                               HttpServletRequest request,
                               HttpServletResponse response)
                        throws IOException, ServletException {
    logger.entering(CLASS_NAME, "execute", aform);
    init(request);
    // This is only a default; both branches below replace it, so "ic_detail" is never returned.
    ActionForward forward = mapping.findForward("ic_detail");
    ActionErrors errors = new ActionErrors();
    NewMEForm form = (NewMEForm)aform;
    try {
      Web.doConnectionProps(request, form);
    } catch(Throwable t) {
      logger.log(Level.WARNING, "Error in NewME action", t);
      // Catching Throwable means errors as well as exceptions are shown on the page instead of
      // leaving execute.
      errors.add(ActionErrors.GLOBAL_ERROR,
                 new ActionError2(t, "error.me.couldntLoadProperties", form.getAdapterName(), t.getMessage()));
    }
    if (errors.isEmpty()) {
      forward = mapping.findForward("method_cprops");
    } else {
      logger.fine("found errors!");
      // "inmForm" and "adapterNames" let the "me_new" page redraw the form with the user's entries
      // and the adapter list.
      request.setAttribute("inmForm", form);
      String[] adapterNames = Web.getAdapterNames();
      request.setAttribute("adapterNames", adapterNames);
      saveErrors(request, errors);
      forward = mapping.findForward("me_new");
    }
    logger.exiting(CLASS_NAME, "execute", forward);
    return forward;
  }

}
