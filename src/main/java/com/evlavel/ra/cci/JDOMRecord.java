package com.evlavel.ra.cci;

import com.evlavel.xml.XMLUtil;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import javax.resource.cci.Record;
import org.jdom.Document;
import org.jdom.output.XMLOutputter;

/**
 * A record holding one XML document, as a JDOM document or as text. The two are kept in step:
 * the text is written from the document when asked for, and a document handed out may be
 * changed by the caller, so the text is always written from it afresh. Setting the text to null
 * keeps the document.
 */
public class JDOMRecord implements Record, Serializable {
	private String recordName = null;
	private String description = null;
	/**
	 * Transient: writeObject stores the text instead. After deserialization, the first getDocument
	 * parses that text again.
	 */
	private transient Document document = null;
	private String documentString = null;

	public JDOMRecord() {
	}

	public JDOMRecord(Document document) {
		setDocument(document);
	}

	public void setDocument(Document document) {
		this.document = document;
		this.documentString = null;
	}

	/**
	 * Parses the text when no document is held; text that is no XML document fails with
	 * IllegalArgumentException.
	 */
	public Document getDocument() {
		if (document == null && documentString != null) {
			document = XMLUtil.getJDOMDocument(documentString);
			if (document == null) {
				throw new IllegalArgumentException("record text is not an XML document");
			}
		}
		if (document != null) {
			// Once a document is held, the text is dropped. getDocumentString then always writes
			// from the document, which the caller may have changed.
			documentString = null;
		}
		return document;
	}

	public void setDocumentString(String documentString) {
		this.documentString = documentString;
		if (documentString != null) {
			this.document = null;
		}
	}

	public String getDocumentString() {
		if (document != null) {
			// Builds a new string on every call, so the output reflects the document's current
			// state.
			return new XMLOutputter().outputString(document);
		}
		return documentString;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// This must run before defaultWriteObject. The document is transient, so without it a
		// record holding only a document would lose its content.
		documentString = getDocumentString();
		out.defaultWriteObject();
	}

	public String getRecordName() {
		return recordName;
	}

	public void setRecordName(String name) {
		this.recordName = name;
	}

	public String getRecordShortDescription() {
		return description;
	}

	public void setRecordShortDescription(String description) {
		this.description = description;
	}

	/**
	 * The clone is shallow, so both copies share one Document and edits made through either one
	 * show in both.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String toString() {
		return "JDOMRecord(" + getDocumentString() + ")";
	}
}
