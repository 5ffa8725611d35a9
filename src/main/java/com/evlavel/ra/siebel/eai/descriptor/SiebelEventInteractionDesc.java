package com.evlavel.ra.siebel.eai.descriptor;

import com.evlavel.common.PropertyException;
import com.evlavel.eics.descriptor.EventInteractionDesc;
import com.evlavel.ra.siebel.eai.cci.SiebelEventInteractionSpec;

import java.io.IOException;

import org.jdom.JDOMException;

/**
 * The <code>EventInteractionDesc</code> class provides configuration settings
 * for EventInteractionSpec class.
 * 
 * <p>
 * To create a new EventInteractionSpec configuration, <br>
 * <ol>
 * <li>Create a new EventInteractionDescImpl class (e.g.
 * JDBCEventInteractionDescImpl).</li>
 * <li>Add configuration methods and transcoders for non-standard properties.
 * (ie. Add getSqlStatement() and setSqlStatement() methods in
 * JDBCEventInteractionDesc.)</li>
 * </ol>
 * </p>
 * <p>
 * When adding configuration methods, you which to use
 * ConverterUtil.getConverter() methods for conversion. As an example here is a
 * getter and setter for a String field.
 * 
 * <pre>
 * public String
 * getFooProp() {
 * 	return (String) this.getProperty(&quot;fooProp&quot;);
 * }
 * 
 * public void
 * setFooProp(String fooProp) {
 * 	this.setProperty(&quot;fooProp&quot;, fooProp);
 * }
 * </pre>
 * 
 * Getters and setters can also use specified primitive types, such as Integer.
 * Assume that fooInt is a Java Integer;
 * 
 * <pre>
 * public int
 * getFooInt(int propDefault) {
 * 	int fooInt = propDefault;
 * 	try {
 * 		fooInt = ConverterUtil.convert(getProperty(&quot;fooInt&quot;), fooInt);
 * 	} catch (java.lang.ClassCastException e) {
 * 		LogMgr.log(&quot;Error in getFooInt, casting to Integer&quot;);
 * 	}
 * 	return (fooInt);
 * }
 * </pre>
 * 
 * </p>
 * <p>
 * <blockquote> NOTE: The descriptor must be JavaBean-compliant. Descriptor
 * fields may only be Java primitives, or Serializables. </blockquote>
 * </p>
 * 
 */
public class SiebelEventInteractionDesc extends EventInteractionDesc {

	public SiebelEventInteractionDesc() throws IOException, PropertyException,
			JDOMException {
		// This descriptor shares siebel-properties.xml with the other Siebel descriptors. Only the
		// name and description given here set it apart.
		super("siebel-properties.xml", "SiebelEventInteractionDesc",
				"Siebel Default event interaction descriptor");
		// Each new descriptor gets its own SiebelEventInteractionSpec, so instances never share
		// event spec state.
		setEventInteractionSpec(new SiebelEventInteractionSpec());
	}
}
