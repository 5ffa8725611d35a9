package com.evlavel.eics.repository.fsrepository;

import com.evlavel.cache.Cache;
import com.evlavel.cache.CacheManager;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.exception.EICSExceptionFactory;
import com.evlavel.eics.repository.IntegComponentDAO;
import com.evlavel.eics.repository.RepositoryException;
import com.evlavel.eics.util.EICSConfig;
import com.evlavel.xml.XMLDecoder;
import com.evlavel.xml.XMLEncoder;

import java.beans.IntrospectionException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <pre>
 * Filesystem repository for IntegrationComponentDesc
 * 
 * caches IntegrationComponentDesc in memory in a shared cache.
 * 
 * The repository directory contains the following:
 *
 *  <ul>
 *  <li>intcomps.xml - contains the integration component file names</li>
 *  <li>XXX.xml  - contains IntegrationComponentDesc, where XXX is the file name
 *                 assigned when the component is stored in the repository</li>
 *  </ul>   
 * 
 * </pre>
 */
public class FSIntegComponentDAO implements IntegComponentDAO {

    // static constants ---------------------------------------------------------------------------

    private static final String CLASS_NAME =
        "com.evlavel.eics.repository.fsrepository.FSIntegComponentDAO";

    /**
     * Key of the shared cache, followed by the repository directory: instances over the same
     * directory share one cache.
     */
    private static final String FS_INTEG_COMP_DAO = "INTEG_COMP_DAO"; 
                
    // instance variables -------------------------------------------------------------------------
    
    // repository directory
    private File repositoryDir = null;

    // integration components file name
    private File integComponentsFile = null;
    
    // IntegComponents object 
    //	contains list of IntegrationComponentDesc and their file names
    private IntegComponents integComps = null;

    private static Logger logger = Logger.getLogger(CLASS_NAME);
    
    // cache of unmarshalled integration component descriptors of this directory
    private Cache icCache = null;
    private ClassLoader cLoader;
    // -- constructors -------------------------------------------------------------------------

    /**
     * Constructor for FSIntegComponentDAO.
     * @param repositoryDir - where components are stored.
	 * @throws com.evlavel.eics.repository.RepositoryException
     */
    public FSIntegComponentDAO(File repositoryDir) throws RepositoryException {
        logger.entering(CLASS_NAME, "FSIntegComponentDAO", repositoryDir.getAbsolutePath());
         
        this.repositoryDir = repositoryDir;
        // Entries are keyed by component name, so each directory has a cache of its own.
        icCache = CacheManager.getInstance(FS_INTEG_COMP_DAO + ":" + repositoryDir.getAbsolutePath());
        cLoader = getClass().getClassLoader();
        
       	// instantiate integration component map from dir 
		if (this.integComponentsFile == null) {
			// integComponentsFile is always null in a new instance, so this block always runs once
			// per construction.
			synchronized (this) {
				if (this.integComponentsFile == null) {
    				// initialize the repository 
		    		this.integComponentsFile = new File(repositoryDir, "intcomps.xml");
		    		// On first use, an empty map file is written so that later reads find one.
		    		if (!this.integComponentsFile.exists()) {
		    			logger.finest("Initializing repository");
		    			this.integComps = new IntegComponents();
		    			this.writeIntegComponentsMap();
		    			logger.finest("Repository initialized");
		    		} else {
		    			logger.finest("Reading integration components from the repository: " + 
		    					integComponentsFile.getAbsolutePath());
		    			// Reading the map also loads every listed component into the cache. getAll
		    			// depends on this, because it reads only the cache.
		    			this.integComps = readIntegComponentsMap();
		    			logger.finest("Read integration components from the repository");
		    		}
				}
			}
		}
		logger.exiting(CLASS_NAME, "FSIntegComponentDAO");	
    }

    /**
     * Store an IntegComponentDesc
     */
    public void store(IntegrationComponentDesc integCompDesc) throws RepositoryException {
        // Map, component files and cache change together under this instance's lock. get and
        // getAll take no lock.
        synchronized(this) {
        	//write component
        	String fileName = this.integComps.addIntegrationComponent(integCompDesc.getName());
        	this.writeIntegComponent(fileName, integCompDesc);
            //write map
        	this.writeIntegComponentsMap();
            //update the cache
        	icCache.updateObject(integCompDesc.getName(), integCompDesc);
        }
    }

