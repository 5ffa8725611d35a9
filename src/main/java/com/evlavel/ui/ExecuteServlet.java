package com.evlavel.ui;

import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.component.IntegrationComponentMgr;
import com.evlavel.eics.component.IntegrationComponentMgrFactory;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.ra.cci.JDOMRecord;
import com.evlavel.util.ObjectFiller;
import com.evlavel.xml.XMLUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

/**
 * Handle request for executing a given integration component method.
 * The application should configure this servlet to forward all requests for '/ExecuteServlet'
 * to this servlet.
 * 
 * The servlet expects 3 parameters:
 * icName: the name of the integration component to use
 * mName: the name of the method to execute on the integration component.
 * request: xml document representing the request
 *
 */
public class ExecuteServlet extends HttpServlet
{

    private static final String CLASS_NAME = "com.evlavel.ui.ExecuteServlet";
    private static Logger logger = Logger.getLogger(CLASS_NAME);

    /* (non-Javadoc)
     * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
       // A missing parameter is null. translate passes null through, and the method is then
       // skipped.
       String icName = Encoder.translate(request.getParameter("icName"));
       String mName = Encoder.translate(request.getParameter("mName"));
       String requestXML = Encoder.translate(request.getParameter("request"));
       if (logger.isLoggable(Level.FINE)) {
          logger.fine("icName: " + icName + ", mName: " + mName);
          logger.fine("requestXML:");
          logger.fine(requestXML);
       }
       try {
          // check for the _cri parameter
          ConnectionRequestInfo cri = null;
          String criClassname = request.getParameter("_cri");
          // An empty _cri is treated as absent, so the component receives a null request info.
          if (criClassname != null && !"".equals(criClassname)) {
             // Passing false means the class is not initialized before the type check. No static
             // initializer runs for a class that is then rejected.
             Class criClass = Class.forName(criClassname, false, ExecuteServlet.class.getClassLoader());
             if (!ConnectionRequestInfo.class.isAssignableFrom(criClass)) {
                throw new EICSException("not a ConnectionRequestInfo class: " + criClassname);
             }
             // set the field value map
             ObjectFiller of = new ObjectFiller(criClassname);
             HashMap fvm = new HashMap();
             Enumeration lenum = request.getParameterNames();
             while (lenum.hasMoreElements()) {
                String key = (String) lenum.nextElement();
                // Every parameter that starts with "_cri" is copied with that prefix removed; e.g.
                // "_criurl" fills the field "url". The "_cri" parameter itself is included under
                // the empty name, with the class name as its value.
                if (key.startsWith("_cri")) {
                   String fname = key.substring(4);
                   fvm.put(fname, Encoder.translate(request.getParameter(key)));
                }
             }
             of.setFieldValueMap(fvm);
             cri = (ConnectionRequestInfo) of.getPopulatedObject();
          }

          // All three parameters are needed. If one is missing, nothing is executed and no body is
          // written.
          if (icName != null && mName != null && requestXML != null) {
             logger.fine("executing method: '" + mName + "' on ic: '" + icName + "'");
             this.executeEICSMethod(icName, mName, requestXML, response, cri);
          }
       } catch (Exception ex) {
          ex.printStackTrace();
          response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
          response.setContentType("text/plain");
          PrintWriter writer = new PrintWriter(response.getOutputStream());
          ex.printStackTrace(writer);
          // The writer is flushed but not closed, and the stream is left to the container.
          writer.flush();
       }
    }

    /* (non-Javadoc)
     * @see javax.servlet.http.HttpServlet#doPost(HttpServletRequest, HttpServletResponse)
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
       // POST is handled as GET, so the parameters may come from the query string or from the form
       // body.
       doGet(request, response);
    }

    /**
     * Look up the integration component specified by the icName argument. Then invoke 
     * the method on the integration component with the given request. Write the response
     * to the HttpResponse stream.
     * 
     * @param icName the name of the integration component to use
     * @param mName the name of the method to execute on the integration component.
     * @param requestXMLString xml document representing the request
     * @param response the response the result document is written to
     * @param cri the connection request info, may be null
     *
     * @throws EICSException
     * @throws IOException
     * @throws ResourceException
     */
    public void executeEICSMethod(String icName, String mName, String requestXMLString, HttpServletResponse response, ConnectionRequestInfo cri) throws EICSException, IOException, ResourceException {
       IntegrationComponentMgr icm = IntegrationComponentMgrFactory.getInstance();
       // The lookup happens before the try, so a failed lookup has nothing to release.
       IntegrationComponent ic = icm.getIntegrationComponent(icName);
       try {
          logger.finer("building request document from string: " + requestXMLString);
          Document requestXML = XMLUtil.getJDOMDocument(requestXMLString);
          // A string that does not parse is rejected before execution. The message repeats the raw
          // string.
          if (requestXML == null) {
             throw new EICSException("could not build document from string: " + requestXMLString);
          }

          XMLOutputter outputter = new XMLOutputter();
          outputter.setNewlines(true);
          outputter.setIndent("  ");

          JDOMRecord input = new JDOMRecord();
          input.setDocument(requestXML);
          // The component's result must be a JDOMRecord. Anything else throws ClassCastException,
          // which doGet reports as 500.
          JDOMRecord output = (JDOMRecord) ic.executeBusinessMethod(mName, input, cri);

          org.jdom.Document responseXML = output.getDocument();
          response.setContentType("text/xml");
          outputter.output(responseXML, response.getOutputStream());
       } finally {
          // Once obtained, the component is released in every case, even when parsing or the
          // business method fails.
          icm.releaseIntegrationComponent(ic);
       }
    }
}
