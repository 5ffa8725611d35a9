/*
 * Handles a request to delete a business method from an integration component. Without a true
 * "delete" request parameter it only forwards to the confirmation page. When confirmed, it removes
 * the method, refreshes the method icons and the component descriptor in the request, and shows
 * the component detail page. Once deletion is attempted, release is called on the component in
 * every case.
 */
package com.evlavel.ui.actions;

import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.ui.ActionError2;
import com.evlavel.ui.Web;
import com.evlavel.ui.forms.ICMethodForm;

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

public class MethodDelete extends BaseAction {
  private static final String CLASS_NAME = "MethodDelete";
  private static final Logger logger = Logger.getLogger(CLASS_NAME);

  /**
   * Deletes a business method when confirmed, otherwise shows the confirm delete page.
   */
  public ActionForward execute(ActionMapping mapping,
                               ActionForm aform,
                               HttpServletRequest request,
                               HttpServletResponse response)
                               throws IOException, ServletException {

    ActionForward forward = mapping.findForward("ic_detail");
    ActionErrors errors = new ActionErrors();
    ICMethodForm form = (ICMethodForm) aform;

    // new Boolean(String) is true only for "true" in any letter case, so a missing or other value
    // shows the confirmation page instead of deleting.
    if (new Boolean(request.getParameter("delete")).booleanValue()) {
      IntegrationComponent ic = null;
      try {
        // delete business method from ic descriptor
        logger.fine("removing method: '"+form.getIcName()+"."+form.getMethodName()+"'");

        ic = getIC(request, form.getIcName());
        // A failure from getIC or here skips the icon and descriptor refresh and goes to the catch
        // block.
        ic.removeBusinessMethod(form.getMethodName());

        // refresh the business method icons in request
        Web.setBusinessMethodIcons(request, getResources(request), ic);

        // update the icd in request to display methods removed so far
        IntegrationComponentDesc icd = ic.getDescriptor();
        request.setAttribute("icd", icd);
      } catch (Throwable t) {
        logger.log(Level.WARNING, "throwable deleting method", t);
        // The error names the method being deleted, and the forward stays "ic_detail", so the
        // detail page shows the message.
        errors.add(ActionErrors.GLOBAL_ERROR, 
            new ActionError2(t, "error.method.couldNotDelete", form.getMethodName(), t.getMessage()));
        saveErrors(request, errors);
      } finally {
        // This runs even when getIC threw, in which case ic is still null.
        release(request, ic);
      }
    } else {
      logger.fine("displaying confirm delete page for method: "+form.getIcName()+"."+form.getMethodName());
      // Replaces the default "ic_detail" forward chosen above.
      forward = mapping.findForward("method_delete");
    }

    logger.exiting(CLASS_NAME, "execute", forward);

    return forward;
  }
}
