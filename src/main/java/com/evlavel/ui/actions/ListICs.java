/*
 * Shows the list of integration components. It relies on prepareICList to fill the request,
 * appends whatever errors that returns, and always forwards to ic_list, with saved errors when
 * there are any.
 */
package com.evlavel.ui.actions;

import java.io.IOException;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Integration component list Struts action class for eics
 * 
 */
public class ListICs extends BaseAction {

  private static final String CLASS_NAME = "evlavel.ListICs";
  
  private static final Logger logger = Logger.getLogger(CLASS_NAME);
  
  public ActionForward execute(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {

    logger.entering(CLASS_NAME,"execute",form);

    ActionForward actionForward = mapping.findForward("ic_list");
    ActionErrors errors = new ActionErrors();

    // prepareICList reports problems by returning errors instead of throwing, so they are merged
    // into this action's errors.
    appendErrors(prepareICList(request),errors);

    // The ic_list page is shown either way, and saved errors appear only when the list could not
    // be prepared.
    if (!errors.isEmpty()) {
      logger.fine("found errors");
      saveErrors(request,errors);
    }

    logger.exiting(CLASS_NAME,"execute",actionForward);
    return actionForward;
  }
}
