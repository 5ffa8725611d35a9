/*
 * Loads the eics.xml configuration and turns it into the object held in the config field. load,
 * under a lock on EICSConfig.class, builds a fresh config with empty collections, finds the XML
 * through the class loader, the context class loader, the working directory or an eics.jar
 * archive, parses it and hands the root element to fillFromElement. fillFromElement then reads
 * each top-level section (home and client settings, flags, properties, adapters, app servers,
 * plugins, JMS settings, repository) into the fields of config, so those collections must exist
 * before it runs. A load that fails sets config back to null, so the next call starts over.
 */
package com.evlavel.eics.util;

import com.evlavel.common.Adapter;
import com.evlavel.common.AppServer;
import com.evlavel.common.ConfigPropertyEntry;
import com.evlavel.eics.plugin.PluginBean;
import com.evlavel.eics.repository.RepositoryConfigBean;
import com.evlavel.xml.XMLUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * This class provides support for loading config data from xml.
 */
public class ConfigSupportImpl extends EICSConfig implements ConfigSupport {

    public static final String CLASS_NAME = "ConfigSupport";
    public static final Logger logger = Logger.getLogger(CLASS_NAME);


    public void load(boolean complainAboutNoAdapters)
        throws IOException, JDOMException {

        // Locking on the class object means two threads calling load cannot both find config null
        // and parse the file twice.
        synchronized (EICSConfig.class) {
            // A load that fails leaves no config, so a later call loads again.
            if (config == null) {
                InputStream is = null;
                ZipFile zf = null;
                try {
                    // Assigned before parsing because fillFromElement writes into config, not into
                    // this object; the collections are created here for the same reason, and the
                    // catch below undoes the assignment on failure.
                    config = new EICSConfig();
                
                    // construct inner collection objects
                    config.adapters = new HashMap<String,Adapter>();
                    config.appservers = new Vector<AppServer>();
                    config.pluginBeans = new HashMap<String,PluginBean>();
                    config.jmsConfigProps = new Vector<ConfigPropertyEntry>();
                    config.jmsMap = new HashMap<String,String>();
                    config.appServerJMSMaps = new HashMap<String,Map<String,String>>();
                    config.flags = new HashMap<String,Boolean>();
                    config.props = new HashMap<String,String>();

                    is = 
                        config.getClass().getClassLoader().getResourceAsStream("eics.xml");
                
                    // The lookup order is this class's own loader, then the thread's context
                    // loader, then the working directory, then an archive.
                    if(is == null) {
                        logger.fine("looking for eics.xml in context ClassLoader");

                        is = Thread.currentThread().getContextClassLoader().
                                                    getResourceAsStream("eics.xml");
                    }
                
                    if(is != null) {

                        logger.config("loading eics.xml from ClassLoader");
                    }
                    else {

                        // failed as resource from class loader
                        // try from current directory

                        logger.fine("looking for eics.xml in current directory");

                        // A relative path, so it resolves against the JVM's working directory.
                        File eicsxml = new File("eics.xml");

                        if(eicsxml.exists()) {

                            logger.config("loading eics.xml from current directory");

                            is = new FileInputStream("eics.xml");
                        }
                        else {

                            // failed from current directory
                            logger.finer("file not found: "+eicsxml.getAbsolutePath());

                            // try for library jar

                            logger.fine("looking for eics.jar");

                            File eicsjar = new File("eics.jar");
                            // eics.jar in the working directory is preferred; ../lib/eics.jar is
                            // tried only when that file is absent.
                            if(!eicsjar.exists()) {

                                logger.fine("looking for ../lib/eics.jar");

                                eicsjar = new File("../lib/eics.jar");
                            }

                            if(eicsjar.exists()) {

                                // Kept in zf so the finally block can close the archive;
                                // getInputStream gives null when the archive has no eics.xml
                                // entry, which leads to the not-found error below.
                                zf = new ZipFile(eicsjar);

                                is = zf.getInputStream(new ZipEntry("eics.xml"));
                            }
                        }
                    }

                    // Reached when every source failed, including an eics.jar that lacks the
                    // entry.
                    if(is == null) {

                        FileNotFoundException ex =
                            new FileNotFoundException("eics.xml file not found from "+
                                        "ClassLoader or in current directory");

                        logger.throwing(CLASS_NAME, "getInstance", ex);

                        throw ex;
                    }


                    Document doc = XMLUtil.getJDOMDocument(is);
                    config.fillFromElement(doc.getRootElement(), complainAboutNoAdapters);
                } catch (Exception ex) {
                    // Resetting here means a half-filled config is not kept after an error, and
                    // the next load retries from the beginning.
                    config = null;
                    throw ex;
                } finally {
                    // Runs on success and on failure; the entry stream is closed before the
                    // archive it came from.
                    if(is != null) {
                        is.close();
                    }
                    if(zf != null) {
                        zf.close();
                    }
                }
            }
        }
    }


