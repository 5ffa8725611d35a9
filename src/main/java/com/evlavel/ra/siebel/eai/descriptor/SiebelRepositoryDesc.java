package com.evlavel.ra.siebel.eai.descriptor;

import com.evlavel.common.PropertyException;
import com.evlavel.eics.descriptor.RepositoryDesc;

import java.io.IOException;
import java.util.logging.Logger;

import org.jdom.JDOMException;

/**
 * The repository descriptor is responsible for configuring a repository. It
 * should be associated with the connection factory of an adapter, such that
 * managed or non-managed services configure the connection factory with the
 * repository descriptor. If the description of the repository is significantly
 * different, then it is generally acceptable to create a new type of Repository
 * descriptor. <br>
 * 
 * <p>
 * To create a new repository descriptor, <br>
 * 1. Create a new repository descriptor class (e.g. JDBCRepositoryDesc). <br>
 * 2. Add configuration methods and transcoders for non-standard properties. (ie.
 * Add getRepositoryVersion() and setRepositoryVersion() methods in
 * JDBCRepositoryDesc.)
 * </p>
 * <p>
 * There are utility classes provided in com.evlavel.util for the
 * transformation of certain data types.
 * </p>
 * <p>
 * Example for transcoders for readability:
 * 
 * <pre>
 * 	public String getFoo()
 * 	{
 * 		return ( String ) this.getProperty(&quot;foo&quot;);
 * 	}
 * 
 * 	public String setFoo(String foo)
 * 	{
 * 		this.setProperty(&quot;foo&quot;,foo);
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
 * </pre>
 * 
 * </p>
 * <p>
 * <blockquote> NOTE: The descriptor must must be JavaBean-compliant. Adapter
 * Descriptor fields may only be Java primitives, or Serializables.
 * </blockquote>
 * </p>
 * 
 * <p>
 * <blockquote> NOTE: This is primarily used as a default value holder for the
 * GUI. </blockquote>
 * </p>
 */
public class SiebelRepositoryDesc extends RepositoryDesc {
	/**
	 * This string is both the logger name and the source class in the entering records. It must
	 * match the real package and class name for log filtering to find these entries.
	 */
	private static final String CLASS_NAME = "com.evlavel.ra.siebel.eai.descriptor.SiebelRepositoryDesc";
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	public SiebelRepositoryDesc() throws IOException, PropertyException,
			JDOMException {
		// This delegates with a default name and description. The two-argument constructor
		// therefore runs first, including its own spec assignment and log entry.
		this("SiebelRepositoryDescriptor",
				"Default Siebel Repository Descriptor");
		setConnectionObject(new SiebelRepositorySpec());
		// The no-argument path reaches entering twice, once from the delegated constructor and
		// once here. Each default construction therefore writes two ENTRY records.
		logger.entering(CLASS_NAME, "constructor");
	}

	/**
	 * Callers may choose the name and description, but the properties file is always
	 * siebel-properties.xml.
	 */
	public SiebelRepositoryDesc(String name, String description)
			throws IOException, PropertyException, JDOMException {
		super("siebel-properties.xml", name, description);
		setConnectionObject(new SiebelRepositorySpec());
		// java.util.logging writes entering at FINER, so this shows only when FINER is enabled for
		// the logger. Name and description are joined into a single parameter string.
		logger.entering(CLASS_NAME, "constructor", "name=" + name
				+ ", description=" + description);
	}
}
