/*
 * Reads adapter settings from an XML document whose root element must be adapter-properties.
 * Factory methods build an instance from a classpath resource (cached by filename), from a file,
 * or from a parsed JDOM document, and keep only the root element. Each getter reads one child
 * section on first use and stores the result in a field, so later calls return the same array or
 * flag without walking the tree again. A getter that throws leaves its field null, so the next
 * call reads again. The filename cache gives every caller the same instance, together with its
 * cached arrays.
 */
package com.evlavel.eics.descriptor;

import com.evlavel.common.Property;
import com.evlavel.common.PropertyException;
import com.evlavel.xml.XMLUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

public class AdapterProperties 
{
		private static final String CLASS_NAME = "AdapterProperties";
		private static Logger logger = Logger.getLogger(CLASS_NAME);
		private Element root = null;
		private Property[] connectionProperties = null;
		private Property[] connectionRequestInfoProperties = null;
		private Property[] repositoryProperties = null;
		private Property[] eventConnectionProperties = null;
		private Property[] interactionProperties = null;
		private Property[] eventInteractionProperties = null;
		private Boolean isIdentical = null;
		private Boolean requiresConnectionSpec = null;
		private Boolean eventsRequireRepositoryAccess = null;
		private Boolean eventBrowse = null;
		
		/* 
		 * successfully loaded AdapterProperties files by filename.  used as 
		 * a cache so that fewer adapter properties objects are create/stored.
		 */
		private static Map apmap = new HashMap();

		/**
		 * private because of factory method objects are create 
		 */
		private AdapterProperties(){}

		/**
		 * return an AdapterProperties object loaded from a classpath resource,
		 * cached by filename.
		 */
		public static AdapterProperties getInstance(
				String filename) throws IOException, PropertyException, JDOMException
		{
			AdapterProperties ap = null;
			// The resource is found through the calling thread's context class loader, not through
			// this class's own loader.
			Thread thread = Thread.currentThread();
			ClassLoader cl = thread.getContextClassLoader();

			// Only successful loads are cached. A missing resource, or a failure from the Document
			// overload, throws before the put, so the next call tries again.
			if (apmap.containsKey(filename))
			{
				ap = (AdapterProperties) apmap.get(filename);
			}
			else
			{		
				logger.fine("loading AdapterProperties from " + filename);
				InputStream apis = cl.getResourceAsStream(filename);
				if (apis == null)
					throw new PropertyException("file: '" + filename + "' not found in eics-adapter.jar");
				Document doc = XMLUtil.getJDOMDocument(apis);
				ap = getInstance(doc);
				apmap.put(filename, ap);
			}
			return ap;
		}

		/**
		 * return a new AdapterProperties object from a file
		 */
		public static AdapterProperties getInstance(File file) throws PropertyException 
		{
			// Unlike the filename variant, this parses the file and returns a new instance on
			// every call.
			if (file == null)
				throw new PropertyException("null file passed to getInstance");
			if (!(file.exists()))
				throw new PropertyException("file not found: " + file.getAbsolutePath());
			Document doc = XMLUtil.getJDOMDocument(file);
			return getInstance(doc);
		}

		/**
		 * return a new AdapterProperties object from a document
		 */
		public static AdapterProperties getInstance(Document doc) throws PropertyException
		{
			AdapterProperties ap = new AdapterProperties();
			// The root is stored before the name check, but an instance with a wrong root is
			// thrown away. Example: a document rooted at adapter throws, one rooted at
			// adapter-properties succeeds.
			ap.root = doc.getRootElement();
			if (ap.root != null && "adapter-properties".equals(ap.root.getName()))
				return ap;
			throw new PropertyException("Could not load adapter properties. Root element must " +
				"be 'adapter-properties'");
		}

		/**
		 * return an array of Property objects from the passed in element
		 */
		private Property[] getProperties(Element e) throws PropertyException
		{
			// Only direct children named property count, in document order. A section without any
			// gives a zero-length array, which callers still cache because it is not null.
			List propsList = e.getChildren("property");
			Property[] props = new Property[propsList.size()];
			for (int i = 0; i < propsList.size(); i++)
			{
				Element propElement = (Element)propsList.get(i);
				props[i] = Property.fromElement(propElement);
				logger.fine("found property: " + props[i]);
			}
			return props;
		}

		/**
		 * return array of Property objects from the connection-properties element 
		 */
		public Property[] getConnectionProperties() throws PropertyException
		{
			// A missing connection-properties section throws and leaves the field null, so each
			// later call looks again.
			if (connectionProperties == null)
			{
				logger.fine("loading connection properties");
				Element cprops = root.getChild("connection-properties");
				if (cprops == null)
					throw new PropertyException("No connection properties found.");
				connectionProperties = getProperties(cprops);
			}
			return connectionProperties;
		} 

		/**
		 * return array of Property objects from the connection-request-info-properties element 
		 */
		public Property[] getConnectionRequestInfoProperties() throws PropertyException
		{
			// Same lazy pattern for connection-request-info-properties; a missing section throws.
			if (connectionRequestInfoProperties == null)
			{
				logger.fine("loading connection request info properties");
				Element criprops = root.getChild("connection-request-info-properties");
				if (criprops == null)
					throw new PropertyException("No connection request info properties found.");
				connectionRequestInfoProperties = getProperties(criprops);
			}
			else
			{
				logger.finest("getting connection properties from cache");
			}
			return connectionRequestInfoProperties;
		} 