    /**
     * Update an IntegComponentDesc
     */
    public void update(IntegrationComponentDesc integCompDesc) throws RepositoryException {
        synchronized(this) {
        	//write component
        	String fileName = this.integComps.getFileName(integCompDesc.getName());
        	if (fileName == null) {
				throw new RepositoryException("Integration component not found in the repository");
        	}
        	this.writeIntegComponent(fileName, integCompDesc);
            //update the cache
        	icCache.updateObject(integCompDesc.getName(), integCompDesc);
        }
    }

    /**
     * Remove an IntegComponentDesc.
     * @param integComponent -- IntegComponentDesc name 
     */
    public void remove(String integComponent) throws RepositoryException {
        synchronized(this) {
            // remove the cache entry
            icCache.removeObject(integComponent);
            //remove from map
            String fileName = this.integComps.removeIntegrationComponent(integComponent);
            //write map to repository
            this.writeIntegComponentsMap();
            //delete component
    		File file = new File(this.repositoryDir, fileName);
            // The component file is deleted only after the map no longer names it.
            file.delete();
        }
    }

    /**
     * Fetch an IntegComponentDesc.
     * @param integComponent -- IntegComponentDesc name 
     * @return IntegrationComponentDesc, or null if none of that name is stored
     */
    public IntegrationComponentDesc get(String integComponent)
        throws RepositoryException {
        // look up by name from the cache
        IntegrationComponentDesc desc = (IntegrationComponentDesc) icCache.getObject(integComponent);
        if (desc == null) {
            //fetch fileName for integration component
            String fileName = this.integComps.getFileName(integComponent);
            if (fileName == null) {
            	return null;
            }
            desc = this.readIntegComponent(fileName);
            // A descriptor read from disk is put into the cache, so the next get for this name is
            // a cache hit.
            icCache.updateObject(integComponent, desc);
        }

        return desc;
    }

    /**
     * Fetch all IntegComponentDesc.
     * @return an array of IntegrationComponentDesc.
     */
    public IntegrationComponentDesc[] getAll() throws RepositoryException {
        IntegrationComponentDesc[] descArray = null;
        // Returns only what the cache holds. A null collection yields an empty array.
        Collection values = icCache.values();
        if (values != null) {
        	descArray = (IntegrationComponentDesc[])values.toArray(new IntegrationComponentDesc[values.size()]);
        } else {
        	descArray = new IntegrationComponentDesc[0];
        }
        return descArray;
    }
    
	/**
	 * Reads the IntegComponents object from the components configuration file.
	 * @return IntegComponents object.
	 * @throws RepositoryException
	 */
	private IntegComponents readIntegComponentsMap() throws RepositoryException {
		logger.entering(CLASS_NAME, "readIntegComponentsMap");
		IntegComponents integComps = null;
		try {
	    	XMLDecoder decoder = 
	    		new XMLDecoder(this.integComponentsFile, EICSConfig.isEncrypted());
	    	integComps = (IntegComponents)decoder.toObject();
	    	//read the IntegrationComponentDesc on start up 
	    	if (integComps.getFileNames() != null) {
	    		Iterator iterator = integComps.getFileNames().iterator();
	    		while(iterator.hasNext()) {
	    			IntegrationComponentDesc desc = this.readIntegComponent((String)iterator.next());
	    			// The cache key is the name inside the descriptor, not the file name.
	    			icCache.updateObject(desc.getName(), desc);
	    		}
	    	}
		} catch (InstantiationException ie) {
			RepositoryException re = new RepositoryException("instantiation_exception", ie);
			logger.throwing(CLASS_NAME, "readIntegComponentsMap", ie);
			throw re;
		 } catch (ClassNotFoundException ce) {
			RepositoryException re = new RepositoryException("class_not_found_exception", ce);
			logger.throwing(CLASS_NAME, "readIntegComponentsMap", ce);
			throw re;
		} catch(NoSuchMethodException ne) {
			RepositoryException re = new RepositoryException("no_such_method_exception", ne);
			logger.throwing(CLASS_NAME, "readIntegComponentsMap", ne);
			throw re;
		} catch (IntrospectionException ie) {
			RepositoryException re = new RepositoryException("introspection_exception", ie);
			logger.throwing(CLASS_NAME, "readIntegComponentsMap", ie);
			throw re;
		} catch (IllegalAccessException ie) {
			RepositoryException re = new RepositoryException("illegal_access_exception", ie);
			logger.throwing(CLASS_NAME, "readIntegComponentsMap", ie);
			throw re;
		} catch (InvocationTargetException ie) {
			RepositoryException re = new RepositoryException("invocation_target_exception", ie);
			logger.throwing(CLASS_NAME, "readIntegComponentsMap", ie);
			throw re;
		} catch (IOException ie) {
			RepositoryException re = new RepositoryException("io_exception", ie);
			logger.throwing(CLASS_NAME, "readIntegComponentsMap", ie);
			throw re;
		} 
		return integComps;
	}

