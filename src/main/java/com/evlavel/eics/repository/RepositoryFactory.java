package com.evlavel.eics.repository;

import com.evlavel.eics.exception.EICSExceptionFactory;
import com.evlavel.eics.repository.fsrepository.FSRepository;
import com.evlavel.eics.util.EICSConfig;

import java.io.Serializable;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sets up the defined repositories for the EICS based on the configuration information in EICSConfig. Management of data
 * residing in the repository to be done through each individual repository interface.
 */
public class RepositoryFactory implements Serializable
{
	private static final String CLASS_NAME = "RepositoryFactory";
	private static final Logger logger = Logger.getLogger(CLASS_NAME);
	/**
	 * Holds the shared instance for the cached mode; a non-cached call overwrites it on every
	 * call.
	 */
	private static Repository repository = null;
	private static ClassLoader mcfClassLoader;
	private static ClassLoader tClassLoader;

	/**
	 * Default constructor.
	 */
	public RepositoryFactory()
	{
	}

	/**
	 * Grab repository object.
	 * Get an instance of a repository based on the configuration information in 
	 * eics.xml. A cached repository is created once and reused; otherwise a new
	 * instance is created on every call.
	 *
	 * @return Repository a client application can use to access its repositories
	 */
	public synchronized static Repository getRepository() throws RepositoryException
	{
		try
		{
			RepositoryConfigBean repbean = EICSConfig.getRepositoryConfig();
			// The class name is only logged; an FSRepository is always built, whatever class is
			// configured.
			String clazzname = repbean.getRepositoryClassName();
			String home = EICSConfig.getEvlavelHome();
			if(home == null)
				throw new RepositoryException("Property value 'evlavel.home' not defined.");
			Properties props = repbean.getProperties();
			// This modifies the Properties object held by the config bean, so the home path is
			// stored there too.
			props.put("evlavel.home", home);

			if (!repbean.isCached())
			{
				logger.fine("instantiating repository class: "+clazzname);
				repository = new FSRepository(props);
			}
			else
			{
				// In cached mode the first instance is kept, so later property changes have no
				// effect until it is cleared.
				if (repository == null)
					repository = new FSRepository(props);
			}
			return repository;
		}
		catch(Throwable t)
		{
			logger.log(Level.SEVERE,"exception instantiating the repository",t);
			throw EICSExceptionFactory.makeRepositoryException("Failed to instantiate the repository.",t);
		}

	}
}
