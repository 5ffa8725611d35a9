package com.evlavel.eics.repository.fsrepository;

import com.evlavel.eics.repository.LoggingPropsDAO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Reads and writes logging.properties in a config directory. When no file is found, it falls back
 * to the context class loader.
 */
public class FSLoggingPropsDAO implements LoggingPropsDAO{

	public static final String CLASS_NAME =
		"com.evlavel.eics.repository.fsrepository.FSLoggingPropsDAO";
		
	public static final Logger logger = Logger.getLogger(CLASS_NAME);
	
	// location of config directory
	private String configDirName = null;

	public FSLoggingPropsDAO(File configDir) {
		logger.entering(CLASS_NAME, "Constructor", configDir);
		// The trailing separator lets the file name be appended directly.
		this.configDirName = configDir.getAbsolutePath() + File.separator;
		logger.exiting(CLASS_NAME, "Constructor");
	}

	/**
	 * Builds the File to look in.
	 * @param create -- if set to true when the file is not found,
	 * a new empty properties file is created.
	 * @return File of logging.properties
	 * @throws IOException
	 */
	private File getLoggingPropertiesFile(boolean create) throws IOException {
		File logpropsfile = new File(this.configDirName + "logging.properties");
		logger.config("logging properties file: " + logpropsfile.getAbsolutePath());
		if (create) {
			// The file is created only when asked. Reads never create it.
			if (!logpropsfile.exists()) {
				if (!logpropsfile.createNewFile()) {
					throw new IOException("Could not create logging properties file: '" +
							logpropsfile.getAbsolutePath() + "'.");
				}
			}
		}
		return logpropsfile;
	}
	
	/**
	 * @return Properties, or null if no logging properties could be found
	 */
	public Properties getLoggingProperties() throws IOException {
		InputStream in = null;
		boolean fromFile = false;
		boolean fromClassLoader = false;
		Properties loggingProps = null;
		// try to find the properties file in the config directory
		try {
			// Failures are ignored here, so the class loader lookup is tried instead.
			File loggingFile = this.getLoggingPropertiesFile(false);
			// A directory named logging.properties is skipped.
			if (loggingFile != null && loggingFile.exists() && !loggingFile.isDirectory()) {
				in = new FileInputStream(loggingFile);
				fromFile = true;
			}
		} catch (IOException ie) {}
		
		if (in == null) {
			// try to load the logging properties from the context classloader
			logger.config("looking for logging.properties file via ClassLoader");
			Thread thread = Thread.currentThread();
			ClassLoader cl = thread.getContextClassLoader();
			in = cl.getResourceAsStream("logging.properties");
			fromClassLoader = true;
		}
		if (in != null) {
			loggingProps = new Properties();
			try {
				loggingProps.load(in);
				if (fromFile) logger.config("loaded logging properties from file.");
				if (fromClassLoader) logger.config("loaded logging properties from ClassLoader");
			} catch (IOException ex ) {
				logger.warning("Could not find logging properties file. Using system defaults.");
			} finally {
				in.close();
			}
		} else {
			logger.warning("Could not find logging properties file. Using system defaults.");
		}
		// null only when neither the file nor the class loader resource exists.
		return loggingProps;
	}
	
	/**
	 * Stores the logging properties to disk
	 * @throws IOException
	 */
	public void saveLoggingProperties(Properties props) throws IOException {
		logger.entering(CLASS_NAME, "saveLoggingProperties");
			// The file is created if missing. The stream below truncates any old content.
			File logpropsfile = this.getLoggingPropertiesFile(true);
			OutputStream out = new FileOutputStream(logpropsfile);
			try {
				// The string is written as a comment header at the top of the file.
				props.store(out, "Northwind Logging Properties");
			} finally {
				out.close();
			}
			logger.config("saved logging properties to: " + logpropsfile.getAbsolutePath());
		logger.exiting(CLASS_NAME, "saveLoggingProperties");
	}
}