	/**
	 * Reads an IntegrationComponentDesc from a file named fileName
	 * @param fileName -- name of document
	 * @return IntegrationComponentDesc
	 * @throws RepositoryException
	 */	
	private IntegrationComponentDesc readIntegComponent(String fileName) throws RepositoryException {
		IntegrationComponentDesc integCompDesc = null;
		File file = new File(this.repositoryDir, fileName);
		logger.entering(CLASS_NAME, "readIntegComponent", file.getAbsolutePath());
		try {
	    	XMLDecoder decoder = new XMLDecoder(file, EICSConfig.isEncrypted());
	    	// The cast fails if the file holds another type. That exception is not among those
	    	// caught here.
	    	integCompDesc = (IntegrationComponentDesc)decoder.toObject();
	    } catch (InstantiationException ie) {
	    	logger.log(Level.FINER, "exception decoding integration component: " +
	    			file.getAbsolutePath(), ie);
			RepositoryException re = new RepositoryException("instantiation_exception", ie);
			throw re;
	    } catch (ClassNotFoundException ce) {
		 	logger.log(Level.FINER, "exception decoding integration component: " +
 					file.getAbsolutePath(), ce);
			RepositoryException re = new RepositoryException("class_not_found_exception", ce);
			throw re;
		} catch(NoSuchMethodException ne) {
			logger.log(Level.FINER, "exception decoding integration component: " +
 					file.getAbsolutePath(), ne);
			RepositoryException re = new RepositoryException("no_such_method_exception", ne);
			throw re;
		} catch (IntrospectionException ie) {
			logger.log(Level.FINER, "exception decoding integration component: " +
 					file.getAbsolutePath(), ie);
			RepositoryException re = new RepositoryException("introspection_exception", ie);
			throw re;
		} catch (IllegalAccessException ie) {
			logger.log(Level.FINER, "exception decoding integration component: " +
 					file.getAbsolutePath(), ie);
			RepositoryException re = new RepositoryException("illegal_access_exception", ie);
			throw re;
		} catch (InvocationTargetException ie) {
			logger.log(Level.FINER, "exception decoding integration component: " +
 					file.getAbsolutePath(), ie);
			RepositoryException re = new RepositoryException("invocation_target_exception", ie);
			throw re;
		} catch (IOException ie) {
			logger.log(Level.FINER, "exception decoding integration component: " +
 					file.getAbsolutePath(), ie);
			// I/O failures go through the exception factory, unlike the other cases here.
			RepositoryException re = 
				EICSExceptionFactory.makeRepositoryException("io exception reading integration component", ie);
			throw re;
		} catch (IllegalArgumentException ex) {
			logger.log(Level.FINER, "exception decoding integration component: " +
 					file.getAbsolutePath(), ex);
			RepositoryException re = new RepositoryException(ex.getMessage(), ex);
			throw re; 
	    }

		logger.exiting(CLASS_NAME, "readIntegComponent");
		return integCompDesc;
	}

