/*
 * Writes a JDOM document to the response as XML. The document comes from the "doc" request
 * attribute if present; otherwise the last segment of the path info picks a session attribute:
 * request_xml, response_xml, or a JMS message taken from the jms_stack attribute at index i. Text
 * messages and String or JDOMRecord object payloads become documents, while other payloads are
 * printed as plain text. Any Throwable is logged and turned into a 500 error.
 */
package com.evlavel.ui;

import com.evlavel.ra.cci.JDOMRecord;
import com.evlavel.xml.XMLUtil;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

/**
 * A servlet used to display XML documents.  The document is taken from the 'doc' request
 * attribute or, if that is absent, from the HttpSession according to the last path element.
 */
public class XMLServlet extends HttpServlet
{

   private static final String CLASS_NAME = "evlavel.XMLServlet";
   private static Logger logger = Logger.getLogger(CLASS_NAME);

   /* (non-Javadoc)
    * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
    */
   public void doGet(HttpServletRequest request, HttpServletResponse response)
   throws IOException,
   ServletException
   {
      logger.entering(CLASS_NAME, "doGet");
      Document doc = null;
      try {
         // The xmlOutputter just writes JDOM documents
         // to the output stream.
         XMLOutputter outputter = new XMLOutputter();

         // A document placed on the request by an earlier component takes priority over the
         // session lookups.
         doc = (Document) request.getAttribute("doc");
         response.setContentType("text/xml");
         // prevent caching
         response.setHeader("Expires", "-1");

         if (doc == null) {
            // now check the session
            HttpSession session = request.getSession();
            // get the last path element
            String path = request.getPathInfo();
            // The leading slash is kept: path info "/a/b/request.xml" becomes "/request.xml",
            // which is why message.xml is matched with a leading slash below.
            if (path.lastIndexOf("/") >= 0) {
               path = path.substring(path.lastIndexOf("/"));
            }
            // endsWith also accepts segments such as "/my_request.xml", whereas the message case
            // requires the segment to start with "/message.xml".
            if (path.endsWith("request.xml")) {
               logger.fine("displaying request xml");
               doc = (Document) session.getAttribute("request_xml");
            } else if (path.endsWith("response.xml")) {
               logger.fine("displaying response xml");
               doc = (Document) session.getAttribute("response_xml");
            } else if (path.startsWith("/message.xml")) {
               logger.fine("displaying message xml");
               // i is the position in the session's JMS message stack; a missing or non-numeric
               // value throws NumberFormatException, which the catch below reports as a 500 error.
               int i = Integer.parseInt(request.getParameter("i"));
               JMSMessageStack stack = (JMSMessageStack) session.getAttribute("jms_stack");
               Message message = stack.getMessageAt(i);
               if (message instanceof TextMessage) {
                  TextMessage tmsg = (TextMessage) message;
                  doc = XMLUtil.getJDOMDocument(tmsg.getText());
               } else if (message instanceof ObjectMessage) {
                  ObjectMessage omsg = (ObjectMessage) message;
                  Object payload = omsg.getObject();
                  if (payload instanceof String) {
                     doc = XMLUtil.getJDOMDocument((String) payload);
                  } else if (payload instanceof JDOMRecord) {
                     doc = ((JDOMRecord) payload).getDocument();
                  } else {
                     // The payload is shown through its string form as plain text; doc stays null,
                     // so the output stream is not requested after the writer.
                     response.setContentType("text/plain");
                     response.getWriter().print(payload);
                     logger.warning("found ObjectMessage but payload was not of type string.");
                  }
               } else {
                  logger.warning("cannot handle message of type: " + message.getClass().getName());
               }
            } else {
               logger.warning("don't know what to do path: " + path);
            }
         } else {
            logger.fine("displaying doc:" + doc);
         }
         // doc is null when no case matched or the message could not be converted; the response
         // then carries only its headers and an empty body.
         if (doc != null) {
            outputter.output(doc, response.getOutputStream());
         }
      } catch (Throwable t) {
         // Catching Throwable turns class-cast, parse and JMS failures alike into a 500 response
         // whose message is the throwable's string form.
         logger.log(Level.WARNING, "throwable showing xml", t);
         response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, String.valueOf(t));
      }
   }

   /* (non-Javadoc)
    * @see javax.servlet.http.HttpServlet#doPost(HttpServletRequest, HttpServletResponse)
    */
   public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
   {
      // POST is served the same way as GET.
      doGet(request, response);
   }
}
