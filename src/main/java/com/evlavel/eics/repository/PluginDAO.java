package com.evlavel.eics.repository;

/**
 * Base class for plugin Data Access Object.
 */
public class PluginDAO
{


	/**
	 * Plugins subclass this for their own data access; the base class holds no state.
	 */
	public PluginDAO()
	{
	}
}
