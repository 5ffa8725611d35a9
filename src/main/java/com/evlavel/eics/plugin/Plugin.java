package com.evlavel.eics.plugin;

import com.evlavel.common.Property;
import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.repository.PluginDAO;
import com.evlavel.eics.repository.RepositoryException;
import com.evlavel.ui.HTMLLink;

import java.util.HashMap;
import java.util.logging.Logger;

/**
 * Abstract base class for all plugins.
 */
public abstract class Plugin
{
	/**
	 * The logger is obtained under this fully qualified name, so logging configuration for this
	 * class must use the same string.
	 */
	private static final String CLASS_NAME = "com.evlavel.eics.plugin.Plugin";
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	/**
	 * Returns an array of links (zero or more) that a plugin wants EICS to display for every integration component and
	 * method. This is in addition to the default Edit and Proxy links shown normally.
	 *
	 * @param icName integration component name
	 * @param bmd business method descriptor
	 * @return additional links, or null if there are none
	 * @throws PluginException
	 */
	public HTMLLink[] getAdditionalLinks(String icName, BusinessMethodDesc bmd) throws PluginException
	{
		// Entry is logged with only the descriptor; icName is not recorded.
		logger.entering(CLASS_NAME, "getAdditionalLinks", bmd);
		// The base class contributes no extra links, so callers must handle null rather than an
		// empty array.
		return null;
	}

	/**
	 * Implementation classes must override this method to generate the configuration files,
	 * stylesheets and supporting documents necessary for the proxy to support a new system or
	 * technology. The arguments to this method include a IntegrationComponent and a BusinessMethodDesc
	 * which must be used by the implementation class to get the required information for generating the
	 * proxy configuration files. This method will be called directly after one of the
	 * following events has occurred:
	 * <ul>
	 *   <li>A new instance of a business method has been added to the specified IntegrationComponent</li>
	 *   <li>An existing business method (in the specified IntegrationComponent) has been modified via the UI</li>
	 *	 <li>The plugin configuration for all plugins registered with the specified IntegrationComponent has been modified</li>
	 * </ul>
	 */
	public void fireMethodCreated(IntegrationComponent ic, BusinessMethodDesc bmd) throws PluginException
	{
		// Delegates with a null map, so overrides of the three-argument form must accept a null
		// nameValueMap.
		fireMethodCreated(ic, bmd, null);
	}

	/**
	 * Receives the interaction properties gathered for the method; the base version only logs
	 * entry and does nothing else.
	 */
	public void fireMethodCreated(IntegrationComponent ic, BusinessMethodDesc bmd, HashMap nameValueMap) throws PluginException
	{
		// The entry is logged under the method name getAdditionalLinks, not fireMethodCreated, so
		// traces will show that name.
		logger.entering(CLASS_NAME, "getAdditionalLinks", bmd);
	}

	/**
	 * Returns an array of Property objects for a new integration as defined by the property.xml
	 * DTD.  Integrations are defined as a inbound event/outbound method call combination.
	 * These properties are displayed to the user when he wants the EICS to generate an integration, and the
	 * resulting properties are passed to the fireMethodCreated() method so that the plugin can do the necessary work to
	 * set things up and work in the presence of these properties.
	 *
	 * @return array of Property objects (or empty array)
	 */
	public Property[] getInteractionProperties(BusinessMethodDesc bmd)
	{
		// default returns an empty list
		return new Property[0];
	}

	/**
	 * Returns a Data Access Object class for a given Plugin.
	 *
	 * @return repository PluginDAO
	 * @throws RepositoryException
	 */
	public PluginDAO getDAO() throws RepositoryException
	{
		// By default a plugin has no data access object; callers get null unless a subclass
		// overrides this.
		logger.entering(CLASS_NAME, "getDAO");
		return null;
	}

	/**
	 * Get the version info for this plugin.
	 *
	 * @return version - the type and version number of the repository for this plugin
	 */
	public abstract String getVersion();

	/**
	 * Get the local display name for this plugin.
	 *
	 * @return string name
	 */
	public abstract String getDisplayName();
}
