package com.evlavel.eics.repository.fsrepository;

import com.evlavel.eics.descriptor.ConnectionDesc;
import com.evlavel.eics.descriptor.EventConnectionDesc;
import com.evlavel.eics.repository.ConnectionDAO;
import com.evlavel.eics.repository.RepositoryException;
import com.evlavel.eics.util.EICSConfig;
import com.evlavel.util.ExtensionFilter;
import com.evlavel.xml.XMLDecoder;
import com.evlavel.xml.XMLEncoder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * <pre>
 * FSConnectionDAO - store, query connection descriptors in a file system directory
 * </pre>
 */
public class FSConnectionDAO implements ConnectionDAO {
	/**
	 * Stores each connection descriptor as one XML file named after the descriptor, in the
	 * directory given to the constructor. Event connection descriptors go in an "events"
	 * subdirectory of that directory.
	 */
	private static final String CLASS_NAME = "FSConnectionDAO";
	
	private static final Logger logger = Logger.getLogger(CLASS_NAME);
	
	// repository directory
	private File connectionDescDir = null;

	// repository directory for event connections
	private File eventConnectionDescDir = null;
	
	// xml document suffix
	private String docPostFix = ".xml";
	
	/**
	 * Constructor
	 * @param connectionDescDir - the directory containing the connection descriptor documents
	 * @throws com.evlavel.eics.repository.RepositoryException
	 */
	public FSConnectionDAO(File connectionDescDir) throws RepositoryException {
		this.connectionDescDir = connectionDescDir;
		// Event descriptors get their own subdirectory, so a plain and an event descriptor may
		// share a name without sharing a file. The "events" entry has no ".xml" suffix, so the
		// plain descriptor name listing never includes it.
		this.eventConnectionDescDir = new File(connectionDescDir, "events");
		if ( ! this.eventConnectionDescDir.isDirectory() ) {
			try {
				// Only an exception thrown here becomes a RepositoryException. The boolean result
				// of mkdirs is not consulted.
				this.eventConnectionDescDir.mkdirs();
			} catch (Exception e) {
				RepositoryException re = new RepositoryException(e.getMessage(), e);
				logger.throwing(CLASS_NAME, CLASS_NAME, e);
				throw re;
			}
		}
	}
	
