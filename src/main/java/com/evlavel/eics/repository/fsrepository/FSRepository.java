/*
 * Builds a file-system repository under a home directory. Each constructor first makes sure the
 * repository, integobj, schemas, requestdocs and config directories exist and can be read and
 * written. It then hands each directory to the DAO that stores one kind of data there. The getters
 * return the DAOs created at construction, while getPluginDAO looks its DAO up on every call. A
 * directory that cannot be created, read or written stops construction with a RepositoryException,
 * and the transaction methods do nothing.
 */
package com.evlavel.eics.repository.fsrepository;

import com.evlavel.eics.plugin.Plugin;
import com.evlavel.eics.plugin.PluginException;
import com.evlavel.eics.plugin.PluginFactory;
import com.evlavel.eics.repository.ConnectionDAO;
import com.evlavel.eics.repository.IntegComponentDAO;
import com.evlavel.eics.repository.LoggingPropsDAO;
import com.evlavel.eics.repository.PluginDAO;
import com.evlavel.eics.repository.Repository;
import com.evlavel.eics.repository.RepositoryException;
import com.evlavel.eics.repository.RequestDocDAO;
import com.evlavel.eics.repository.SchemaDAO;
import com.evlavel.eics.repository.TransactionException;

import java.io.File;
import java.util.Properties;
import java.util.logging.Logger;

public class FSRepository implements Repository {

	private static final String CLASS_NAME = "com.evlavel.eics.repository.fsrepository.FSRepository";
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	/**
	 * These are directory names under the home. SCHEMAS already includes the repository level, so
	 * with home "/opt/eics" and "/" as separator the schema directory is
	 * "/opt/eics/repository/schemas", beside integobj and requestdocs.
	 */
	private static final String REPOSITORY = "repository";
	private static final String INTEG_OBJ = "integobj";
	private static final String SCHEMAS = REPOSITORY + File.separator + "schemas";
	private static final String REQUEST_DOCS = "requestdocs";
	private static final String CONFIG_DIR = "config";

	private IntegComponentDAO integComponentDAO = null;
	private SchemaDAO schemaDAO = null;
	private RequestDocDAO requestDocDAO = null;
	private LoggingPropsDAO loggingPropsDAO = null;
	private ConnectionDAO connectionDAO = null;

	/**
	 * Reads the home from the "evlavel.home" property. Besides the four file DAOs that the String
	 * constructor also makes, this constructor creates the connection DAO on
	 * repository/connections.
	 */
	public FSRepository(Properties props) throws RepositoryException {

		logger.entering(CLASS_NAME, "FSRepository(Properties)", props);

		// If "evlavel.home" is absent this is null and every path below begins with the text
		// "null", so the directories are created relative to the working directory.
		String home = props.getProperty("evlavel.home");

		String repositoryDirName = home + File.separator + REPOSITORY;
		File repDir = new File(repositoryDirName);
		String integObjDirName = repositoryDirName + File.separator + INTEG_OBJ;
		String requestDocsDirName = repositoryDirName + File.separator + REQUEST_DOCS;
		String configDirName = home + File.separator + CONFIG_DIR;

		// check parent dir repository and many subdirs
		validateOrCreateRepository(repositoryDirName);
		// mkdirs also creates missing parents, so each call can succeed on its own. Each call
		// still checks read and write access for its own directory.
		validateOrCreateRepository(integObjDirName);
		validateOrCreateRepository(home + File.separator + SCHEMAS);
		validateOrCreateRepository(requestDocsDirName);
		validateOrCreateRepository(configDirName);

		integComponentDAO = new FSIntegComponentDAO(new File(integObjDirName));
		schemaDAO = new FSSchemaDAO(new File(home + File.separator + SCHEMAS));
		requestDocDAO = new FSRequestDocDAO(new File(requestDocsDirName));
		loggingPropsDAO = new FSLoggingPropsDAO(new File(configDirName));
		connectionDAO = new FSConnectionDAO(new File(repDir, "connections"));

		logger.exiting(CLASS_NAME, "FSRepository(Properties)");
	}
	/**
	 * Uses the same layout and checks as the Properties constructor, with the home given directly.
	 * It does not assign connectionDAO, so getConnectionDAO returns null on instances built this
	 * way.
	 */
	public FSRepository(String home) throws RepositoryException {
		logger.entering(CLASS_NAME, "FSRepository(String)", home);
		String repositoryDirName = home + File.separator + REPOSITORY;
		String integObjDirName = repositoryDirName + File.separator + INTEG_OBJ;
		String requestDocsDirName = repositoryDirName + File.separator + REQUEST_DOCS;
		String configDirName = home + File.separator + CONFIG_DIR;
		validateOrCreateRepository(repositoryDirName);
		validateOrCreateRepository(integObjDirName);
		validateOrCreateRepository(home + File.separator + SCHEMAS);
		validateOrCreateRepository(requestDocsDirName);
		validateOrCreateRepository(configDirName);
		integComponentDAO = new FSIntegComponentDAO(new File(integObjDirName));
		schemaDAO = new FSSchemaDAO(new File(home + File.separator + SCHEMAS));
		requestDocDAO = new FSRequestDocDAO(new File(requestDocsDirName));
		loggingPropsDAO = new FSLoggingPropsDAO(new File(configDirName));
		logger.exiting(CLASS_NAME, "FSRepository(String)");
	}

