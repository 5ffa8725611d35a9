/*
 * Keeps one process-wide configuration object: home paths, client name, server encoding, adapters
 * keyed by display name, app servers, plugin beans keyed by name, JMS settings, boolean flags and
 * string properties. Almost every static accessor calls init first, which goes through getInstance
 * and a lazily created ConfigSupport when no instance exists yet. loadFrom is the path here that
 * assigns the instance; it starts every collection empty and passes the document root to
 * fillFromElement, which hands the work to ConfigSupport. toElement writes the same shared state
 * back out as an eics-config element.
 */
package com.evlavel.eics.util;

import com.evlavel.common.Adapter;
import com.evlavel.common.AppServer;
import com.evlavel.common.ConfigPropertyEntry;
import com.evlavel.eics.plugin.Plugin;
import com.evlavel.eics.plugin.PluginBean;
import com.evlavel.eics.plugin.PluginException;
import com.evlavel.eics.plugin.PluginFactory;
import com.evlavel.eics.plugin.PluginFile;
import com.evlavel.eics.repository.RepositoryConfigBean;
import com.evlavel.xml.XMLSerializable;
import com.evlavel.xml.XMLUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * Instances hold the state, but callers work with the static methods, which all read and write the
 * single instance in config.
 */
public class EICSConfig implements XMLSerializable {

    public static final String CLASS_NAME = "EICSConfig";

    public static final Logger logger = Logger.getLogger(EICSConfig.CLASS_NAME);

    public static final String ISO_8859_1 = "ISO-8859-1";


    /**
     * Null until loaded; init and getInstance both test it to decide whether to load.
     */
    protected static EICSConfig config = null;

    protected String evlavelHome = null;

    protected String clientName = null;

    protected String reactorHome = null;

    /**
     * getServerEncoding puts this default back whenever the field is found null or empty.
     */
    protected String serverEncoding = ISO_8859_1;

    protected Vector appservers = null;

    /**
     * Keyed by display name, so adding a second adapter with an existing name replaces the first.
     */
    protected Map adapters = null;

    protected Map pluginBeans = null;

    protected Vector jmsConfigProps = null;

    /**
     * Read by getJmsProperty; it is separate from jmsConfigProps, and setJmsProperties leaves it
     * unchanged.
     */
    protected Map jmsMap = null;

    /**
     * Maps an app server name to its own JMS map; getJmsProperties(String) returns null for a name
     * not present.
     */
    protected Map appServerJMSMaps = null;

    protected RepositoryConfigBean repbean = null;

    /**
     * Name to Boolean; getFlag reads a missing or null entry as false.
     */
    protected Map flags = null;

    protected Map props = null;

    /**
     * Cached after the first successful construction in getConfigSupport.
     */
    private static ConfigSupport cs = null;

    public static ClassLoader mcfClassLoader = null;

    /**
     * Every field starts null; loadFrom creates the collections right after construction, so an
     * instance built any other way has null maps.
     */
    protected EICSConfig() {
	super();
    }

    public String getRootElementName() {
	return "eics-config";
    }

    public static AppServer[] getAppServers() {
	EICSConfig.init();
	// Copies into a new array, so changes to the array do not reach the stored vector.
	return (AppServer[]) EICSConfig.config.appservers.toArray(new AppServer[] {
	    });
    }

    public static void addAdapter(Adapter adapter) {

	if (adapter == null) {
	    throw new NullPointerException("cannot add null adapter to eics config");
	}

	EICSConfig.init();

	logger.entering(EICSConfig.CLASS_NAME, "addAdapter", adapter);

	// A duplicate is only logged; the put below still runs, so the last adapter with a name wins.
	if (EICSConfig.config.adapters.containsKey(adapter.getDisplayName())) {
	    logger.severe("multiple adapters found with the same display name: '" + adapter.getDisplayName() + "'");
	}

	EICSConfig.config.adapters.put(adapter.getDisplayName(), adapter);
    }

    public static void clearAdapters() {
	EICSConfig.init();
	EICSConfig.config.adapters.clear();
    }

