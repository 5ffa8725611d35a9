/*
 * Loads demo.xml from the demo home into static state (the parsed document, the integration
 * component descriptors keyed by name, and the demo adapters) and serves lookups from it. Every
 * public accessor first calls init. init parses the file on first use and again whenever its
 * modification time is newer than the last load, rebuilding the component map and adapter list.
 * Method and event entries become business method descriptors whose schema and response paths are
 * made absolute against the demo home. The eventResponse and methodResponse entries are read
 * straight from the kept document.
 */
package com.evlavel.ui.demo;

import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.xml.XMLUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;

public class DemoProps
{
    private static final String CLASS_NAME = "DemoProps";
    private static final Logger logger = Logger.getLogger(CLASS_NAME);
    /**
     * Modification time of demo.xml at the last load; 0 makes the first call that finds the file
     * load it.
     */
    private static long timestamp = 0;
    private static File demoxml = null;
    /**
     * Kept after loading so getParam can search elements that fillFromElement does not turn into
     * objects.
     */
    private static Document doc = null;
    private static Map icds = new HashMap();
    private static Vector adapters = new Vector();

    private static void init()
    {
        // The demo.xml location is fixed on the first use that finds a demo home, so a later
        // change to demo.home is not picked up.
        if (demoxml == null)
        {
            File dhome = Demo.getDemoHome();
            // getDemoHome returns null when demo mode is off, or logs it as severe when demo.home
            // is not set; either way nothing is loaded.
            if (dhome == null)
            {
                return;
            }
            // A missing directory is only logged; the demo.xml path is still set, and its absence
            // is reported below.
            if (!dhome.exists()||!dhome.isDirectory())
            {
                logger.severe("demo home directory not found: "+
                        dhome.getAbsolutePath());
            }
            demoxml = new File(dhome, "demo.xml");
        }

        // When demo.xml is missing, the previously loaded data stays in use; if nothing was
        // loaded, doc stays null and getParam finds nothing.
        if (!demoxml.exists())
        {
            logger.severe("demo.xml not found: " + demoxml.getAbsolutePath());
        }
        else if (timestamp < demoxml.lastModified())
        {
            logger.config("loading demo props from: " +
                    demoxml.getAbsolutePath());
            // timestamp is set only after fillFromElement returns, so if it throws on a bad root
            // the next call tries the load again.
            doc = XMLUtil.getJDOMDocument(demoxml);
            Element root = doc.getRootElement();
            fillFromElement(root);
            timestamp = demoxml.lastModified();
        }

    }

    /**
     * Replaces the component map and adapter list with new ones rather than merging, so entries
     * removed from demo.xml disappear on reload.
     */
    private static void fillFromElement(Element root)
    {
        if (root == null)
        {
            throw new NullPointerException("root element was null");
        }
        if (!"demo".equals(root.getName()))
        {
            throw new IllegalArgumentException("element must be named 'demo'");
        }

        Iterator it = root.getChildren("ic").iterator();
        IntegrationComponentDesc icd = null;
        icds = new HashMap();
        while (it.hasNext())
        {
            Element ice = (Element) it.next();
            // Components with the same name replace each other in the map, and the later element
            // wins.
            icd = new IntegrationComponentDesc(ice.getAttributeValue("name"), "");
            logger.config("found demo icd: " + icd.getName());
            icds.put(icd.getName(), icd);
            Iterator methods = ice.getChildren("method").iterator();
            // Event entries come from child elements named events; they are flagged as events and
            // added to the same component as ordinary methods.
            Iterator events = ice.getChildren("events").iterator();
            while (methods.hasNext())
            {
                Element me = (Element) methods.next();
                BusinessMethodDesc bmd = new BusinessMethodDesc();
                bmd.setName(me.getAttributeValue("name"));
                logger.config("found demo method: " + bmd.getName());
                setBMDProps(me, bmd);
                icd.addBusinessMethod(bmd);
            }
            while (events.hasNext())
            {
                Element ee = (Element) events.next();
                BusinessMethodDesc bmd = new BusinessMethodDesc();
                bmd.setEvent(true);
                bmd.setName(ee.getAttributeValue("name"));
                logger.config("found demo event: " + bmd.getName());
                setBMDProps(ee, bmd);
                icd.addBusinessMethod(bmd);
            }
        }

        it = root.getChildren("adapter").iterator();
        adapters = new Vector();
        while ( it.hasNext() )
        {
            Element ae = (Element) it.next();
            DemoAdapter da = new DemoAdapter(ae);
            logger.fine("adding demo adapter: " + ae);
            adapters.add(da);
        }
    }

