/*
 * Receives a request body, turns it into an XML message and publishes that message to a JMS topic.
 * Each body line is URL-decoded and appended to one string. prepareXML parses that string with
 * JDOMRecord and renames the root element to RESPONSE. The result goes to a MessagePublisher built
 * from JNDI. Naming or JMS failures answer with status 500.
 */
package com.evlavel.ra.siebel.eai.outbound;

import com.evlavel.ra.cci.JDOMRecord;
import com.evlavel.util.MessagePublisher;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.jdom.Element;

public class DataOutBoundServlet extends HttpServlet {

	private static final String CLASS_NAME = "com.evlavel.ra.siebel.eai.outbound.DataOutBoundServlet";
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	public void init(ServletConfig config) {
		logger.entering(CLASS_NAME, "init", config);
	}

	public void doPost(HttpServletRequest req, HttpServletResponse res)
			throws IOException, ServletException {
		
		logger.entering(CLASS_NAME, "doPost", "calling doGet");
		// POST and GET share one path, so a body sent by either verb is handled the same way.
		doGet(req, res);
	}

	public void doGet(HttpServletRequest req, HttpServletResponse res)
			throws IOException, ServletException {

		// Both names are read from system properties on every request, not once in init.
		final String TOPIC_JMS_FACTORY = System.getProperty(
				"evlavel.outbound.servlet.topic.conn.factory");
		final String TOPIC = System.getProperty(
				"evlavel.outbound.siebel.servlet.topic");		
				
		logger.entering(CLASS_NAME, "doGet", new Object[] { req, res });

		DataInputStream input = new DataInputStream(req.getInputStream());
		String line="";
		String message ="";

		// readLine strips line terminators, so line breaks in the body are lost. Each line is
		// decoded on its own before being appended.
		while ((line = input.readLine()) != null) {
			message = message + URLDecoder.decode(line);
		}
		
		String msgXml = prepareXML(message);

		try {
			InitialContext context = new InitialContext();
			MessagePublisher msgPublisher = new MessagePublisher(context, 0,
					TOPIC, TOPIC_JMS_FACTORY);
			msgPublisher.setPayload(msgXml);
			msgPublisher.setMessageType(0);
			msgPublisher.publish();
			
		} catch (NamingException ne) {
			logger.warning("NamingException: " + ne.getMessage());
			ne.printStackTrace();
			// A failed lookup or publish sends 500 with the exception text. A successful publish
			// writes no body at all.
			res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "not published: " + ne.getMessage());
		} catch (JMSException je) {
			logger.warning("JMSException: " + je.getMessage());
			je.printStackTrace();
			res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "not published: " + je.getMessage());
		}
	}
	
	private String prepareXML(String message) {
		
		logger.entering(CLASS_NAME, "prepareXML", message);
		// per request: the servlet serves concurrent posts
		String integrationObjName = "";
	
		JDOMRecord record = new JDOMRecord();
		
		record.setDocumentString(message);
		Document siebelDoc = record.getDocument();
		Element rootElement = siebelDoc.getRootElement();
		// Only the root is renamed; its children and their content pass through unchanged.
		rootElement.setName("RESPONSE");
		List siebelContent = rootElement.getChildren();
		// Get the iterator for the children of the root element
		Iterator iterator = siebelContent.iterator();
		record.setDocumentString(null);
		
		// Only the first child's name is taken, and it is used only in the log. A root with no
		// children leaves it empty.
		if (iterator.hasNext()) {
			Element childElm = (Element) iterator.next();
			integrationObjName = childElm.getName();			
		}
			
		logger.finest("IntegrationObjName is " + integrationObjName);

		logger.exiting(CLASS_NAME, "prepareXML");
		return record.getDocumentString();
	}
}