	public IntegComponentDAO getIntegComponentDAO() {
		return integComponentDAO;
	}
	public SchemaDAO getSchemaDAO() {
		return schemaDAO;
	}
	public RequestDocDAO getRequestDocDAO() {
		return requestDocDAO;
	}

	public LoggingPropsDAO getLoggingPropsDAO() {
		return loggingPropsDAO;
	}
	/**
	 * Unlike the other getters this keeps no reference. Each call asks PluginFactory for the
	 * plugin for key and returns that plugin's DAO, and a PluginException from the lookup reaches
	 * the caller unchanged.
	 */
	public PluginDAO getPluginDAO(String key) throws PluginException, RepositoryException {
		Plugin plugin = PluginFactory.getPlugin(key);
		return plugin.getDAO();
	}
	public ConnectionDAO getConnectionDAO() {
		return connectionDAO;
	}

	/**
	 * Ensures dirName is an existing path that can be read and written, creating it and any
	 * missing parents first. Each failure is logged and thrown as a RepositoryException whose
	 * first argument is a key naming the problem, with the directory as the second.
	 */
	private void validateOrCreateRepository(String dirName) throws RepositoryException {
		logger.entering(CLASS_NAME, "validateOrCreateRepository(String)", dirName);
		File file = new File(dirName);
		try {
			if (!file.exists()) {
				if (!file.mkdirs()) {
					RepositoryException re = new RepositoryException("cannot_create_directory", dirName);
					logger.throwing(CLASS_NAME, "validateOrCreateRepository(String)", re);
					throw re;
				}
			}
			// Access is checked whether or not the directory was just created.
			if (!file.canRead()) {
				RepositoryException re = new RepositoryException("cannot_read_directory", dirName);
				logger.throwing(CLASS_NAME, "validateOrCreateRepository(String)", re);
				throw re;
			}
			if (!file.canWrite()) {
				RepositoryException re = new RepositoryException("cannot_write_directory", dirName);
				logger.throwing(CLASS_NAME, "validateOrCreateRepository(String)", re);
				throw re;
			}
		}
		catch(RepositoryException re) {
			// Rethrows the checks' own exceptions as they are, so the catch-all below does not
			// replace their specific message key.
			throw re;
		}
		catch(Exception ee) {
			// Anything else, such as a SecurityException from exists or mkdirs, becomes a generic
			// repository exception that carries the directory name.
			RepositoryException re = new RepositoryException("generic_repository_exception", dirName);
			logger.throwing(CLASS_NAME, "validateOrCreateRepository(String)", re);
			throw re;
		}
		logger.exiting(CLASS_NAME, "validateOrCreateRepository");
	}
	/**
	 * No transaction state is kept, so these return at once. The DAOs shown here write their files
	 * as each call runs, so a rollback undoes nothing.
	 */
	public void beginTransaction() throws TransactionException {}
	public void commitTransaction() throws TransactionException {}
	public void rollbackTransaction() throws TransactionException {}
}
