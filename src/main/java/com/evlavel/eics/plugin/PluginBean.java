/*
 * Holds one plugin's settings read from a <plugin> XML element and writes them back as an element
 * of the same shape. The constructor creates the empty module list and then fills every field from
 * the element, so the setters run their checks during parsing: a missing name or classname aborts
 * construction, while a missing provider only logs a warning. toElement rebuilds the element from
 * the current fields, so setters called after parsing change what is written out.
 */
package com.evlavel.eics.plugin;

import com.evlavel.j2ee.Module;
import com.evlavel.xml.XMLSerializable;
import com.evlavel.xml.XMLUtil;

import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import org.jdom.Element;

/**
 * Reflects a <plugin> tag from eics.xml.
 */

public class PluginBean implements XMLSerializable
{
	public static final String CLASS_NAME =  "com.evlavel.eics.plugin.PluginBean";
	public static final Logger logger = Logger.getLogger(CLASS_NAME);

	private String name = null;
	private String displayName = null;
	private String classname = null;
	private String provider = null;
	private String pluginConfigClassname = null;
	/**
	 * Never null once the constructor has run; toString, getModules and toElement all rely on
	 * that.
	 */
	private Vector modules = null;

	public String toString()
	{
		return CLASS_NAME + "(" +
			"name: " + name +
			", displayName: " + displayName +
			", provider: " + provider +
			", classname: " + classname +
			", modules: " + modules.size() +
			", pluginConfigClassname: " + pluginConfigClassname +
			")";
	}

	public String getRootElementName() { return "plugin"; }

	public PluginBean(Element root)
	{
		// Created before fillFromElement because parsing appends modules to it.
		modules = new Vector();
		fillFromElement(root);
	}

	public String getClassname()
	{
		return classname;
	}

	public void setClassname(String classname)
	{
		// An empty string is rejected the same way as null, so a bean never holds a blank
		// classname.
		if ((classname == null) || (classname.equals("")))
		{
			throw new NullPointerException("Plugins must define a classname.");
		}
		this.classname = classname;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		if ((name == null) || (name.equals("")))
		{
			throw new NullPointerException("Plugins must define a name.");
		}
		this.name = name;
	}

	public String getProvider()
	{
		return provider;
	}

	public void setProvider(String provider)
	{
		if (provider == null)
		{
			// Unlike name and classname, a null provider is accepted and only logged; the message
			// uses getName, which is why fillFromElement sets the name first.
			logger.warning("no provider found for plugin: '" + getName() + "'");
		}
		this.provider = provider;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public void addModule(Module module)
	{
		modules.add(module);
	}

	public Module[] getModules()
	{
		// Returns a new array on each call, so callers can change it without touching the stored
		// list; the Module objects themselves are shared.
		return (Module[]) modules.toArray(new Module[0]);
	}

	public String getPluginConfigClassname()
	{
		return pluginConfigClassname;
	}

	public void setPluginConfigClassname(String pluginConfigClassname)
	{
		this.pluginConfigClassname = pluginConfigClassname;
	}

	public void fillFromElement(Element element)
	{
		// Later steps depend on this order: setName runs before setProvider so the provider
		// warning can report the name, and a missing name throws before any other field is set.
		// Modules are appended, so filling the same bean twice doubles the list.
		XMLUtil.verify(this, element);
		setName(element.getAttributeValue("name"));
		setDisplayName(element.getChildTextTrim("display-name"));
		setClassname(element.getChildTextTrim("classname"));
		setPluginConfigClassname(element.getChildTextTrim("plugin-config-classname"));
		setProvider(element.getAttributeValue("provider"));
		List kids = element.getChildren("module");
		for (int i = 0; i < kids.size(); i++)
		{
			addModule(new Module((Element)(kids.get(i))));
		}
	}

	public Element toElement()
	{
		logger.entering(CLASS_NAME, "toElement", "this: " + this);

		Element root = new Element("plugin");
		Element temp = new Element("display-name");
		// The display-name child and the provider attribute are written only when a value exists;
		// the name attribute is always set.
		if(displayName != null)
		{
			temp.setText(displayName);
			root.addContent(temp);
		}
		root.setAttribute("name", getName());
		if(getProvider() != null)
		{
			root.setAttribute("provider", getProvider());
		}
		XMLUtil.addChild(root, "classname", getClassname());
		XMLUtil.addChild(root, "plugin-config-classname", getPluginConfigClassname());
		// Each module is written back with only its ejb value, as an ejb child of a new module
		// element.
		for (int i = 0; i < modules.size(); i++)
		{
			Element module = new Element("module");
			XMLUtil.addChild(module, "ejb", ((Module) modules.get(i)).getEjb());
			root.addContent(module);
		}

		return root;
	}
}
