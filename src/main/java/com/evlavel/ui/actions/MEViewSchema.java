/*
 * Returns a method's request or response schema as a JDOM document for the /xml/schema.xml view.
 * Any failure switches the forward to /popupError. getSchema picks the source: in demo mode, a
 * demo file location that is set wins over the component's own schema, and a non-empty location is
 * read from disk after the component has been released.
 */
package com.evlavel.ui.actions;

import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.ui.ActionError2;
import com.evlavel.ui.demo.Demo;
import com.evlavel.ui.forms.ViewSchemaForm;
import com.evlavel.xml.XMLUtil;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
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
 * View Schema Struts Action class.
 * 
 */
public class MEViewSchema extends BaseAction {

  private static final String CLASS_NAME = "MEViewSchema";
  
  private static final Logger logger = Logger.getLogger(CLASS_NAME);

  /**
   * Default constructor.
   */
  public MEViewSchema() {
  }
  
  public ActionForward execute(
    ActionMapping mapping,
    ActionForm aform,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {

    // Called before the form is read or the schema is loaded, so setup from init is in place
    // first.
    init(request);   

    ViewSchemaForm form = (ViewSchemaForm)aform;
    logger.entering(CLASS_NAME,"execute",form);
    // A path forward instead of a named mapping, so the JSP is chosen here and not in the Struts
    // configuration.
    ActionForward actionForward = new ActionForward("/xml/schema.xml");
    ActionErrors errors = new ActionErrors();

    try
    {
      Document doc = getSchema(request,form);
      logger.finest("doc:"+doc);
      request.setAttribute("doc",doc);  
    }
    catch (Throwable t)
    {
      logger.log(Level.WARNING, "throwable getting schema", t);
      errors.add(ActionErrors.GLOBAL_ERROR,
        new ActionError2(t, "error.schema.exceptionLoading",
          form.getIcName(),
          form.getMethodName(),
          t.getMessage()));
      saveErrors(request,errors);
      // Errors go to the popup error page, since this action serves a popup window.
      actionForward = new ActionForward("/popupError");
    }

    logger.exiting(CLASS_NAME,"execute",actionForward);
    return actionForward;
  }

  /**
   * Returns null when the form's type is neither "request" nor "response". In demo mode it also
   * returns null when the demo location is an empty string, because the component's schema is then
   * not loaded either.
   */
  private Document getSchema(
    HttpServletRequest request,
    ViewSchemaForm form)
    throws
      IOException,
      RemoteException,
      EICSException {

    String icMethodName = form.getIcName()+"."+form.getMethodName();
    IntegrationComponent ic = getIC(request,form.getIcName());
    
    Document schema = null;
    String schemaURI = null;
    // The two type checks are independent ifs. Each uses equals, so a type matches at most one
    // branch, and a null type matches neither.
    if ( "request".equals(form.getType()) ) {
      logger.fine("getting request schema for: "+icMethodName);
      String hcfilename = Demo.getRequestSchemaLocation(
        form.getIcName(),
        form.getMethodName());
        // The component's schema is used when demo mode is off or when no demo location is set,
        // e.g. demo on with location null takes the else branch.
        if ( Demo.isEnabled() && hcfilename != null ) {
          if ( hcfilename != null && !"".equals(hcfilename) ) {
            logger.warning("using hard coded request schmea uri:"+hcfilename);
            schemaURI = hcfilename;
          }
        }
        else {
          schema = ic.getJDOMRequestSchema(form.getMethodName());
        }
    }    
    // Follows the same rules as the request branch, using the response schema location and
    // getJDOMResponseSchema.
    if ( "response".equals(form.getType()) ) {
      logger.fine("getting response schema for: "+icMethodName);
      String hcfilename = Demo.getResponseSchemaLocation(
        form.getIcName(),
        form.getMethodName());
        
        if ( Demo.isEnabled() && hcfilename != null ) {
          if ( hcfilename != null && !"".equals(hcfilename) ) {
            logger.warning("using hard coded response schmea uri:"+hcfilename);
            schemaURI = hcfilename;
          }
        }
        else {
          schema = ic.getJDOMResponseSchema(form.getMethodName());
        }
    }  
    
    // Released before any file is read, since loading the schema from a file does not need the
    // component.
    release(request,ic);
    
    if ( schemaURI != null ) {
      logger.fine("schemaURI:"+schemaURI);
      // The location is treated as a file system path and parsed into a JDOM document, replacing
      // the null schema left by the demo branch.
      File schemaFile = new File(schemaURI);
      schema = XMLUtil.getJDOMDocument(schemaFile);
    }
    
    return schema;
  }
}
