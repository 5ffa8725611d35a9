/*
 * Creates and caches plugin instances by name. getPlugin first checks the shared pluginObjects
 * map; on a miss it confirms the EICS configuration can be loaded, finds the plugin's PluginBean,
 * loads its classname by reflection and calls the no-argument constructor, then stores the
 * instance under the plugin name. Each of these failures is rethrown as a PluginException.
 */
package com.evlavel.eics.plugin;

import com.evlavel.eics.util.EICSConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class PluginFactory
{
	public static final String CLASS_NAME = "com.evlavel.eics.plugin.PluginFactory";
	public static final Logger logger = Logger.getLogger(CLASS_NAME);

	/**
	 * Keyed by plugin name; an entry is added only after instantiation succeeds, so a failed load
	 * is tried again on the next call.
	 */
	public static Map pluginObjects = new HashMap();

	/** Gets the plugin.
	 *
	 * @param pluginName
	 * @return Plugin object
	 */
	public static Plugin getPlugin(String pluginName) throws PluginException
	{
		PluginException pe = null;
		Plugin plugin = null;
		// A hit returns the stored instance without consulting configuration; each plugin is
		// instantiated once.
		if(pluginObjects.containsKey(pluginName))
		{
			logger.finer("returning cached plugin: " + pluginName);
			return (Plugin) pluginObjects.get(pluginName);
		}
		try
		{
			// The returned instance is not used; the call only turns a configuration failure into
			// a PluginException before the static getPluginBean lookup.
			EICSConfig.getInstance();
		}
		catch(Exception ex)
		{
			pe = new PluginException("Error getting EICS configuration", ex);
			logger.throwing(CLASS_NAME, "getPlugin(" + pluginName + ")", pe);
			throw pe;
		}
		PluginBean pluginBean = EICSConfig.getPluginBean(pluginName);
		if(pluginBean == null)
		{
			throw new PluginException("PluginBean not found: '" + pluginName + "'");
		}
		String classname = pluginBean.getClassname();
		logger.fine("loading class: '" + classname + "' for pluginBean: '" + pluginName + "'");
		try
		{
			// The class needs an accessible no-argument constructor; a class that is not a Plugin
			// fails the cast with a ClassCastException, which none of the catches below wrap.
			plugin = (Plugin) ( Class.forName(classname).newInstance() );
			pluginObjects.put(pluginName, plugin);
		}
		catch(ClassNotFoundException ex)
		{
			pe = new PluginException("ClassNotFoundException for pluginBean: " + classname, ex);
			logger.throwing(CLASS_NAME, "getPlugin", pe);
			throw pe;
		}
		catch(NoClassDefFoundError ex)
		{
			pe = new PluginException("NoClassDefFoundError for pluginBean: " + classname, ex);
			logger.throwing(CLASS_NAME, "getPlugin", pe);
			throw pe;
		}
		catch(InstantiationException ex)
		{
			pe = new PluginException("InstantiationException for pluginBean: " + classname, ex);
			logger.throwing(CLASS_NAME, "getPlugin", pe);
			throw pe;
		}
		catch(IllegalAccessException ex)
		{
			pe = new PluginException("IllegalAccessException for pluginBean: " + classname, ex);
			logger.throwing(CLASS_NAME, "getPlugin", pe);
			throw pe;
		}

		return plugin;
	}

}
