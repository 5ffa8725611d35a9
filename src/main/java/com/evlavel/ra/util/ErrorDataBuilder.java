/*
 * Builds an ERROR record from an exception, naming the method that failed; the exception's runtime
 * class and message go in as child elements.
 */
package com.evlavel.ra.util;

import com.evlavel.ra.cci.JDOMRecord;
import javax.resource.cci.Record;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Describes a failure as an XML record:
 * &lt;ERROR method="m"&gt;&lt;exception&gt;class&lt;/exception&gt;&lt;message&gt;text&lt;/message&gt;&lt;/ERROR&gt;.
 */
public class ErrorDataBuilder {
	private Exception exception = null;

	public ErrorDataBuilder(Exception exception) {
		this.exception = exception;
	}

	public Record getRecord(String methodName) {
		Element root = new Element("ERROR");
		root.setAttribute("method", methodName);
		root.addContent(new Element("exception").setText(exception.getClass().getName()));
		// A null message is written as the text "null", so the message element is always present.
		root.addContent(new Element("message").setText(String.valueOf(exception.getMessage())));
		return new JDOMRecord(new Document(root));
	}
}
