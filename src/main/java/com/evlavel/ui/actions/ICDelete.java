/*
 * Deletes an integration component in two passes. The first request shows a confirmation page. A
 * request that carries delete=true removes the component and rebuilds the component list. The form
 * is exposed as "icdform" either way, and any error sends the user back to the confirmation page
 * with the errors saved.
 */
package com.evlavel.ui.actions;

import com.evlavel.eics.component.IntegrationComponentMgr;
import com.evlavel.ui.ActionError2;
import com.evlavel.ui.forms.ICDetailForm;

import java.io.IOException;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ICDelete extends BaseAction {

  /**
   * Public so other code can use the same logger name.
   */
  public static final String CLASS_NAME = "evlavel.ICDelete";
  public static final Logger logger = Logger.getLogger(CLASS_NAME);

  public ActionForward execute(
    ActionMapping mapping,
    ActionForm aform,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {
   
    ICDetailForm form = (ICDetailForm)aform;
    ActionForward forward = mapping.findForward("ic_list");
    ActionErrors errors = new ActionErrors();

    request.setAttribute("icdform",form);

    /* 
     * boolean indicates whether we should delete the ic, or 
     * redirect to the "confirm delete" page.
     */
    if ( new Boolean(request.getParameter("delete")) ) { 
      logger.fine("deleting ic: "+form.getName());
      IntegrationComponentMgr icm = getICM(request);
      try
      {
        icm.removeIntegrationComponent(form.getName());
        // Problems from rebuilding the list after a successful removal are added to the same
        // errors, so they also trigger the confirmation page.
        appendErrors(prepareICList(request),errors);
      }
      catch (Throwable t)
      {
        errors.add(ActionErrors.GLOBAL_ERROR,
          new ActionError2(
            t,
            "error.ic.delete", form.getName(), t.getMessage()));
      }
    }
    else {
      logger.fine("displaying confirm delete page for ic: "+form.getName());
      forward = mapping.findForward("ic_confirm_delete");
    }

    // This overrides the ic_list forward, so both a failed delete and a failed list refresh end on
    // ic_confirm_delete.
    if (!errors.isEmpty()) {
      forward = mapping.findForward("ic_confirm_delete");
      saveErrors(request,errors);
    }

    logger.exiting(CLASS_NAME,"execute",forward);
    return forward;
  }
}