    public static void addAdapters(Adapter[] adapters) {
	EICSConfig.init();
	// A null array fails here; a null element fails in addAdapter, and the adapters before it stay
	// added.
	for (int i = 0; i < adapters.length; i++) {
	    EICSConfig.addAdapter(adapters[i]);
	}
    }

    public static Adapter getAdapter(String displayName) {
	EICSConfig.init();
	Adapter adapter = (Adapter) EICSConfig.config.adapters.get(displayName);
	logger.finest("RETURN getAdapter(" + displayName + ") " + adapter);
	return adapter;
    }

    public static Adapter[] getAdapters() {
	EICSConfig.init();
	// adapters is a HashMap, so the order of the returned array is not defined.
	return (Adapter[]) EICSConfig.config.adapters.values().toArray(new Adapter[] { });
    }

    public static void setEvlavelHome(String evlavelHome) {
	EICSConfig.init();
	EICSConfig.config.evlavelHome = evlavelHome;
    }

    public static String getEvlavelHome() {
	EICSConfig.init();
	return EICSConfig.config.evlavelHome;
    }

    /**
     * Reads this instance's field, not the singleton's, so it matches the loaded value only when
     * called on the singleton.
     */
    public String getClientName() {
	EICSConfig.init();
	return this.clientName;
    }

    public void setClientName(String clientName) {
	EICSConfig.init();
	this.clientName = clientName;
    }

    public static void setReactorHome(String reactorHome) {
	EICSConfig.init();
	EICSConfig.config.reactorHome = reactorHome;
    }

    public static String getReactorHome() {
	EICSConfig.init();
	return EICSConfig.config.reactorHome;
    }

    public static Properties getJmsProperties() {
	EICSConfig.init();
	return ConfigPropertyEntry.getPropertyEntriesAsProperties(EICSConfig.config.jmsConfigProps);
    }

    public static Map getJmsProperties(String appServer) {
	EICSConfig.init();
	// Returns null both for an unknown server and for one mapped to null.
	if (EICSConfig.config.appServerJMSMaps.containsKey(appServer)) {
	    return (Map) EICSConfig.config.appServerJMSMaps.get(appServer);
	} else {
	    return null;
	}
    }

    public static String getJmsProperty(String name) {
	EICSConfig.init();
	return (String) EICSConfig.config.jmsMap.get(name);
    }

    public static boolean hasPlugin(String pluginName) {
	EICSConfig.init();
	return EICSConfig.config.pluginBeans.containsKey(pluginName);
    }

    public static PluginBean getPluginBean(String pluginName) {
	EICSConfig.init();
	return (PluginBean) EICSConfig.config.pluginBeans.get(pluginName);
    }

    public static PluginBean[] getPluginBeans() {
	EICSConfig.init();
	return (PluginBean[]) EICSConfig.config.pluginBeans.values().toArray(new PluginBean[] { });
    }

    protected static void addPlugin(PluginBean plugin) {
	EICSConfig.init();
	logger.entering(EICSConfig.CLASS_NAME, "addPlugin", plugin);
	// Same rule as adapters: a duplicate name is logged, then the new bean replaces the old one.
	if (EICSConfig.config.pluginBeans.containsKey(plugin.getName())) {
	    logger.severe("multiple plugins found with the same name: '" + plugin.getName() + "'");
	}
	EICSConfig.config.pluginBeans.put(plugin.getName(), plugin);
    }

    public static void addPlugins(PluginFile[] pfiles) {
	EICSConfig.init();
	logger.entering(EICSConfig.CLASS_NAME, "addPlugins", pfiles);
	for (int i = 0; i < pfiles.length; i++) {
	    EICSConfig.addPlugin(pfiles[i].getPluginBean());
	}
    }

    public static Plugin getPlugin(String pluginName) throws PluginException {
	EICSConfig.init();
	// Does not look in pluginBeans; PluginFactory resolves the name, and init only makes sure the
	// config is loaded.
	return PluginFactory.getPlugin(pluginName);
    }