    public void fillFromElement(
        Element root, boolean warnAboutNoAdapters) {

        // Both checks run before any field is written, so a bad root leaves the fields of config
        // as they were.
        if (root == null) {
            throw new NullPointerException("Cannot instantiate EICSConfig with null element");
        }
        if (!"eics-config".equals(root.getName())) {
            throw new IllegalArgumentException("Cannot instantiate EICSConfig from "
                + "element named: '" + root.getName() + "'. "
                + "Root element must be 'eics-config'");
        }

        // getChildTextTrim gives null when the child element is absent, so these three fields may
        // be null.
        config.evlavelHome = root.getChildTextTrim("evlavel-home");
        logger.config("evlavel-home: "+config.evlavelHome);

        config.clientName = root.getChildTextTrim("client-name");
        logger.config("client-name: "+config.clientName);

        config.reactorHome = root.getChildTextTrim("reactor-home");
        if(config.reactorHome != null) {

        logger.config("reactor-home: "+config.reactorHome);
        }

        String serverEncodingTemp = root.getChildTextTrim("server-encoding");
        // A missing or empty server-encoding leaves config.serverEncoding at whatever value it
        // already had.
        if (serverEncodingTemp != null && !"".equals(serverEncodingTemp)) {
            config.serverEncoding = serverEncodingTemp;
            logger.config("server-encoding: " + config.serverEncoding);
        }
        
        // getChild returns only the first matching child, so for flags, properties, adapters,
        // appservers, plugins and repository any repeated section after the first is ignored.
        Element temp = root.getChild("flags");
        if(temp == null) {
            logger.config("no configuration flags set");
        }
        else {
            List<Element> kids = temp.getChildren("flag");

            for(int i = 0; i < kids.size(); i++) {
                
                Element flag = kids.get(i);
                
                String name = flag.getAttributeValue("name");
                String value = flag.getAttributeValue("value");
                
                // Boolean(String) is true only for "true" in any letter case; a missing value
                // attribute or any other text gives false. Both branches store the flag and differ
                // only in the log line, so false flags are kept too.
                Boolean b = new Boolean(value);
                if(b.booleanValue()) {

                    logger.config("flag: "+name+" = true");

                    config.flags.put(name, b);
                }
                else {

                    logger.config("flag: "+name+" = false");

                    config.flags.put(name, b);
                }
            }
        }

        // Properties
        temp = root.getChild("properties");
        if(temp == null) {

            logger.config("no properties in eics.xml");
        }
        else {

            List<Element> kids = temp.getChildren("property");

            for(int i = 0; i < kids.size(); i++) {

                Element prop = kids.get(i);

                String name = prop.getAttributeValue("name");
                String value = prop.getAttributeValue("value");

                logger.config("property '"+name+"' = '"+value+"'");
                
                // A repeated property name replaces the earlier value; a missing name or value
                // attribute is stored as a null key or null value, which HashMap accepts.
                config.props.put(name, value);
            }
        }

        // adapters
        temp = root.getChild("adapters");

        if(temp == null) {

            // The caller's flag only picks the log level for a missing adapters section; loading
            // continues either way.
            if(warnAboutNoAdapters) {

                logger.warning("no adapters defined in eics.xml file");
            }
            else {

                logger.fine("no adapters defined in eics.xml file");
            }
        }
        else {

            List kids = temp.getChildren("adapter");

			for(int i = 0; i < kids.size(); i++)
			{
				Adapter adapter = new Adapter((Element)kids.get(i));

                logger.config("adding adapter: "+adapter);

				// Keyed by display name, so of two adapters with the same display name only the
				// later one remains.
				config.adapters.put(adapter.getDisplayName(), adapter);
			}            
        }
        
        // appservers
        temp = root.getChild("appservers");

        if(temp == null) {

            // Unlike adapters, a missing appservers section is logged as a warning whatever the
            // caller asked for.
            logger.warning("no app servers defined in eics.xml file");
        }
        else {

            List kids = temp.getChildren("appserver");

			for (int i = 0; i < kids.size(); i++) {
				Element appserver = (Element) kids.get(i);

                config.appservers.add(new AppServer(appserver));
			}
        }
        
        // Plugins
        temp = root.getChild("plugins");
        if(temp == null) {

            logger.fine("no plugins found in eics.xml");
        }
        else {

            logger.config("loading plugins");

            List<Element> kids = temp.getChildren("plugin");

            for(int i = 0; i < kids.size(); i++) {

                Element pluginE = kids.get(i);

                PluginBean plugin = new PluginBean(pluginE);

                logger.fine("adding plugin: "+plugin.getName());

                addPlugin(plugin);
            }
        }
        // JMS config
        List<Element> jmsConfigElements =
            root.getChildren("jms-config");

        // Unlike the other sections, every jms-config element is read, in document order.
        if(jmsConfigElements.size() == 0) {

            logger.fine("no jms settings found in eics.xml");
        }
        else {

            logger.config("loading jms configuration");

            for(int i = 0; i < jmsConfigElements.size(); i++) {

                temp = jmsConfigElements.get(i);

                // Each child is taken as a property whatever its tag; the tag name goes into the
                // ConfigPropertyEntry along with the name attribute and trimmed text.
                List kids = temp.getChildren();

                String appserver = temp.getAttributeValue("appserver");
                Map<String,String> appServerJMSConfig = null;
                // Without an appserver attribute, entries go only into the flat jmsConfigProps
                // list and jmsMap.
                if(appserver != null) {

                    if(config.appServerJMSMaps.containsKey(appserver)) {

                        logger.warning("multiple JMS configs found for "+
                            "appserver: '"+appserver+"'");
                    }
                    else {

                        logger.config("loading app server JMS properties for '"+
                            appserver+"'");
                    }

                    // A new map is made even for a repeated app server, so the put below replaces
                    // the earlier map and only the last jms-config for that app server remains in
                    // appServerJMSMaps.
                    appServerJMSConfig = new TreeMap<>();

                    config.appServerJMSMaps.put(appserver,
                        appServerJMSConfig);
                }

                for (int j = 0; j < kids.size(); j++) {

                    Element jmsConfigE = (Element) kids.get(j);

                    ConfigPropertyEntry cpe =
                        new ConfigPropertyEntry(jmsConfigE.getName(),
                        jmsConfigE.getAttributeValue("name"),
                        jmsConfigE.getTextTrim());

                    logger.finest("found jms property: "+cpe);

                    config.jmsConfigProps.add(cpe);

                    // jmsMap spans all jms-config elements: if two elements for different app
                    // servers both define a property with the same name, jmsMap keeps the second
                    // value while each app server's own map keeps its own.
                    config.jmsMap.put(cpe.getName(), cpe.getValue());

                    if(appServerJMSConfig != null) {

                        // TreeMap orders keys by comparing them and throws NullPointerException on
                        // a null key, so an entry with no name is logged and left out of the
                        // per-app-server map, although the HashMap jmsMap above accepted it.
                        if(cpe.getName() == null) {

                            logger.severe("no name found for ConfigPropertyEntry: "+cpe);
                        }
                        else {

                            appServerJMSConfig.put(cpe.getName(), cpe.getValue());
                        }
                    }
                }
            }
        }

        // get the repository information
        temp = root.getChild("repository");
        
        if(temp == null) {
            
            logger.fine("no repository settings found in eics.xml");
        }
        else {
            
            logger.config("loading repository configuration");
            
            // Without a repository element, repbean is not assigned here.
            config.repbean = new RepositoryConfigBean(temp);
        }
    }

}
