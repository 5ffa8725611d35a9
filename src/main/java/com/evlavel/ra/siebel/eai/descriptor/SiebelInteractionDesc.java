package com.evlavel.ra.siebel.eai.descriptor;

import com.evlavel.common.PropertyException;
import com.evlavel.eics.descriptor.InteractionDesc;
import com.evlavel.ra.siebel.eai.cci.SiebelInteractionSpec;

import java.io.IOException;
import java.io.Serializable;

import org.jdom.JDOMException;

/**
 * The interaction descriptor is responsible for configuring an interaction. It
 * is associated with an interaction, such that managed or non-managed services
 * configure the interaction with the interaction descriptor.
 * <p>
 * To create a new interaction descriptor, <br>
 * <ol>
 * <li>Create a new interaction descriptor class (e.g. JDBCInteractionDesc).</li>
 * <li>Add configuration methods and transcoders for non-standard properties.
 * (ie. Add getSqlStatement() and setSqlStatement() methods in
 * JDBCInteractionDesc.)</li>
 * </ol>
 * </p>
 * <p>
 * Example for transcoders for readability:
 * 
 * <pre>
 * 
 * public String getFoo()
 * {
 * 	return ( String ) this.getProperty(&quot;foo&quot;);
 * }
 * 
 * public String setFoo(String foo)
 * {
 * 	this.setProperty(&quot;foo&quot;;foo);
 * }
 * 
 * public int getBar()
 * {
 * 	String strbar = (String) this.getProperty(&quot;bar&quot;);
 * 	int ibar = -1;
 * 	try {
 * 		ibar = Integer.parseInt(strbar);
 * 	} catch (NumberFormatException e) {
 * 		 // Stub!!!!
 * 	}
 * 	return ( int ibar );
 * }
 * 
 * public void setBar(int ibar)
 * {
 * 	this.setProperty(&quot;bar&quot;, Integer.toString(ibar));
 * }
 * 
 * </pre>
 * 
 * </p>
 * <p>
 * <blockquote> NOTE: The descriptor must must be JavaBean-compliant. Descriptor
 * fields may only be Java primitives, or Serializables. </blockquote>
 * </p>
 */
public class SiebelInteractionDesc extends InteractionDesc implements
		Serializable {

	public SiebelInteractionDesc() throws IOException, PropertyException,
			JDOMException {
		// This descriptor reads the same siebel-properties.xml as the other Siebel descriptors,
		// under its own descriptor name.
		super("siebel-properties.xml", "SiebelInteractionDesc",
				"Siebel Default interaction descriptor");
		// Every instance gets a fresh SiebelInteractionSpec, so changing one descriptor's spec
		// leaves the others untouched.
		setInteractionSpec(new SiebelInteractionSpec());
	}
}
