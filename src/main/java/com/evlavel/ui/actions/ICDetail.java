/*
 * Shows one integration component's descriptor with icons for its business methods. The component
 * is fetched by the form's name and released in a finally block, and it can optionally stop the
 * session's event subscriber first. When anything fails, the user is sent to the component list
 * instead. That list is loaded here so the page has data, and any failure to load it is added as a
 * second error.
 */
package com.evlavel.ui.actions;

import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.component.IntegrationComponentMgr;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.ui.ActionError2;
import com.evlavel.ui.Web;
import com.evlavel.ui.forms.ICDetailForm;

import java.io.IOException;
import java.util.ArrayList;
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
 * Struts action class for eics
 * 
 */
public class ICDetail extends BaseAction {

  private static final String CLASS_NAME = "ICDetail";
  
  private static final Logger logger = Logger.getLogger(CLASS_NAME);
  
  public ActionForward execute(
    ActionMapping mapping,
    ActionForm aform,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {

    logger.entering(CLASS_NAME,"execute",aform);

    // Default target, replaced by ic_list if any error is recorded.
    ActionForward actionForward = mapping.findForward("ic_detail");
    ActionErrors errors = new ActionErrors();
    ICDetailForm form = (ICDetailForm)aform;
    // Starts as null so the finally block can pass it to release even when getIC throws before
    // assigning it.
    IntegrationComponent ic = null;
    String icName = form.getName();
    logger.fine("IntegrationComponent name: '"+icName+"'");
    IntegrationComponentMgr icm = getICM(request);
    
    try
    {
      // Stops the subscriber only when the form asks, which lets the detail page be opened from
      // the event monitor without leaving its listener running.
      if ( form.isStopSubscriber() ) {
        Web.stopSubscriber(request);
      }
    
      ic = getIC(request, icName);
      
      logger.finest("IntegrationComponent:"+ic);
      
      IntegrationComponentDesc icd = ic.getDescriptor();
      
      logger.finest("IntegrationComponentDesc:"+icd);
      
      // Uses this action's message resources to build the method icons, so the labels come from
      // the same bundle as the page.
      Web.setBusinessMethodIcons(
        request,
        getResources(request),
        ic);
        
      request.setAttribute("icd",icd);  
    }
    catch (Throwable t)
    {
      logger.log(Level.WARNING, "exception getting ic: "+form.getName(), t);
      errors.add(ActionErrors.GLOBAL_ERROR,
        new ActionError2(t, "error.ic.notFound", icName));
    }
    finally
    {
      // Runs on success and on failure, so the component from getIC is handed back whatever
      // happened, and null when lookup failed.
      release(request,ic);
    }

    if (!errors.isEmpty()) {
      logger.fine("found errors");
      try {
        // Loaded only on the error path, because the ic_list page needs "icds" to render.
        ArrayList icds = icm.getIntegrationComponents();
        request.setAttribute("icds",icds);    
        
      }
      catch (Throwable t) {
        logger.log(Level.WARNING, "exception getting ics", t);
        errors.add(ActionErrors.GLOBAL_ERROR,
          new ActionError2(t, "error.ic.cannotlist"));
      }
      saveErrors(request,errors);
      actionForward = mapping.findForward("ic_list");
    }

    logger.exiting(CLASS_NAME,"execute",actionForward);
    return actionForward;
  }
}