    public static Plugin[] getPlugins() {

	EICSConfig.init();

	// Takes the names as an array first so the loop walks a fixed list.
	String[] pluginNames = (String[]) EICSConfig.config.pluginBeans.keySet().toArray(new String[] { });
	Vector plugins = new Vector();

	for (int i = 0; i < pluginNames.length; i++) {

	    try {
		// Throwable is caught per plugin, so one that fails to load is logged and skipped; the
		// result can be shorter than the number of plugin beans.
		plugins.add(PluginFactory.getPlugin(pluginNames[i]));
	    } catch (Throwable t) {

		logger.log(Level.WARNING, "exception loading plugin named: '" + pluginNames[i], t);
	    }
	}

	return (Plugin[]) plugins.toArray(new Plugin[] { });
    }

    public static RepositoryConfigBean getRepositoryConfig() {
	EICSConfig.init();
	return EICSConfig.config.repbean;
    }


    public static void setProperty(String name, String value) {
	EICSConfig.init();
	EICSConfig.config.props.put(name, value);
    }

    public static String getProperty(String name) {
	EICSConfig.init();
	return (String) EICSConfig.config.props.get(name);
    }

    public static Map getProperties() {
	EICSConfig.init();
	// Returns the map itself, so changes made through it are seen by getProperty and toElement.
	return EICSConfig.config.props;
    }

    public void fillFromElement(Element root) {
        this.fillFromElement(root, true);
    }

    public void fillFromElement(Element root, boolean warnAboutNoAdapters) {

	// getConfigSupport returns null if construction failed; the call below then throws a
	// NullPointerException, which the catch turns into an IllegalArgumentException.
	ConfigSupport cs = EICSConfig.getConfigSupport();
        try {
          cs.fillFromElement(root, warnAboutNoAdapters);
        }
        catch (Exception ex) {
          logger.log(Level.WARNING, "exception loading configuration", ex);
          throw new IllegalArgumentException("cannot load the configuration: " + ex.getMessage(), ex);
        }
    }

    /**
     * Most values come from the static config, but flag values, JMS entries and repbean are read
     * through this, so call it on the loaded singleton; config is read before any init call, so it
     * must already exist.
     */
    public Element toElement() {

	logger.entering(EICSConfig.CLASS_NAME, "toElement", "this: " + EICSConfig.config);

	Element root = new Element("eics-config");

	XMLUtil.addChild(root, "evlavel-home", EICSConfig.config.evlavelHome);

	// Client name and reactor home are written only when set; an empty encoding is skipped the
	// same way below.
	if (EICSConfig.config.clientName != null) {
	    XMLUtil.addChild(root, "client-name", EICSConfig.config.clientName);
	}

	if (EICSConfig.config.reactorHome != null) {
	    XMLUtil.addChild(root, "reactor-home", EICSConfig.config.reactorHome);
	}

	if (EICSConfig.config.serverEncoding != null && ! "".equals(EICSConfig.config.serverEncoding)) {
	    XMLUtil.addChild(root, "server-encoding", EICSConfig.config.serverEncoding);
	}

	Element temp = new Element("flags");
	Iterator flagnames = EICSConfig.config.flags.keySet().iterator();

	while (flagnames.hasNext()) {

	    String flagname = (String) flagnames.next();

	    Element flag = new Element("flag");
	    flag.setAttribute("name", flagname);
	    Object value = this.flags.get(flagname);

	    // Only a Boolean true writes "true"; any other value, for example the String "yes", writes
	    // "false".
	    if (value instanceof Boolean && ((Boolean) value).booleanValue() == true) {
		flag.setAttribute("value", "true");
	    } else {
		flag.setAttribute("value", "false");
	    }

	    temp.addContent(flag);
	}

	root.addContent(temp);

	temp = new Element("properties");
	Iterator propnames = EICSConfig.config.props.keySet().iterator();
	Element prop = null;
	String name = null;

	while (propnames.hasNext()) {
	    prop = new Element("property");
	    name = (String) propnames.next();
	    prop.setAttribute("name", name);
	    // The cast expects String values, as setProperty stores; any other value type would throw
	    // ClassCastException.
	    prop.setAttribute("value", (String) EICSConfig.config.props.get(name));
	    temp.addContent(prop);
	}

	root.addContent(temp);

	Adapter[] adapters = EICSConfig.getAdapters();

	temp = new Element("adapters");

	for (int i = 0; i < adapters.length; i++) {
	    temp.addContent(adapters[i].toElement());
	}

	root.addContent(temp);

	AppServer[] appServers = EICSConfig.getAppServers();

	temp = new Element("appservers");

	for (int i = 0; i < appServers.length; i++) {
	    temp.addContent(appServers[i].toElement());
	}

	root.addContent(temp);

	PluginBean[] pbeans = EICSConfig.getPluginBeans();

	temp = new Element("plugins");

	for (int i = 0; i < pbeans.length; i++) {
	    temp.addContent(pbeans[i].toElement());
	}

	root.addContent(temp);


	temp = new Element("jms-config");

	// The jms-config element is added only when the list exists; an empty list gives an empty
	// element.
	if (this.jmsConfigProps != null) {

	    for (int i = 0 ; i < this.jmsConfigProps.size(); i++) {
		temp.addContent(((ConfigPropertyEntry) this.jmsConfigProps.get(i)).toElement());
	    }

	    root.addContent(temp);
	}

	// The repository element appears only when a repository bean was set.
	if (this.repbean != null) {
	    root.addContent(this.repbean.toElement());
	}

	return root;
    }