		/**
		 * return the value of the "isIdentical" attribute form the repository-properties element
		 */
		public boolean isIdentical()
		{
			// new Boolean(String) is true only for "true" in any letter case: TRUE gives true,
			// while yes, 1 or a missing attribute give false. The repository-properties element is
			// required here, and getRepositoryProperties may already have set this flag.
			if (isIdentical == null)
			{
				logger.fine("loading isIdentical property");
				Element propElement = root.getChild("repository-properties");
				isIdentical = new Boolean(propElement.getAttributeValue("isIdentical"));
			}
			return isIdentical;
		}
			
		public boolean eventsRequireRepositoryAccess()
		{
			// Unlike the other flags, a missing or empty requiresRepositoryAccess attribute
			// defaults to true. Any other text is parsed as a Boolean, so false, no or 0 all give
			// false. The event-connection-properties element is required.
			if (eventsRequireRepositoryAccess == null)
			{
				Element ecp = root.getChild("event-connection-properties");	
				String temp = ecp.getAttributeValue("requiresRepositoryAccess");
				if (temp == null || "".equals(temp))
				{
					eventsRequireRepositoryAccess = new Boolean(true);
				}
				else
				{
					eventsRequireRepositoryAccess = new Boolean(temp);
				}
				logger.fine("loaded eventsRequireRepositoryAccess property: " + 
					eventsRequireRepositoryAccess);
			}
			else
			{
				logger.finest("getting eventRequiresRepositoryAccess property from cache");
			}
			return eventsRequireRepositoryAccess;
		}

		public boolean eventBrowse()
		{
			// A missing or empty showBrowse attribute gives false. The
			// event-interaction-properties element is required.
			if (eventBrowse == null)
			{
				Element ecp = root.getChild("event-interaction-properties");	
				String temp = ecp.getAttributeValue("showBrowse");
				if (temp == null || "".equals(temp))
				{
					eventBrowse = new Boolean(false);
				}
				else
				{
					eventBrowse = new Boolean(temp);
				}
				logger.fine("loaded eventBrowse property: " + 
					eventBrowse);
			}
			else
			{
				logger.finest("getting eventBrowse property from cache");
			}
			return eventBrowse;
		}

		public boolean getRequiresConnectionSpec()
		{
			// Parses requiresConnectionSpec from repository-properties the same way as
			// isIdentical, so a missing attribute means false.
			if (requiresConnectionSpec == null)
			{
				logger.fine("loading requiresConnectionSpec property");
				Element rpe = root.getChild("repository-properties");
				requiresConnectionSpec = new Boolean(rpe.getAttributeValue("requiresConnectionSpec"));
			}
			return requiresConnectionSpec;
		}
			
		/**
		 * return array of Property objects from the repository-properties element
		 */
		public Property[] getRepositoryProperties() throws PropertyException
		{
			if (repositoryProperties == null)
			{
				logger.fine("loading repository properties");
				Element rprops = root.getChild("repository-properties");
				// A missing repository-properties section is not an error here: it is only logged,
				// null is returned, and the lookup repeats on every call.
				if (rprops == null)
				{
					logger.fine("no repository properties found (should be in element named: repository-properties)");
				}
				else
				{
					// Loading this section also resets the isIdentical and requiresConnectionSpec
					// flags from its attributes, replacing any values those getters stored
					// earlier.
					isIdentical = new Boolean(rprops.getAttributeValue("isIdentical"));
					requiresConnectionSpec = new Boolean(rprops.getAttributeValue("requiresConnectionSpec"));
					if (rprops == null)
						throw new PropertyException("No repository properties found.");
					repositoryProperties = getProperties(rprops);
				}
			}
			return repositoryProperties;
		}
		
		/**
		 * return array of Property objects from the interaction-properties element
		 */
		public Property[] getInteractionProperties() throws PropertyException
		{
			// Throws if interaction-properties is missing; once loaded, later calls return the
			// same array.
			if (interactionProperties == null)
			{
				logger.fine("loading interaction properties");
				Element iprops = root.getChild("interaction-properties");
				if (iprops == null)
					throw new PropertyException("No interaction properties found.");
				interactionProperties = getProperties(iprops);
			}
			return interactionProperties;
		} 

		/**
		 * return array of Property objects from event-connection-properties element
		 */
		public Property[] getEventConnectionProperties() throws PropertyException
		{
			// This is also the element whose requiresRepositoryAccess attribute
			// eventsRequireRepositoryAccess reads; here a missing element throws.
			if (eventConnectionProperties == null)
			{
				logger.fine("loading event connection properties");
				Element ecprops = root.getChild("event-connection-properties");
				if (ecprops == null)
					throw new PropertyException("No event connection properties found.");
				eventConnectionProperties = getProperties(ecprops);
			}
			else
			{
				logger.finest("getting event connection properties from cache");
			}
			return eventConnectionProperties;
		} 
		
		/**
		 * return array of Property objects from the event-interaction-properties element
		 */
		public Property[] getEventInteractionProperties() throws PropertyException
		{
			// Reads the same event-interaction-properties element that eventBrowse checks for its
			// showBrowse attribute.
			if (eventInteractionProperties == null)
			{
				logger.fine("loading event interaction properties");
				Element eiprops = root.getChild("event-interaction-properties");
				if (eiprops == null)
					throw new PropertyException("No event interaction properties found.");
				eventInteractionProperties = getProperties(eiprops);
			}
			else
			{
				logger.finest("getting event interaction properties from cache");
			}
			return eventInteractionProperties;
		} 
}