	/**
	 * Writes an IntegComponents object to integComponentsFile
	 * @throws RepositoryException
	 */
	private void writeIntegComponentsMap() throws RepositoryException {
		logger.entering(CLASS_NAME, "writeIntegComponentsMap", integComponentsFile.getAbsolutePath());
		try {
    	    // The whole map file is rewritten on every change, once the map is encoded.
    	    XMLEncoder encoder = new XMLEncoder(this.integComps);
    	    encoder.setEncryption(EICSConfig.isEncrypted());
    	    String xml = encoder.toXML();
    	    FileOutputStream oStream = new FileOutputStream(this.integComponentsFile);
    	    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(oStream, "UTF-8"));
    	    writer.write(xml);
    	    writer.flush();
    	    writer.close();
    	    oStream.close();
		} catch (IntrospectionException ie) {
			logger.log(Level.FINER, "exception writing integration component map: " +
 					integComponentsFile.getAbsolutePath(), ie);
			RepositoryException re = new RepositoryException("introspection_exception", ie);
			throw re;
		} catch (IllegalAccessException ie) {
			logger.log(Level.FINER, "exception writing integration component map: " +
 					integComponentsFile.getAbsolutePath(), ie);
			RepositoryException re = new RepositoryException("illegal_access_exception", ie);
			throw re;
		} catch (InvocationTargetException ie) {
			logger.log(Level.FINER, "exception writing integration component map: " +
 					integComponentsFile.getAbsolutePath(), ie);
			RepositoryException re = new RepositoryException("invocation_target_exception", ie);
			throw re;
		} catch (NoSuchFieldException ne) {
			logger.log(Level.FINER, "exception writing integration component map: " +
 					integComponentsFile.getAbsolutePath(), ne);
			RepositoryException re = new RepositoryException("no_such_field_exception", ne);
			throw re;
		} catch (IOException ie) {
			logger.log(Level.FINER, "exception writing integration component map: " +
 					integComponentsFile.getAbsolutePath(), ie);
			RepositoryException re = new RepositoryException("io_exception", ie);
			throw re;
		}
		
		logger.exiting(CLASS_NAME, "writeIntegComponentsMap");
	}
	
	/**
	 * Writes a IntegrationComponentDesc to file named fileName.
	 * @param fileName -- name of xml document to persist component
	 * @param integCompDesc -- IntegrationComponentDesc to persist
	 * @throws RepositoryException
	 */
	private void writeIntegComponent(String fileName, IntegrationComponentDesc integCompDesc) 
		throws RepositoryException {
		
		File file = new File(this.repositoryDir, fileName);
		Object[] objs = {file.getAbsolutePath(), integCompDesc.getName()};
		logger.entering(CLASS_NAME, "writeIntegComponent", objs);
		try {
    	    XMLEncoder encoder = new XMLEncoder(integCompDesc);
    	    encoder.setEncryption(EICSConfig.isEncrypted());
    	    String xml = encoder.toXML();
			// An existing file is deleted before being rewritten, once the component is encoded.
			if(file.exists()) {
				file.delete();
			}
			FileOutputStream oStream = new FileOutputStream(file);
    	    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(oStream, "UTF-8"));
    	    writer.write(xml);
    	    writer.flush();
    	    // Closing the writer also closes the underlying stream.
    	    writer.close();
		} catch (IntrospectionException ie) {
			logger.log(Level.FINER, "exception writing integration component: " +
 					file.getAbsolutePath(), ie);
			RepositoryException re = new RepositoryException("introspection_exception", ie);
			throw re;
		} catch (IllegalAccessException ie) {
			logger.log(Level.FINER, "exception writing integration component: " +
 					file.getAbsolutePath(), ie);
			RepositoryException re = new RepositoryException("illegal_access_exception", ie);
			throw re;
		} catch (InvocationTargetException ie) {
			logger.log(Level.FINER, "exception writing integration component: " +
 					file.getAbsolutePath(), ie);
			RepositoryException re = new RepositoryException("invocation_target_exception", ie);
			throw re;
		} catch (NoSuchFieldException ne) {
			logger.log(Level.FINER, "exception writing integration component: " +
 					file.getAbsolutePath(), ne);
			RepositoryException re = new RepositoryException("no_such_field_exception", ne);
			throw re;
		} catch (IOException ie) {
			logger.log(Level.FINER, "exception writing integration component: " +
 					file.getAbsolutePath(), ie);
			RepositoryException re = new RepositoryException("io_exception", ie);
			throw re;
		}
		
		logger.exiting(CLASS_NAME, "writeIntegComponent");

	}
	
}