	/**
	 * Writes a descriptor into its file, which is replaced whole once the descriptor is encoded.
	 */
	private void write(File file, Object descriptor) throws Exception {
		XMLEncoder encoder = new XMLEncoder(descriptor);
		// The encryption flag is read from the configuration on every call. Documents are read
		// back with the same flag, so changing it makes earlier files unreadable by
		// getConnectionDesc.
		encoder.setEncryption(EICSConfig.isEncrypted());
		String xml = encoder.toXML();
		// createNewFile does nothing when the file already exists. The FileOutputStream below
		// truncates it.
		file.createNewFile();
		FileOutputStream oStream = new FileOutputStream(file);
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(oStream, "UTF-8"));
		try {
			writer.write(xml);
			writer.flush();
		} finally {
			writer.close();
			oStream.close();
		}
	}

	/**
	 * Stores a ConnectionDesc
	 * @param cd -- ConnectionDesc 
	 * @throws com.evlavel.eics.repository.RepositoryException
	 */
	public void store(ConnectionDesc cd) throws RepositoryException {
		logger.entering(CLASS_NAME, "store", cd);
		try {
			// create the xml document
			String filename = cd.getName() + docPostFix;
			// The file name is the descriptor name plus ".xml". Storing a second descriptor with
			// the same name replaces the first.
			write(new File(this.connectionDescDir, filename), cd);
		} catch (Exception e) {
				// Every failure, including XML encoding errors, is rethrown with the original
				// exception as its cause.
				RepositoryException re = new RepositoryException(e.getMessage(), e);
				logger.throwing(CLASS_NAME, "store", e);
				throw re;
		}
	}
	
	/**
	 * Stores an EventConnectionDesc
	 * @param cd -- EventConnectionDesc 
	 * @throws com.evlavel.eics.repository.RepositoryException
	 */
	public void store(EventConnectionDesc cd) throws RepositoryException {
		try {
			// create the xml document
			String filename = cd.getName() + docPostFix;
			write(new File(this.eventConnectionDescDir, filename), cd);
		} catch (Exception e) {
			// Same steps as the ConnectionDesc store, but into the events subdirectory.
			RepositoryException re = new RepositoryException("could not store ecd", e);
			logger.throwing(CLASS_NAME, "store", e);
			throw re;
		}
	}
	
	/**
	 * Updates a ConnectionDesc
	 * @param cd -- ConnectionDesc 
	 * @throws com.evlavel.eics.repository.RepositoryException
	 */
	public void update(ConnectionDesc cd) throws RepositoryException {
		// This relies on store overwriting the file. No existence check is made, so updating an
		// unknown name creates a new descriptor.
		this.store(cd);
	}
	
	/**
	 * Updates an EventConnectionDesc
	 * @param cd -- EventConnectionDesc 
	 * @throws com.evlavel.eics.repository.RepositoryException
	 */
	public void update(EventConnectionDesc cd) throws RepositoryException {
		this.store(cd);
	}
	
	/**
	 * Removes a ConnectionDesc
	 * @param cd -- ConnectionDesc 
	 * @throws com.evlavel.eics.repository.RepositoryException
	 */
	public void remove(ConnectionDesc cd) throws RepositoryException {
		// determine absolute path for document
		File file = new File(this.connectionDescDir, cd.getName() + docPostFix);
		// delete xml document
		if (!file.delete()) {
			// delete also returns false when no file exists, so removing an unknown name throws.
			RepositoryException re = new RepositoryException("Could not delete " + 
					file.getAbsolutePath());
			logger.throwing(CLASS_NAME, "remove", re);
			throw re;
		}
	}
	
	/**
	 * Removes a EventConnectionDesc
	 * @param cd -- EventConnectionDesc 
	 * @throws com.evlavel.eics.repository.RepositoryException
	 */
	public void remove(EventConnectionDesc cd) throws RepositoryException {
		// determine absolute path for document
		File file = new File(this.eventConnectionDescDir, cd.getName() + docPostFix);
		// delete xml document
		if (!file.delete()) {
			RepositoryException re = new RepositoryException("Could not delete " + 
					file.getAbsolutePath());
			logger.throwing(CLASS_NAME, "remove", re);
			throw re;
		}
	}
	
	/**
	 * @param name - name of the connection descriptor to return.
	 * @return ConnectionDesc
	 * @throws com.evlavel.eics.repository.RepositoryException if the file could not be read or parsed
	 */
	public ConnectionDesc getConnectionDesc(String name) throws RepositoryException {
		ConnectionDesc cd = null;
	    try {
	    	// The name must not carry the ".xml" suffix, matching what getConnectionDescNames
	    	// returns.
	    	File file = new File( this.connectionDescDir, (name + docPostFix) );
	    	XMLDecoder decoder = new XMLDecoder(file, EICSConfig.isEncrypted());
	    	// If the file holds another type, the cast throws ClassCastException. The catch below
	    	// wraps it like a parse failure.
	    	cd = (ConnectionDesc)decoder.toObject();
	    } catch (Exception e) {
	    	RepositoryException re = new RepositoryException(e.getMessage(), e);
			logger.throwing(CLASS_NAME, "get", e);
			throw re;
	    }
		return cd;
	}
	
	/**
	 * @param name - name of the event connection descriptor to return.
	 * @return EventConnectionDesc
	 * @throws com.evlavel.eics.repository.RepositoryException if the file could not be read or parsed
	 */
	public EventConnectionDesc getEventConnectionDesc(String name) throws RepositoryException {
		EventConnectionDesc cd = null;
	    try {
	    	// Looked up only in the events subdirectory. A plain descriptor of the same name is
	    	// not found here.
	    	File file = new File( this.eventConnectionDescDir, (name + docPostFix) );
	    	XMLDecoder decoder = new XMLDecoder(file, EICSConfig.isEncrypted());
	    	cd = (EventConnectionDesc)decoder.toObject();
	    } catch (Exception e) {
	    	RepositoryException re = new RepositoryException(e.getMessage(), e);
			logger.throwing(CLASS_NAME, "get", e);
			throw re;
	    }
		return cd;
	}
	
	/**
	 * @return String[] of names which can be used to fetch descriptors.
	 * @throws com.evlavel.eics.repository.RepositoryException
	 */
	public String[] getConnectionDescNames() throws RepositoryException {
		ExtensionFilter extensionFilter =
			new ExtensionFilter(this.docPostFix);
		File[] cdFileList =
			this.connectionDescDir.listFiles(extensionFilter);
		Vector connectionDescs = new Vector();
		for (int i = 0; i < cdFileList.length; i++) {
			String theFileName = cdFileList[i].getName();
			// The name is cut at the last dot, so dots inside names survive. For example,
			// "sap.prod.xml" gives "sap.prod".
			connectionDescs.addElement(
				theFileName.substring(0, theFileName.lastIndexOf('.')));
		}
		// Names come in listFiles order, which is unspecified. An empty directory yields an empty
		// array.
		String[] retStrings = new String[connectionDescs.size()];
		connectionDescs.copyInto(retStrings);
		return retStrings;
	}
	
	/**
	 * @return String[] of names which can be used to fetch event connection descriptors.
	 * @throws com.evlavel.eics.repository.RepositoryException
	 */
	public String[] getEventConnectionDescNames() throws RepositoryException {
		ExtensionFilter extensionFilter =
			new ExtensionFilter(this.docPostFix);
		File[] cdFileList =
			this.eventConnectionDescDir.listFiles(extensionFilter);
		Vector connectionDescs = new Vector();
		for (int i = 0; i < cdFileList.length; i++) {
			String theFileName = cdFileList[i].getName();
			connectionDescs.addElement(
				theFileName.substring(0, theFileName.lastIndexOf('.')));
		}
		String[] retStrings = new String[connectionDescs.size()];
		connectionDescs.copyInto(retStrings);
		return retStrings;
	}
	
}
