package com.evlavel.ra.siebel.eai.descriptor;

import com.evlavel.LConfig;
import com.evlavel.common.PropertyException;
import com.evlavel.eics.descriptor.ConnectionDesc;
import com.evlavel.ra.siebel.eai.cci.SiebelConnectionSpec;
import com.evlavel.ra.siebel.eai.spi.SiebelConnectionRequestInfo;

import java.io.IOException;
import java.io.Serializable;

import org.jdom.JDOMException;

/**
 * The adapter descriptor is responsible for configuring an adapter. It should
 * be associated with the connection factory of an adapter, such that managed or
 * non-managed services configure the connection factory with the adapter
 * descriptor.
 * <p>
 * To create a new adapter configuration, <br>
 * &nbsp;&nbsp;1.&nbsp;&nbsp;Create a new adapter descriptor class (e.g.
 * JDBCAdapterDesc).<br>
 * &nbsp;&nbsp;2.&nbsp;&nbsp;Add configuration methods and transcoders for
 * non-standard properties. ie. Add getDBDriver() and setDBDriver() methods in
 * JDBCAdapterDesc.<br>
 * </p>
 * <ol>
 * <li>Create a new adapter descriptor class (e.g. JDBCAdapterDesc).</li>
 * <li>Add configuration methods and transcoders for non-standard properties.
 * (ie. Add getDBDriver() and setDBDriver() methods in JDBCAdapterDesc.)</li>
 * </ol>
 * <p>
 * There are utility classes provided in com.evlavel.util for the transformation
 * of certain data types.
 * </p>
 * <p>
 * Example for transcoders for readability:
 * 
 * <pre>
 * 
 * 	public String getFoo()
 * 	{
 * 		return ( String ) this.getProperty(&quot;foo&quot;);
 * 	}
 * 
 * 	public String setFoo(String foo)
 * 	{
 * 		this.setProperty(&quot;foo&quot;;foo);
 * 	}
 * 
 * 	public int getBar()
 * 	{
 * 		String strbar = (String) this.getProperty(&quot;bar&quot;);
 * 		int ibar = -1;
 * 		try {
 * 			ibar = Integer.parseInt(strbar);
 * 		} catch (NumberFormatException e) {
 * 			 // Stub!!!!
 * 		}
 * 		return ( int ibar );
 * 	}
 * 
 * 	public void setBar(int ibar)
 * 	{
 * 		this.setProperty(&quot;bar&quot;, Integer.toString(ibar));
 * 	}
 * 
 * </pre>
 * 
 * </p>
 * <p>
 * <blockquote> NOTE: The descriptor must must be JavaBean-compliant. Adapter
 * Descriptor fields may only be Java primitives, or Serializables. </blockquote>
 * </p>
 * <p>
 * <blockquote> NOTE: This is primarily used as a default value holder for the
 * GUI. </blockquote>
 * </p>
 */
public class SiebelConnectionDesc extends ConnectionDesc implements
		Serializable {

	public SiebelConnectionDesc() throws IOException,
			PropertyException, JDOMException {
		// All Siebel descriptors load defaults from the same siebel-properties.xml. The name
		// argument tells this connection descriptor apart from the interaction, event and
		// repository ones.
		super(
				"siebel-properties.xml",
				"SiebelConnectionDesc",
				"Siebel Default connection descriptor");
		// The stored connection object depends on the deployment mode. Web-server-only mode gets a
		// SiebelConnectionRequestInfo and other modes get a SiebelConnectionSpec, so code reading
		// it back must handle both types.
		if (LConfig.isWebServerOnly()) {
			setConnectionObject(new SiebelConnectionRequestInfo());
		} else {
			setConnectionObject(new SiebelConnectionSpec());
		}
	}
}