    public static EICSConfig getInstance() throws IOException, JDOMException {
	// Defaults to warning when no adapters are configured.
	return EICSConfig.getInstance(true);
    }

    /**
     * Lazily builds the singleton through ConfigSupport.load. Once config is non-null this returns it
     * with no further checks, so the flag takes effect only on the first call that builds it. A
     * null ConfigSupport here means getConfigSupport swallowed a construction failure.
     */
    public static EICSConfig getInstance(boolean complainAboutNoAdapters) throws IOException, JDOMException {

	if (EICSConfig.config == null) {

	    logger.config("creating EICSConfig instance");
	    ConfigSupport cs = EICSConfig.getConfigSupport();

	    if (cs == null) {
		throw new NullPointerException("ConfigSupport was null");
	    }
	    cs.load(complainAboutNoAdapters);
	}

	return EICSConfig.config;
    }

    /**
     * Creates the implementation once and caches it; if construction throws, the error is logged,
     * null is returned and the next call tries again because cs is still null.
     */
    private static ConfigSupport getConfigSupport() {

	try {
	    if (cs == null) {
		logger.finer("loading config support");
		cs = new ConfigSupportImpl();
		if (cs == null) {
		    logger.warning("cs was null");
		}
	    } else {
		logger.finer("using cached config support");
	    }
	} catch (Throwable t) {
	    logger.log(Level.WARNING, "exception initializing", t);
	}

	return cs;
    }

    /**
     * Both checked and unchecked failures from getInstance become IllegalStateException, so
     * callers of the static accessors never see IOException or JDOMException.
     */
    protected static void init() {

	if (EICSConfig.config == null) {
	    try {
		EICSConfig.getInstance();
	    } catch (Exception ex) {
		logger.log(Level.SEVERE, "could not load EICSConfig", ex);
		throw new IllegalStateException("could not load EICSConfig: " + ex.getMessage(), ex);
	    }
	}
    }

    public static void loadFrom(Document eicsdoc) {

	if (eicsdoc == null) {
	    throw new NullPointerException("cannot instantiate EICSConfig from null document");
	}

	// Replaces any existing instance, so adapters, plugins, flags and properties from an earlier
	// load are discarded; repbean starts null.
	EICSConfig.config = new EICSConfig();
	EICSConfig.config.adapters = new HashMap();
	EICSConfig.config.appservers = new Vector();
	EICSConfig.config.pluginBeans = new HashMap();
	EICSConfig.config.jmsConfigProps = new Vector();
	EICSConfig.config.jmsMap = new HashMap();
	EICSConfig.config.appServerJMSMaps = new HashMap();
	EICSConfig.config.flags = new HashMap();
	EICSConfig.config.props = new HashMap();

	// A failure inside fillFromElement is rethrown, with the config filled as far as it got.
	config.fillFromElement(eicsdoc.getRootElement());
    }

