/*
 * Keeps the repository settings from a <repository> element: which type is active, each type's
 * class name split into a cached and a non-cached map, and each type's Properties. Parsing fills
 * the three maps keyed by type name and toElement writes them back as type elements. The accessors
 * without a type argument resolve through the active name, so isCached, getRepositoryClassName,
 * getProperty and getProperties answer for whichever type setActive last chose.
 */
package com.evlavel.eics.repository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

import org.jdom.Element;

/**
 * RepositoryConfigBean, bean to maintain configuration information for persistence provider.
 *
 * See Repositories section in eics.xml or DTD in repository-config.xml
 */
public class RepositoryConfigBean implements Serializable{
	private static final String CLASS_NAME = "RepositoryConfigBean";
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

	/**
	 * May be null when the element has no active attribute; lookups through it then use the null
	 * key.
	 */
	public String active = null;
	public HashMap cachedtypes = new HashMap();
	public HashMap noncachedtypes = new HashMap();
	/**
	 * Type name to Properties, kept also for types whose cached value was neither yes nor no.
	 */
	public HashMap properties = new HashMap();

    public RepositoryConfigBean(Element rep)
	{
		fillFromElement(rep);
	}

	/**
	 * Constructor
	 *
	 * @param active name of the active repository type
	 */
	public RepositoryConfigBean(String active)
	{
		setActive(active);
	}

	/**
	 * Sets the repository type entry
	 *
	 * @param type type of the repository
	 * @param clazzname class name of the repository
	 * @param isCached true if repository caches data, false otherwise
	 * @param props properties for the repository
	 */
	public void setRepositoryType(String type, String clazzname, boolean isCached, Properties props)
	{
		// The type is not removed from the other map, so registering it again with the opposite
		// flag leaves it in both; isCached then reports it as cached.
		if(isCached)
			cachedtypes.put(type, clazzname);
		else
			noncachedtypes.put(type, clazzname);

		properties.put(type, props);
	}

	/**
	 * Updates the properties for a repository type
	 *
	 * @param type type of the repository
	 * @param props properties
	 */
	public void setRepositoryProperties(String type, Properties props)
	{
		properties.put(type, props);
	}

	/**
	 * Create a repository object and its children from an Element object
	 *
	 * @param element will be from eics.xml
	 */
	public void fillFromElement(Element element)
	{
		if (element == null)
			throw new NullPointerException("cannot instantiate repository with null element. Please reconfigure using the config tool.");
		else if (!element.getName().equals("repository"))
			throw new IllegalArgumentException("cannot instantiate repository with element named: '" + element.getName() + "'. Name must be: 'repository'");

		List kids = element.getChildren();
		for (Iterator i = kids.iterator() ; i.hasNext() ;)
		{
			Element type = (Element)i.next();
			String typename = type.getAttributeValue("name");
			String typeclass = type.getAttributeValue("class");
			String typecached = type.getAttributeValue("cached");
			// Only yes or no, in any case, files a type; any other or absent value leaves it out
			// of both class maps, though its properties are still stored below.
			if ("yes".equalsIgnoreCase(typecached))
				cachedtypes.put(typename, typeclass);
			else if ("no".equalsIgnoreCase(typecached))
				noncachedtypes.put(typename, typeclass);
			List children = type.getChildren();
			Iterator p = children.iterator();
			Properties props = new Properties();
			// Only the first child of a type is read, as the properties element; each of its
			// children gives one key and value pair. Properties rejects null keys and values, so a
			// property missing either attribute stops the parse with a NullPointerException.
			if (p.hasNext())
			{
				Element propertiesElement = (Element)p.next();
				List propertylist = propertiesElement.getChildren();
				Iterator pi = propertylist.iterator();
				while(pi.hasNext())
				{
					Element property = (Element) pi.next();
					String key = property.getAttributeValue("key");
					String value = property.getAttributeValue("value");
					props.setProperty(key,value);
				}
			}
			properties.put(typename, props);
		}
		String active = element.getAttributeValue("active");
		if(active==null)
			logger.severe("no active repository defined in eics.xml");
		else
			logger.fine("setting active repository to: " + active);
		// A missing active attribute is logged as severe but not rejected; the bean is still built
		// with a null active type.
		setActive(active);
	}

	/**
	 * Create an Element object from a repository object and its children
	 *
	 * @return : repository Element
	 */
	public Element toElement()
	{
		Element repository = new Element("repository");
		repository.setAttribute("active", getActive());

		// Cached types are written before non-cached ones; within each group the order follows
		// HashMap iteration and is not fixed.
		List cachedlist = toTypeElement(cachedtypes, true);
		List noncachedlist = toTypeElement(noncachedtypes, false);

		Iterator it1 = cachedlist.iterator();
		while(it1.hasNext())
			repository.addContent((Element)it1.next());

		Iterator it2 = noncachedlist.iterator();
		while(it2.hasNext())
			repository.addContent((Element)it2.next());

		return repository;
	}

	private List toTypeElement(HashMap map, boolean isCached)
	{
		ArrayList list = new ArrayList();
		String cached = "no";
		if(isCached)
			cached = "yes";
		Set keyset = map.keySet();
		for(Iterator i = keyset.iterator(); i.hasNext();)
		{
			String type = (String)i.next();
			String clazzname = (String)map.get(type);
			Element typekid = new Element("type");
			typekid.setAttribute("name", type);
			typekid.setAttribute("class", clazzname);
			typekid.setAttribute("cached", cached);
			// A type with no properties entry is left out of the result entirely, not written
			// without properties.
			if(properties.containsKey(type))
			{
				Properties props = (Properties)properties.get(type);
				Element propselement = new Element("properties");
				Set pset = props.keySet();
				for(Iterator i2 = pset.iterator(); i2.hasNext();)
				{
					String key = (String)i2.next();
					String value = props.getProperty(key);
					Element property = new Element("property");
					property.setAttribute("key", key);
					property.setAttribute("value", value);
					propselement.addContent(property);
				}
				typekid.addContent(propselement);
				list.add(typekid);
			}
		}
		return list;
	}

	public String getActive()
	{
		return active;
	}

	public void setActive(String name)
	{
		this.active = name;
	}

	public String getProperty(String key)
	{
		// Needs a properties entry for the active type; with none, props is null and the call
		// throws a NullPointerException.
		Properties props = (Properties)properties.get(getActive());
		return props.getProperty(key);
	}

	public boolean isCached()
	{
		if(cachedtypes.containsKey(getActive()))
			return true;
		else
			return false;
	}

	public Properties getProperties()
	{
		return (Properties)properties.get(getActive());
	}

	public Properties getProperties (String key)
	{
		return (Properties)properties.get(key);
	}

	public void setProperties(Properties props)
	{
		properties.put(getActive(), props);
	}

	public void setProperties(String key, Properties props)
	{
		properties.put(key, props);
	}

	public String getRepositoryClassName()
	{
		// For example, with active fs and cachedtypes holding fs, the cached class name is
		// returned; an active type in neither map yields null.
		if(isCached())
			return (String)cachedtypes.get(getActive());
		else
			return (String)noncachedtypes.get(getActive());
	}
}
