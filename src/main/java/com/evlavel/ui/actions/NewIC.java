/*
 * Backs the popup window that creates a new integration component. Cancel sets an "onLoad" script
 * that returns the opener window to the component list and closes the popup. On the first showing
 * only the empty form is displayed. Otherwise a descriptor is built from the form's name and
 * description and added through the manager. On success, "onLoad" points the opener at the new
 * component's detail page and closes the popup; on failure the errors are saved and the "ic_new"
 * page is shown again.
 */
package com.evlavel.ui.actions;

import com.evlavel.eics.component.IntegrationComponentMgr;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.ui.ActionError2;
import com.evlavel.ui.forms.NewICForm;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class NewIC extends BaseAction {
  private static final String CLASS_NAME = NewIC.class.getName();
  private static final Logger logger = Logger.getLogger(CLASS_NAME);

  public ActionForward execute(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)
                               throws IOException, ServletException {
    logger.entering(CLASS_NAME, "execute", form);

    init(request);

    ActionForward actionForward = mapping.findForward("ic_new");
    ActionErrors errors = new ActionErrors();
    String cp = request.getContextPath();

    NewICForm nicForm = (NewICForm)form;

    if (nicForm.getCancel()) {
      request.setAttribute("onLoad", "window.opener.location='" + cp + "/ic/list.action';window.opener.focus();self.close();");

    } else {
      // When "first" is true, this is the initial display of the form and nothing is created.
      if (!new Boolean(nicForm.getFirst()).booleanValue()) {

        IntegrationComponentMgr icm = getICM(request.getSession());
        IntegrationComponentDesc icd = null;

        try {
          logger.fine("creating descriptor: "+nicForm.getName()+", "+nicForm.getDesc());
          // If this constructor throws, icd stays null, and the null is still placed in the
          // request below.
          icd = new IntegrationComponentDesc(nicForm.getName(), nicForm.getDesc());

          logger.fine("icm.addIntegrationComponent("+icd+")");
          icm.addIntegrationComponent(icd);

        } catch (Throwable t) {
          // Any failure, whether building the descriptor or adding it, is reported with the
          // requested component name.
          errors.add(ActionErrors.GLOBAL_ERROR, 
            new ActionError2(t, "error.addIC.RepositoryException", nicForm.getName(), t.getMessage()));
        }

        request.setAttribute("icd", icd);
        // A new component has no business methods yet, so the page gets an empty icon set.
        request.setAttribute("bms", new HashSet()); // initialize empty set of method icons

        if (errors.isEmpty()) {
          logger.finer("no errors found.");
          // The name is URL-encoded as UTF-8 before going into the query string, so a name like
          // "My IC" becomes "name=My+IC".
          request.setAttribute("onLoad", "window.opener.location='" + cp + "/ic/detail.action?name=" + URLEncoder.encode(nicForm.getName(), "UTF-8") + "';window.opener.focus();self.close();");
        } else {
          logger.fine("found errors!");
          // No "onLoad" is set here, so the popup stays open showing the errors.
          saveErrors(request, errors);
        }
      }
    }

    logger.exiting(CLASS_NAME, "execute", actionForward);
    return actionForward;
  }
}