    public static Map getFlags() {
	EICSConfig.init();
	return EICSConfig.config.flags;
    }

    public static boolean getFlag(String flagname) {

	EICSConfig.init();

	if (EICSConfig.config.flags.containsKey(flagname)) {

	    // The cast expects Boolean, as setFlag stores. Example: after setFlag("x", false) the key
	    // exists, bool is false, and the method falls through to return false.
	    Boolean bool = (Boolean) EICSConfig.config.flags.get(flagname);

	    if (bool != null && bool.booleanValue()) {
		logger.exiting(EICSConfig.CLASS_NAME, "getFlag(" + flagname + ")", "true");
		return true;
	    }
	}

	logger.exiting(EICSConfig.CLASS_NAME, "getFlag(" + flagname + ")", "false");
	return false;
    }

    public static void setFlag(String flagname, boolean flag) {
	EICSConfig.init();
	EICSConfig.config.flags.put(flagname, new Boolean(flag));
    }

    public static boolean isWebServer() {
	EICSConfig.init();
	// This and the similar wrappers below each read one fixed flag key through getFlag, which also
	// calls init.
	return EICSConfig.getFlag("webserver");
    }

    public static boolean isEncrypted() {
	EICSConfig.init();
	return EICSConfig.getFlag("encrypted");
    }

    public static boolean disableEvents() {
	EICSConfig.init();
	return EICSConfig.getFlag("disableEvents");
    }

    public static boolean disableLoadLoggingProperties() {
	EICSConfig.init();
	return EICSConfig.getFlag("disableLoadLoggingProperties");
    }

    public static void setDisableLoadLoggingProperties(boolean disable) {
	EICSConfig.init();
	// Writes the map directly, with the same effect as setFlag with this key.
	EICSConfig.config.flags.put("disableLoadLoggingProperties", new Boolean(disable));
    }

    public static boolean enableOakGroveUI() {
	EICSConfig.init();
	// The key read here differs from the method name, so a config must use this exact key.
	return EICSConfig.getFlag("enableOakGrove");
    }

    public static boolean enableTransactions() {
	EICSConfig.init();
	return EICSConfig.getFlag("enableTransactions");
    }

    public static boolean enableXSLT() {
	EICSConfig.init();
	return EICSConfig.getFlag("enableXSLT");
    }

    public static void setJmsProperties(Properties jmsProperties) {
	// Existing entries are cleared first, so the call replaces the JMS set and does not merge into
	// it. Only jmsConfigProps changes; jmsMap is left as it was.
	EICSConfig.init();
	config.jmsConfigProps.clear();
	Iterator it = jmsProperties.keySet().iterator();
	String key = null;
	while (it.hasNext()) {
	    key = (String) it.next();
	    // Each entry gets the element name "property"; a non-String value in the Properties would
	    // fail at this cast.
	    config.jmsConfigProps.add(new ConfigPropertyEntry("property", key, (String) jmsProperties.get(key)));
	}

    }

    public void setServerEncoding(String encoding) throws UnsupportedEncodingException {
	logger.entering(EICSConfig.CLASS_NAME, "setServerEncoding", encoding);
	// throws UnsupportedEncodingException if the encoding is not supported
	new String("test".getBytes(), encoding);
	// Reached only when the test succeeds, so an unsupported name leaves the previous encoding
	// unchanged; init is not called, so config must already exist.
	EICSConfig.config.serverEncoding = encoding;
    }

    public static String getServerEncoding() {

	EICSConfig.init();
	// The default is written back into the field, so the warning is logged once rather than on
	// every call.
	if (EICSConfig.config.serverEncoding == null || "".equals(EICSConfig.config.serverEncoding)) {
	    logger.warning("server config was null or empty string. using default: " + EICSConfig.ISO_8859_1);
	    EICSConfig.config.serverEncoding = EICSConfig.ISO_8859_1;
	}

	return EICSConfig.config.serverEncoding;
    }
}
