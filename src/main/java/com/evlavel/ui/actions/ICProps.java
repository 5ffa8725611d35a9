/*
 * Builds a new, unsaved IntegrationComponentDesc from the name and description typed into a
 * NewICForm. It puts that descriptor in the request as "icd" for the ic_detail page, and nothing
 * is stored in the session or repository.
 */
package com.evlavel.ui.actions;

import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.ui.forms.NewICForm;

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
 * Struts action class for eics
 * 
 */
public class ICProps extends BaseAction {

  private static final String CLASS_NAME = "com.evlavel.ui.actions.ICProps";
  
  private static final Logger logger = Logger.getLogger(CLASS_NAME);
  
  public ActionForward execute(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {

    logger.entering(CLASS_NAME,"execute",form);

    ActionForward actionForward = mapping.findForward("ic_detail");
    ActionErrors errors = new ActionErrors();
    NewICForm nicForm = (NewICForm)form;
    
    // Only the form's name and description go into the descriptor, so anything else about the
    // component is left to the descriptor's defaults.
    IntegrationComponentDesc icd = new IntegrationComponentDesc(
      nicForm.getName(),
      nicForm.getDesc());

    request.setAttribute("icd",icd);
    
    if (!errors.isEmpty()) {
      logger.fine("found errors");
      saveErrors(request,errors);
      // The ic_props forward would return the user to the properties form along with the saved
      // errors.
      actionForward = mapping.findForward("ic_props");
    }

    logger.exiting(CLASS_NAME,"execute",actionForward);
    return actionForward;
  }

}