    /**
     * Stores absolute paths under the demo home for reqschema (ordinary methods only), resschema
     * and response; a missing attribute is logged and leaves that setting unset. Example: demo
     * home /d and response r/a.xml store /d/r/a.xml as the responsexml property.
     */
    private static void setBMDProps(Element e, BusinessMethodDesc bmd)
    {
        if ( !bmd.isEvent() )
        {
            String temp = e.getAttributeValue("reqschema");
            if (temp == null)
            {
                logger.warning("no request schema specified for demo method: " +
                        bmd.getName());
            }
            else
            {
                String uri = new File(Demo.getDemoHome(),
                                temp).getAbsolutePath();
                logger.fine("setting request schema uri to: " + uri);
                bmd.setRequestSchemaURI(uri);
            }
        }

        String temp = e.getAttributeValue("resschema");
        if (temp == null)
        {
            logger.warning("no response schema specified for demo method: " +
                    bmd.getName());
        }
        else
        {
            String uri = new File(Demo.getDemoHome(),
                    temp).getAbsolutePath();
            logger.fine("setting response schema uri to: " + uri);
            bmd.setResponseSchemaURI(uri);
        }

        temp = e.getAttributeValue("response");
        if (temp == null)
        {
            logger.warning("no response xml for demo method: " +
                    bmd.getName());
        }
        else
        {
            String uri = new File(Demo.getDemoHome(),
                    temp).getAbsolutePath();
            logger.fine("setting response xml uri to: " + uri);
            bmd.setDescProperty("responsexml", uri);
        }
    }

    public static DemoAdapter[] getAdapters()
    {
        init();
        // toArray returns a new array, so callers changing it do not alter the loaded list.
        return (DemoAdapter[]) adapters.toArray(new DemoAdapter[0]);
    }

    /**
     * A linear search by exact display name; if names repeat, the first adapter in demo.xml order
     * wins.
     */
    public static DemoAdapter getAdapter(String displayName)
    {
        init();

        DemoAdapter adapter = null;

        if ( displayName != null )
        {
            DemoAdapter tempAdapter = null;
            for ( int i=0; i<adapters.size(); i++ )
            {
                tempAdapter = (DemoAdapter) adapters.get(i);
                if ( displayName.equals(tempAdapter.getDisplayName()) )
                {
                    adapter = tempAdapter;
                    break;
                }
            }

            if (adapter == null)
            {
                logger.warning("demo adapter not found: " + displayName);
            }
        }
        else
        {
            logger.warning("cannot get demo adapter with null displayName");
        }

        return adapter;
    }

    public static IntegrationComponentDesc getICD(String name)
    {
        init();
        return (IntegrationComponentDesc) icds.get(name);
    }

    public static IntegrationComponentDesc[] getICDs()
    {
        init();
        return (IntegrationComponentDesc[]) icds.values().toArray(new
                IntegrationComponentDesc[0]);
    }

    /**
     * Example: an eventResponse element with ic X, method m and file e.xml gives demoHome/e.xml.
     * Returns null when no element matches.
     */
    public static File getEventResponseFile(String ic, String method)
    {
        init();
        String filename = getParam("eventResponse", ic, method, "file");
        if (filename == null)
        {
            return null;
        }
        return new File(Demo.getDemoHome(), filename);
    }

    public static File getMethodResponseFile(String ic, String method)
    {
        init();
        String filename = getParam("methodResponse", ic, method, "file");
        if (filename == null)
        {
            return null;
        }
        return new File(Demo.getDemoHome(), filename);
    }

    /**
     * Scans every child with the given element name and keeps the last match, so a later duplicate
     * overrides an earlier one. ic and method must be non-null because equals is called on them.
     */
    private static String getParam(String element, String ic, String method,
            String key)
    {
        String value = null;
        // nothing loaded yet (demo.xml missing): no child matches
        List kids = doc == null ? new Vector() : doc.getRootElement().getChildren(element);
        Iterator it = kids.iterator();
        while (it.hasNext())
        {
            Element e = (Element) it.next();
            if (ic.equals(e.getAttributeValue("ic")) &&
                    method.equals(e.getAttributeValue("method")))
            {
                value = e.getAttributeValue(key);
            }
        }
        if (value == null)
        {
            logger.warning("no param found for element: '" + element +
                    "' method: '" + ic + "." + method + "' key: '" + key +
                    "'");
        }

        return value;
    }

    /**
     * Calls init and then getICD, which calls init again; the second call only rechecks the file
     * time.
     */
    public static BusinessMethodDesc getBMD(String icName, String methodName)
    {
        init();

        BusinessMethodDesc bmd = null;
        IntegrationComponentDesc icd = DemoProps.getICD(icName);
        if (icd == null)
        {
            logger.warning("failed to get bmd: " + icName + "." + methodName +
                    "  (IC not found)");
        }
        else
        {
            bmd = icd.getBusinessMethodDescriptor(methodName);
            if (bmd == null)
            {
                logger.warning("failed to get bmd: " + icName + "." +
                        methodName + "  (method not found)");
            }
        }

        return bmd;
    }
}
