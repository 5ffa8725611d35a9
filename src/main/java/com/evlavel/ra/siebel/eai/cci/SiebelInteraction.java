/*
 * Turns a REQUEST record into one Siebel EAI Execute call, and its answer into a RESPONSE record.
 * The spec supplies the message attributes and the method, and the managed connection behind the
 * handle sends the HTTP call.
 */
package com.evlavel.ra.siebel.eai.cci;

import com.evlavel.eis.cci.InteractionEngine;
import com.evlavel.eis.exception.EISException;
import com.evlavel.ra.cci.JDOMRecord;
import java.rmi.server.UID;
import java.util.Iterator;
import java.util.List;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;
import javax.resource.cci.ResourceWarning;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**
 * Executes an operation of the EAI Siebel Adapter. The REQUEST document's content (the
 * integration object, e.g. ListOfSampleAccount) is sent as a SiebelMessage; the SiebelMessage
 * that comes back is returned with its root renamed RESPONSE.
 */
public class SiebelInteraction extends InteractionEngine implements Interaction {
	private SiebelConnection connection = null;

	public SiebelInteraction(SiebelConnection connection) {
		this.connection = connection;
	}

	public Record execute(InteractionSpec ispec, Record input) throws EISException {
		if (!(ispec instanceof SiebelInteractionSpec)) {
			throw new EISException("a SiebelInteractionSpec is needed, got: " + ispec);
		}
		if (!(input instanceof JDOMRecord) || ((JDOMRecord) input).getDocument() == null) {
			throw new EISException("a JDOMRecord with a REQUEST document is needed");
		}
		SiebelInteractionSpec spec = (SiebelInteractionSpec) ispec;
		Element message = new Element("SiebelMessage");
		// A fresh UID gives each message its own id.
		message.setAttribute("MessageId", new UID().toString());
		message.setAttribute("MessageType", String.valueOf(spec.getMessageType()));
		message.setAttribute("IntObjectName", String.valueOf(spec.getIntObjectName()));
		message.setAttribute("IntObjectFormat", "Siebel Hierarchical");
		// Only the root's child elements are sent; the REQUEST root itself is dropped, and any
		// text or attributes on it are not carried over.
		List content = ((JDOMRecord) input).getDocument().getRootElement().getChildren();
		for (Iterator it = content.iterator(); it.hasNext();) {
			// Cloning is needed because a JDOM element can have only one parent; adding the
			// request's own elements would fail while they still belong to the input document, and
			// the input stays unchanged.
			message.addContent((Element) ((Element) it.next()).clone());
		}
		// The operation goes in as the Method parameter, e.g. operation Query adds Method=Query to
		// the query string; the message is posted as the body.
		String answer = connection.getManagedConnection().call("Execute",
				"Method=" + spec.getOperation(), new XMLOutputter().outputString(new Document(message)));
		JDOMRecord output = new JDOMRecord();
		// Setting the text drops any document, so getDocument parses the answer; text that is no
		// XML document raises IllegalArgumentException, which is turned into an EISException
		// quoting the answer.
		output.setDocumentString(answer);
		try {
			output.getDocument().getRootElement().setName("RESPONSE");
		} catch (IllegalArgumentException ex) {
			throw new EISException("Siebel EAI answered no XML document: " + answer, ex);
		}
		return output;
	}

	public Connection getConnection() {
		return connection;
	}

	/**
	 * Nothing is held per interaction, so closing does nothing and no warnings are kept.
	 */
	public void close() {
	}

	public ResourceWarning getWarnings() throws ResourceException {
		return null;
	}

	public void clearWarnings() throws ResourceException {
	}
}
