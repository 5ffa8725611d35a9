package com.evlavel.ui.actions;

import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.repository.RepositoryFactory;
import com.evlavel.eics.repository.RequestDocDAO;
import com.evlavel.ra.cci.JDOMRecord;
import com.evlavel.ui.ActionError2;
import com.evlavel.ui.Encoder;
import com.evlavel.ui.HTTPRequestSchemaHandler;
import com.evlavel.ui.demo.Demo;
import com.evlavel.ui.forms.ICMethodForm;
import com.evlavel.xml.Schema;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.resource.ResourceException;
import javax.resource.cci.Record;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.output.DOMOutputter;

/**
 * Struts action that builds a request document from the posted fields against the method's request
 * schema, runs the method or takes a demo response, and forwards to the results page.
 */
public class MethodExecute extends BaseAction {
  private static final String CLASS_NAME = MethodExecute.class.getSimpleName();
  private static final Logger logger = Logger.getLogger(CLASS_NAME);

  /**
   * Constructs request document based on xsd schema from
   * business method descriptor and executes the
   * business method.
   */
  public ActionForward execute(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)
                               throws IOException, ServletException {

    IntegrationComponent ic = null;

    init(request);
    logger.entering(CLASS_NAME, "execute", form);

    // The forward is chosen up front and never changed, so a failure also lands on the results
    // page, with the saved errors.
    ActionForward actionForward = mapping.findForward("method_test_results");
    ActionErrors errors = new ActionErrors();
    HttpSession session = request.getSession();

    ICMethodForm testForm = (ICMethodForm)form;
    // Set before the try so the results page has the form even when execution fails.
    request.setAttribute("imtForm", testForm);

    try {
      // get an instance of the currently selected IntegrationComponent
      ic = getIC(request, testForm.getIcName());

      // Get request schema from: 1) Demo class or 2) IntegrationComponent
      Document requestSchema = Demo.getRequestSchema(testForm.getIcName(), testForm.getMethodName());
      // A demo schema wins; the component's own schema is fetched only when demo mode gives none.
      if (requestSchema == null) {
        requestSchema = ic.getJDOMRequestSchema(testForm.getMethodName());
      }

      // make the request document from http input parameters
      logger.fine("making request document");
      Document doc = makeRequestDoc(request, requestSchema);

      // Stored before saving and executing, so the request xml stays in the session even if a
      // later step fails.
      session.setAttribute("request_xml", doc);

      // save the request xml if we got the 'saveAs' filename parameter
      checkSave(testForm, request, doc);

      // execute the integration component
      Document responsexml = getResponse(testForm, request, ic, doc);

      // Set only on success; a failure leaves any response_xml from an earlier call in the
      // session.
      session.setAttribute("response_xml", responsexml);

    } catch (Throwable t) {
      // Catching Throwable turns every failure, errors included, into a global error on the
      // results page instead of propagating.
      logger.log(Level.WARNING, "throwable executing", t);
      errors.add(ActionErrors.GLOBAL_ERROR, 
        new ActionError2(t, "error.test.exceptionExecuting", t.getMessage()));
      saveErrors(request, errors);

    } finally {
      // Runs even when getIC threw, so ic may still be null here.
      release(request, ic);
    }

    logger.exiting(CLASS_NAME, "execute", actionForward);

    return actionForward;
  }
          
  /**
   * Tries to get a response document from the Demo class. If there is none,
   * executes the business method on the integration component.
   */
  private Document getResponse(ICMethodForm testForm, HttpServletRequest request, IntegrationComponent icr, Document doc)
                            throws IOException, EICSException, ResourceException, RemoteException, JDOMException {

    // The JDOM record is built before the demo check, so it exists even when the demo response is
    // used.
    Document responseDoc = null;

    // we have document to pass to the record
    JDOMRecord jdrecord = new JDOMRecord();
    jdrecord.setDocument(doc);

    // if not demo document, then use actual ic interfaces
    responseDoc = Demo.getResponseDoc(testForm);
    if (responseDoc == null) {
      logger.fine("executing method: "+testForm.getIcName()+"."+testForm.getMethodName());

      // execute the business method
      Record eisresponse = icr.executeBusinessMethod(testForm.getMethodName(), jdrecord);

      // Any other record type leaves responseDoc null; the page gets null rather than an
      // exception.
      if (eisresponse instanceof JDOMRecord) {
        JDOMRecord jrecord = (JDOMRecord) eisresponse;
        responseDoc = jrecord.getDocument();
      } else {
        logger.severe("response is not an instance of JDOMRecord. nothing to display");
      }

      logger.fine("return response document: "+responseDoc);
    }

    // Set even when null, so the page always finds the attribute.
    request.setAttribute("responseDoc", responseDoc);

    return responseDoc;
  }

  /**
   * Save request xml document if user requested it.
   */
  private void checkSave(ICMethodForm testForm, HttpServletRequest request, Document doc) {
    // check if the user wants to save the request xml document
    String saveAs = Encoder.translate(request.getParameter("saveAs"));

    // A null or empty saveAs skips saving entirely.
    if (saveAs != null && saveAs.length() > 0) {

      logger.fine("saving xml named:"+saveAs);

      try {
        RequestDocDAO docdao = RepositoryFactory.getRepository().getRequestDocDAO();
        docdao.saveRequestDoc(testForm.getIcName(), testForm.getMethodName(), saveAs, doc);

      } catch (Exception ex) {
        logger.warning("Exception saving request xml:");
        ex.printStackTrace();
        ActionErrors errors = new ActionErrors();
        errors.add(ActionErrors.GLOBAL_ERROR, new ActionError2(ex, "error.test.saving", saveAs, ex.getMessage()));
        saveErrors(request, errors);
      }
    }
  }

  /**
   * Create request document based on schema and http request.
   */
  private Document makeRequestDoc(HttpServletRequest request, Document requestSchema) throws JDOMException {
    // Set http request object in schema handler
    HTTPRequestSchemaHandler rsh = new HTTPRequestSchemaHandler(request);

    // Create W3C schema document from JDOM schema document
    DOMOutputter outputter = new DOMOutputter();
    // Schema works on a W3C DOM, so the JDOM schema is converted first.
    org.w3c.dom.Document w3cschema = outputter.output(requestSchema);

    // Use rsh and create request document using W3C schema
    Schema schema = new Schema(w3cschema, rsh);
    // The handler fills its document while the schema is handled, so getDocument is read only
    // after this call.
    schema.handle("REQUEST");

    // Return the request document built by the handler.
    return rsh.getDocument();
  }
}
