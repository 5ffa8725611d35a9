/*
 * Prepares the page for running one method of an integration component. It loads the request
 * schema, preferring a demo schema over the component's own. It also lists the request documents
 * saved for that method in the repository, and loads the saved document the form has selected, if
 * any. Repository failures are only logged and leave the related attribute unset, while any other
 * failure adds a global error. The method_test page is returned in every case.
 */
package com.evlavel.ui.actions;

import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.repository.RepositoryFactory;
import com.evlavel.eics.repository.RequestDocDAO;
import com.evlavel.ui.ActionError2;
import com.evlavel.ui.demo.Demo;
import com.evlavel.ui.forms.InitMethodExecuteForm;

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
import org.jdom.Document;

/**
 * Initial Method Execute Struts action class for eics
 * 
 */
public class InitMethodExecute extends BaseAction {

  private static final String CLASS_NAME = "InitMethodExecute";
  
  private static final Logger logger = Logger.getLogger(CLASS_NAME);
  
  public ActionForward execute(
    ActionMapping mapping,
    ActionForm aform,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {

    InitMethodExecuteForm form = (InitMethodExecuteForm)aform;
    logger.entering(CLASS_NAME,"execute",form);

    ActionForward actionForward = mapping.findForward("method_test");
    ActionErrors errors = new ActionErrors();

    String icName = form.getIcName();
    String methodName = form.getMethodName();
    // Set before the try, so the page can show the form even when loading fails.
    request.setAttribute("imtForm",form);
    
    try
    {
      logger.fine("Getting BMD '"+icName+"."+methodName+"'");
      IntegrationComponent ic = getIC(request.getSession(), icName);

      // a demo request schema takes precedence over the component's own
      Document requestSchema = Demo.getRequestSchema(icName,methodName);

      if ( requestSchema == null ) 
      {
        requestSchema = ic.getJDOMRequestSchema(methodName);
      }
      else {
        logger.info("using demo request doc");  
      }

      request.setAttribute("schemadoc",requestSchema);

      // Comes back null if the repository lookup failed.
      String[] requestXMLs = this.getRequestDocNames(icName, methodName);

      // The attribute is set only when at least one saved document exists, so the page sees null
      // both for none and for a failed lookup.
      if ( requestXMLs != null && requestXMLs.length > 0)
      {
        request.setAttribute("requestXMLs",requestXMLs);
      }
              
      logger.fine("requestXML:"+form.getRequestXML());
      
      // A selected document name is needed. The loaded document goes under "requestSchema",
      // separate from the schema held in "schemadoc", and it can be null if the repository call
      // failed.
      if ( form.getRequestXML() != null )
      {
	      Document doc = getRequestDoc(form);
	      request.setAttribute("requestSchema",doc);
      }
    }
    catch (Throwable t) {
      logger.log(Level.WARNING, "throwable initializing method execute", t);
      errors.add(ActionErrors.GLOBAL_ERROR,
        new ActionError2(t, "error.method.getRequestSchema",
          form.getIcName(),
          form.getMethodName(),
          t.getMessage()));
      // Errors are saved inside the catch because it is the only place they are added.
      saveErrors(request,errors);
    }

    logger.exiting(CLASS_NAME,"execute",actionForward);
    return actionForward;
  }

  /**
   * Asks the repository's RequestDocDAO for the saved document names of icName.methodName. Any
   * Exception is logged and printed, and null is returned, so a repository problem does not fail
   * the page.
   */
  private String[] getRequestDocNames(String icName, String methodName)
  {
    String[] docNames = null;

    try
    {
    	RequestDocDAO docdao = RepositoryFactory.getRepository().getRequestDocDAO();
    	docNames = docdao.getRequestDocNames(icName, methodName);
    }
    catch (Exception ex)
    {
    	logger.warning("Exception getting request document names from repository: " + ex.getMessage());
    	ex.printStackTrace();
    }

	return docNames;
  }

  /**
   * Loads the saved document named by form.getRequestXML() for the form's component and method.
   * Any Exception is printed and null is returned.
   */
  private Document getRequestDoc(InitMethodExecuteForm form)
  {
	  Document doc = null;

	  try
	    {
	    	RequestDocDAO docdao = RepositoryFactory.getRepository().getRequestDocDAO();
	    	doc = docdao.getRequestDoc(form.getIcName(), form.getMethodName(), form.getRequestXML());
	    }
	    catch (Exception ex)
	    {
	    	ex.printStackTrace();
	    }
	    
	  return doc;
  }

}
