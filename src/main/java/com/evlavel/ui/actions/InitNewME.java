/*
 * Starts the flow for creating a new method on an integration component. It clears the session's
 * catalog and any "bmd" left there by earlier editing. It then exposes the form and the available
 * adapter names so the me_new page can offer a fresh choice.
 */
package com.evlavel.ui.actions;

import com.evlavel.ui.Web;
import com.evlavel.ui.forms.ICForm;

import java.io.IOException;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * InitNewMethod Action class for eics
 * 
 */
public class InitNewME extends BaseAction {

  private static final String CLASS_NAME = "com.evlavel.ui.actions.InitNewME";
  
  private static final Logger logger = Logger.getLogger(CLASS_NAME);
  
  public ActionForward execute(
    ActionMapping mapping,
    ActionForm aform,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {

    logger.entering(CLASS_NAME,"execute",aform);

    ActionForward forward = mapping.findForward("ic_detail");
    ActionErrors errors = new ActionErrors();
    
    // Clears the catalog before the session is used below, so the new method does not start with
    // catalog data from earlier work.
    Web.destroyCatalog(request);
    HttpSession session = request.getSession();
    
    ICForm form = (ICForm)aform;
    request.setAttribute("inmForm",form);
    
    logger.finer("removing any existing bmd from session");
    // Removing "bmd" stops an earlier business method's state from appearing in the new method
    // form.
    session.removeAttribute("bmd");
    
    // The me_new page needs the adapter names to show the choices.
    String adapterNames[] = Web.getAdapterNames();
    
    request.setAttribute("adapterNames",adapterNames);

    // me_new is the forward when no errors are recorded, and the ic_detail page is the one shown
    // with saved errors.
    if ( errors.isEmpty() ) {
      logger.finer("no errors found.");
      forward = mapping.findForward("me_new");
    }
    else {
      logger.finer("found errors!");
      saveErrors(request,errors);
      forward = mapping.findForward("ic_detail");
    }
    logger.exiting(CLASS_NAME,"execute",forward);
    return forward;
  }
}
