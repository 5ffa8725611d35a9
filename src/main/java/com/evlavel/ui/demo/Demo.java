/*
 * Gates demo-mode lookups behind the demo.enabled flag. When the flag is on, it answers UI
 * questions from the demo data that DemoProps loads from demo.xml under the demo home directory.
 * Callers pass in real adapter names, connection factory JNDI names, business method descriptors
 * or form values. The methods then merge demo entries into them, report whether they belong to a
 * demo component, or build files, catalogs, schemas and response documents from paths under the
 * demo home. Apart from isEnabled and the comma-separated string splitter, each public method
 * checks isEnabled first, so with the flag off it returns its input unchanged, null, false or an
 * empty array.
 */
package com.evlavel.ui.demo;

import com.evlavel.common.Property;
import com.evlavel.common.PropertyException;
import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.descriptor.AdapterProperties;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.util.EICSConfig;
import com.evlavel.ra.cci.JDOMRecord;
import com.evlavel.ui.forms.ICMethodForm;
import com.evlavel.xml.XMLUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.Message;
import javax.jms.ObjectMessage;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

public class Demo
{
    /**
     * Used both as the logger name and as the source class given to the exiting() trace records
     * below.
     */
    public static final String CLASS_NAME = "evlavel.Demo";
    public static final Logger logger = Logger.getLogger(CLASS_NAME);
    public static final String XSLT_NAME = "XSLT Engine";

    /**
     * Reads demo.enabled through EICSConfig on every call rather than caching it, and every other
     * demo lookup except the comma splitter goes through this check.
     */
    public static boolean isEnabled()
    {
        // Boolean(String) is true only for the text "true" in any letter case, so null, "yes" or
        // "1" all leave demo mode off.
        boolean enabled = new Boolean(EICSConfig.getFlag("demo.enabled")).
                booleanValue();
        if (enabled)
        {
            logger.finest("demo mode is enabled");
        }
        return enabled;
    }

    /**
     * Returns null when demo mode is off or demo.home is unset; callers join per-adapter paths
     * onto this directory.
     */
    public static File getDemoHome()
    {
        File demoHome = null;

        if (isEnabled())
        {
            // A missing property gives no File; a missing directory is logged as severe but the
            // File is still returned.
            String home = EICSConfig.getProperty("demo.home");
            demoHome = home == null ? null : new File(home);
            if (demoHome == null || !demoHome.exists())
            {
                logger.severe("demo mode enabled but no demo home specified " +
                        "in eics.xml property demo.home");
            }
        }
        return demoHome;
    }

    /**
     * Checks whether the method belongs to an integration component defined in demo.xml, with
     * icname falling back to the descriptor's own IC name when null. Both names must match
     * exactly, and both loops stop at the first hit.
     */
    public static boolean isDemoBMD(String icname, BusinessMethodDesc bmd)
    {
        boolean isDemoBMD = false;

        if (isEnabled())
        {
            if (bmd == null)
            {
                logger.warning("cannot check if null bmd is demo");
            }
            else
            {
                if (icname == null)
                {
                    icname = bmd.getICName();
                }
                String mname = bmd.getName();
                // Fetched before the null checks, so DemoProps loads or reloads demo.xml even on
                // calls that end up returning false.
                IntegrationComponentDesc[] icds = DemoProps.getICDs();
                if (icname == null)
                {
                    logger.warning("returning false because icname was null");
                }
                else if (mname == null)
                {
                    logger.warning("returning false because bmd name was " +
                            "null: " + bmd);
                }
                else
                {
                    // Example: with demo components A(m1, m2) and B(m3), icname B and mname m3
                    // skip A's method list entirely and end true after one comparison inside B.
                    for (int i = 0; !isDemoBMD && i < icds.length; i++)
                    {
                        logger.fine("checking icd: " + icds[i]);
                        if (icname.equals(icds[i].getName()))
                        {
                            ArrayList bmdNames = icds[i].
                                    getBusinessMethodNames();
                            for (int j = 0; !isDemoBMD && j < bmdNames.size();
                                    j++)
                            {
                                logger.fine("checking method: " +
                                        bmdNames.get(j));
                                if (mname.equals(bmdNames.get(j)))
                                {
                                    isDemoBMD = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        // exiting() logs at FINER, with the result passed as a string.
        logger.exiting(CLASS_NAME, "isDemoBMD", "" + isDemoBMD);
        return isDemoBMD;
    }

    /**
     * True only when demo mode is on and demo.xml defines at least one adapter element.
     */
    public static boolean hasAdapters()
    {
        boolean hasAdapters = false;

        if (isEnabled())
        {
            if ( getDemoAdapterNames().length>0 )
            {
                hasAdapters=true;
            }
        }

        logger.exiting(CLASS_NAME, "hasAdapters", "" + hasAdapters);
        return hasAdapters;
    }

    /**
     * Returns display names in demo.xml order, and an empty array, never null, when demo mode is
     * off or no adapters are defined.
     */
    public static String[] getDemoAdapterNames()
    {
        String [] dnames = new String [0];
        if (isEnabled())
        {
            DemoAdapter[] as = DemoProps.getAdapters();
            dnames = new String [as.length];
            for ( int i=0; i<as.length; i++ )
            {
                dnames[i]=as[i].getDisplayName();
            }
        }
        return dnames;
    }

    /**
     * Loads the properties file at demoHome/adapterId/props-file for the demo adapter whose
     * display name equals the descriptor's adapter name; returns null when demo mode is off.
     */
    public static AdapterProperties getAdapterProperties(
            BusinessMethodDesc bmd)
            throws PropertyException
    {
        AdapterProperties ap = null;
        if (isEnabled())
        {
            String adapterName = bmd.getAdapterName();
            DemoAdapter adapter = DemoProps.getAdapter(adapterName);
            String pfn = adapter.getPropsFile();
            if ( pfn==null )
            {
                throw new NullPointerException("could not find demo adapter " +
                                                "properties file: "+pfn);
            }
            File dhome = Demo.getDemoHome();
            logger.config("getting demo adapter properties in file: " + pfn +
                            " from demo home: " + dhome);
            // Example: demo home /d, adapter id sap and props-file sap.props give the file
            // /d/sap/sap.props.
            File pfile = new File(dhome,
                            adapter.getId()+ File.separator +pfn);
            ap = AdapterProperties.getInstance(pfile);
        }
        return ap;
    }

    /**
     * Chooses event or ordinary interaction properties from the same adapter properties, depending
     * on whether the descriptor is an event.
     */
    public static Property[] getIProps(BusinessMethodDesc bmd)
            throws PropertyException
    {
        Property[] iprops = null;

        if (isEnabled())
        {
            AdapterProperties ap = getAdapterProperties(bmd);
            if ( bmd.isEvent() )
            {
                iprops = ap.getEventInteractionProperties();
            }
            else
            {
                iprops = ap.getInteractionProperties();
            }
        }
        return iprops;
    }

    /**
     * If demo mode is enabled, adds the demo adapter names to the provided
     * adapter name array.
     * @param anames String[] adapter names to add demo adapter names to
     * @return String[] the adapter names with any demo adapter names added
     */
    public static String[] addAdapterNames(String[] anames)
    {
        // Demo names go after the caller's names, and a null input acts as empty; for example [x]
        // plus demo names [d1, d2] gives [x, d1, d2].
        if (isEnabled())
        {
            anames = combineStringArrays(anames, getDemoAdapterNames());
        }
        return anames;
    }

    /**
     * If the adapter name is a demo adapter, the demo adapter's connection
     * factory jndi name is added to the provided jndis in cfnames.
     *
     * @param cfnames String[] connection factory jndis into which
     * the demo connection factory may be added.
     * @param adapterName String the resource adapter name;
     * used to determine if it is a demo adapter.
     * @return String[] the cfjndis with any demo jndi added.
     */
    public static String[] addCFJNDINames(String[] cfnames, String adapterName)
    {
        if (isEnabled())
        {
            // The lookup is by display name, so a non-demo adapter gets null here and cfnames
            // comes back untouched.
            DemoAdapter adapter = DemoProps.getAdapter(adapterName);
            if (adapter == null)
            {
                logger.finer("no demo cfs for adapter: " + adapterName);
            }
            else
            {
                // Only the demo adapter's single JNDI name is appended, after the existing
                // entries.
                String [] dcfnames = new String[] {adapter.getJndiName()};
                logger.info("adding demo jndi for adapter: " + adapter);
                cfnames = combineStringArrays(cfnames, dcfnames);
            }
        }

        return cfnames;
    }

    /**
     * Returns the catalog file for the provided bmd, or null if the bmd
     * is not a demo bmd.
     * @param bmd BusinessMethodDesc a bmd to test
     * @return String the absolute name of the catalog file for the
     * resource adapter assigned to the bmd, or null if bmd is not demo
     */
    public static String getCatalogFilename(BusinessMethodDesc bmd)
    {
        String cfn = null;
        if (isEnabled())
        {
            DemoAdapter adapter = DemoProps.getAdapter(bmd.getAdapterName());
            if (adapter == null)
            {
                logger.finer("no catalog for non-demo adapter: " +
                        bmd.getAdapterName());
            }
            else if (adapter.getCatalogFile() == null)
            {
                logger.fine("no catalog file for demo adapter: " + adapter);
            }
            else
            {
                logger.fine("found catalog for demo adapter: " + adapter.
                        getCatalogFile());
                // Made absolute so the result does not depend on the working directory; the layout
                // is demoHome/adapterId/catalogFile.
                cfn = new File(getDemoHome(), adapter.getId() +
                        File.separator + adapter.getCatalogFile()).
                        getAbsolutePath();
            }
        }

        return cfn;
    }

    /**
     * Parses the demo adapter's catalog XML into a DemoCatalog. Returns null when no demo adapter
     * matches, the file is absent, or building fails; errors are logged, not thrown.
     */
    public static Catalog getCatalog(BusinessMethodDesc bmd)
    {
        Catalog catalog = null;
        if (isEnabled())
        {
            DemoAdapter adapter = DemoProps.getAdapter(bmd.getAdapterName());
            if (adapter == null)
            {
                logger.warning("demo catalog not found for bmd: " + bmd);
            }
            else
            {
                File cfile = new File(getDemoHome(),
                        adapter.getId() + File.separator +
                        adapter.getCatalogFile());
                if (!cfile.exists())
                {
                    logger.warning("demo catalog file not found: " +
                            cfile.getAbsolutePath());
                }
                else
                {
                    SAXBuilder builder = new SAXBuilder();
                    try
                    {
                        logger.config("building demo catalog from file: " +
                                cfile);
                        Document doc = builder.build(cfile);
                        // DemoCatalog throws JDOMException when the root element is not catalog,
                        // and that lands in the catch below.
                        catalog = new DemoCatalog(doc);
                    }
                    catch (Exception ex)
                    {
                        logger.log(Level.WARNING, "exception building demo " +
                                "catalog", ex);
                    }
                }
            }
        }

        return catalog;
    }

    /**
     * Static convenience method to combine two String arrays.
     * @param one String [] an array of strings to add to this one
     * @param two String [] an array of strings to be added to one
     * @return String [] the two string arrays combined
     */
    private static String[] combineStringArrays(String[] one, String[] two)
    {
        // Null arrays count as empty, so the result is never null; for example null plus [a] gives
        // [a].
        if ( one==null )
        {
            one = new String [0];
        }
        if ( two==null )
        {
            two = new String [0];
        }
        String [] temp = new String [one.length + two.length];
        for ( int i=0; i<one.length; i++ )
        {
            temp[i]=one[i];
        }
        for ( int i=0; i<two.length; i++ )
        {
            // Logged for every entry of the second array, which at both call sites holds the demo
            // values.
            logger.config("found demo adapter: " + two[i]);
            temp[i+one.length]=two[i];
        }

        return temp;
    }

    /**
     * Splits on commas and trims each piece; StringTokenizer drops empty pieces between adjacent
     * commas, but a blank piece trims to an empty string. Example: "a, b,,c" gives [a, b, c], and
     * "a, ,b" gives [a, "", b]. Null input returns null, and "" returns an empty array.
     */
    public static String[] getArrayFromCommaSeperatedString(String css)
    {
        String [] sa = null;
        if ( css!=null )
        {
            StringTokenizer st = new StringTokenizer(css, ",", false );
            Vector v = new Vector();
            while ( st.hasMoreElements() )
            {
                String s = st.nextToken().trim();
                v.add(s);
            }
            sa = new String [v.size()];
            v.copyInto(sa);
        }

        return sa;
    }

    /**
     * Returns the absolute path that DemoProps resolved against the demo home when it read the
     * reqschema attribute. Returns null when demo mode is off or the IC or method is unknown.
     */
    public static String getRequestSchemaLocation(String icName,
            String methodName)
    {
        if (isEnabled())
        {
            BusinessMethodDesc bmd = DemoProps.getBMD(icName, methodName);
            if (bmd != null)
            {
                return bmd.getRequestSchemaURI();
            }
        }
        return null;
    }

    public static String getResponseSchemaLocation(String icName,
            String methodName)
    {
        if (isEnabled())
        {
            BusinessMethodDesc bmd = DemoProps.getBMD(icName, methodName);
            if (bmd != null)
            {
                return bmd.getResponseSchemaURI();
            }
        }
        return null;
    }

    /**
     * Parses the demo request schema into a JDOM document; the WARNING level makes the use of demo
     * schemas show in ordinary logs.
     */
    public static Document getRequestSchema(String icName,
            String methodName)
    {
        if (isEnabled())
        {
            String filename = getRequestSchemaLocation(icName, methodName);
            if (filename != null)
            {
                File f = new File(filename);
                logger.warning("using demo schema: "+f.getAbsolutePath());
                return XMLUtil.getJDOMDocument(f);
            }
        }
        return null;
    }

    /**
     * Gets an event message holding the demo event response configured for
     * the provided form.
     * @param form ICMethodForm the form naming the ic and the event
     * @return Message the event message
     */
    public static Message getEventResponse(ICMethodForm form)
    {
        // When demo mode is on, a message is returned even when no event response file is found;
        // no object is set on it in that case.
        ObjectMessage m = null;

        if (isEnabled())
        {
            m = new DemoObjectMessage();
            // Comes from the file attribute of the eventResponse element matching this IC and
            // method, resolved under the demo home.
            File f = DemoProps.getEventResponseFile(form.getIcName(),
                    form.getMethodName());

            if (f != null)
            {
                logger.fine("loading response doc from: " +
                        f.getAbsolutePath());
                try
                {
                    // A failure reading or wrapping the document is logged, and the message is
                    // still returned without its object.
                    JDOMRecord jr = new JDOMRecord(XMLUtil.getJDOMDocument(f));
                    m.setObject(jr);
                }
                catch ( Exception ex )
                {
                    logger.log(Level.WARNING, "exception setting message " +
                            "object", ex);
                }
            }
        }

        return m;
    }

    /**
     * Gets a JDOM document specified in the demo.xml file for the provided
     * integrationform, or null if none was found.
     */
    public static Document getResponseDoc(ICMethodForm form)
    {
        Document doc = null;
        if (isEnabled())
        {
            // Used only to label the log messages.
            String qname = form.getIcName() + "." + form.getMethodName();
            BusinessMethodDesc bmd = DemoProps.getBMD(form.getIcName(),
                    form.getMethodName());
            if ( bmd != null )
            {
                // Holds the absolute path that DemoProps.setBMDProps stored from the method's
                // response attribute.
                String xmlfilename = bmd.getDescProperty("responsexml");
                File f = xmlfilename == null ? null : new File(xmlfilename);
                if (f == null)
                {
                    logger.fine("no demo response found for: " + qname);
                }
                else if (f.exists())
                {
                    logger.fine("loading demo response document from file: " +
                            f.getAbsolutePath() + " for method: " + qname);
                    doc = XMLUtil.getJDOMDocument(f);
                }
                else
                {
                    logger.warning("demo response file specified but not " +
                            "found: " + f.getAbsolutePath() + " for method: " +
                            qname);
                }
            }
        }

        return doc;
    }
}
