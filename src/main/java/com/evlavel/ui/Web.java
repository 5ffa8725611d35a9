/*
 * Static helpers the Struts web UI calls to keep per-session integration state and to fill request
 * attributes for its pages. The session holds the integration component manager, a catalog, a
 * message subscriber with its message stack, and the business method being edited under "bmd";
 * these helpers create, reuse or remove them. For method editing, doConnectionProps calls
 * createOrLoadBMD, then setProperties, and falls back to setIProps when no connection-side
 * properties were found, each step publishing property arrays for the page. setBusinessMethodIcons
 * builds the icon and link menu for one component from descriptor methods, plugin links and demo
 * entries kept in the session. Property values are copied from descriptor objects through
 * ObjectFiller field maps, matched by field name.
 */
package com.evlavel.ui;

import com.evlavel.common.Adapter;
import com.evlavel.common.Property;
import com.evlavel.common.PropertyException;
import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.component.IntegrationComponentMgr;
import com.evlavel.eics.component.IntegrationComponentMgrFactory;
import com.evlavel.eics.descriptor.AdapterProperties;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.ConnectionDesc;
import com.evlavel.eics.descriptor.EventConnectionDesc;
import com.evlavel.eics.descriptor.EventInteractionDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.descriptor.InteractionDesc;
import com.evlavel.eics.descriptor.InvalidDescriptorException;
import com.evlavel.eics.descriptor.RepositoryDesc;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.plugin.Plugin;
import com.evlavel.eics.util.EICSConfig;
import com.evlavel.ra.cci.EventInteractionSpec;
import com.evlavel.ui.demo.Demo;
import com.evlavel.ui.demo.DemoTrans;
import com.evlavel.ui.demo.DemoXslt;
import com.evlavel.ui.demo.DemoXslts;
import com.evlavel.ui.forms.NewMEForm;
import com.evlavel.util.MessageSubscriber;
import com.evlavel.util.ObjectFiller;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.resource.cci.InteractionSpec;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.util.MessageResources;

/**
 * <p>Title: Web</p>
 * <p>Description: static convenience methods for use in the web ui</p>
 */
public class Web {
    /**
     * Class name used both as the logger name and as the source class in entering and exiting log
     * records.
     */
    private final static String CLASS_NAME = "evlavel.Web";
    static private Logger logger = Logger.getLogger(CLASS_NAME);
    public final static String ERROR_KEY = "evlavel_errors";

    /**
     * Destroys the session's catalog, if any, and drops it from the session; a failing destroy is
     * logged and swallowed so the caller goes on.
     */
    public static void destroyCatalog(HttpServletRequest request) {
        logger.entering(CLASS_NAME, "destoryCatalog");
        HttpSession session = request.getSession();

        Catalog catalog = (Catalog) session.getAttribute("catalog");
        if (catalog == null) {
            logger.fine("no catalog found in session");
        }
        else {
            logger.fine("calling destroy on catalog: " + catalog);
            try {
                catalog.destroy();
            }
            catch (Exception ex) {
                logger.warning("exception destroying catalog: " + ex.getMessage());
                ex.printStackTrace();
            }
            finally {
                // In finally so a catalog whose destroy threw is still removed and not handed out
                // again on a later request.
                session.removeAttribute("catalog");
            }
        }
    }

    /**
     * The adapter's JNDI name is always at index 0. In demo mode, demo names are added and an
     * unknown adapter is allowed. Outside demo mode, an unknown display name throws, but for the
     * XSLT engine, which has no connection factory.
     */
    public static String[] getCFJNDINames(String displayName) {
        // One slot for the plain case; the demo and XSLT branches replace this array.
        String[] names = new String[1];
        Adapter adapter = EICSConfig.getAdapter(displayName);
        if (Demo.isEnabled()) {
            if (adapter != null)
                names[0] = adapter.getJndiName();
            else names = new String[0];
            // Demo names are merged first, then index 0 is rewritten so the configured adapter's
            // name stays first whatever the merge placed there; with no adapter the list starts
            // empty and holds only demo names.
            names = Demo.addCFJNDINames(names, displayName);
            if (adapter != null)
                names[0] = adapter.getJndiName();
        }
        else if (adapter == null && Demo.XSLT_NAME.equals(displayName)) {
            names = new String[0]; // the XSLT engine is no configured adapter
        }
        else {
            if (adapter == null) {
                throw new NullPointerException("adapter not found: '" + displayName + "' check your eics.xml file in eics.jar");
            }
            names[0] = adapter.getJndiName();
        }
        return names;
    }

    public static IntegrationComponentMgr getICM(HttpServletRequest request) {
        return getICM(request.getSession());
    }

    /**
     * Returns the session's manager, creating it through the factory on first use and caching it
     * under "icm", so later calls in the same session share one manager.
     */
    public static IntegrationComponentMgr getICM(HttpSession session) {
        IntegrationComponentMgr icm = (IntegrationComponentMgr) session.getAttribute("icm");
        if (icm == null) {
            icm = IntegrationComponentMgrFactory.getInstance();
            if (icm == null) {
                // A null from the factory becomes an exception here instead of being cached, so
                // the session never holds a null manager.
                throw new NullPointerException("could not instantiate IntegrationComponentMgrFactory");
            }
            session.setAttribute("icm", icm);
        }
        return icm;
    }

    /**
     * Rejects a null request with a message naming the component, then looks the component up
     * through the session's manager.
     */
    public static IntegrationComponent getIC(HttpServletRequest request, String icname) throws
            RemoteException, EICSException {
        if (request == null) {
            throw new NullPointerException("cannot find ic: " + icname + " with null HttpServletRequest");
        }
        return getIC(request.getSession(), icname);
    }

    public static IntegrationComponent getIC(HttpSession session, String icName) throws
            RemoteException, EICSException {
        logger.fine("getting ic: " + icName);
        IntegrationComponentMgr icm = Web.getICM(session);
        return icm.getIntegrationComponent(icName);
    }

    /**
     * Hands the component back to the session's manager; a null component is ignored.
     */
    public static void release(HttpServletRequest request, IntegrationComponent ic) {
        IntegrationComponentMgr icm = getICM(request);
        if (icm != null && ic != null) {
            icm.releaseIntegrationComponent(ic);
        }
    }

    /**
     * Returns the display names of the configured adapters in config order, adds demo names when
     * Demo has any, and appends "XSLT Engine" when XSLT is enabled; two adapters with XSLT on give
     * three entries ending in "XSLT Engine". An empty configuration throws instead of returning an
     * empty list.
     */
    public static String[] getAdapterNames() {
        Adapter[] adapters = EICSConfig.getAdapters();
        if (adapters == null || adapters.length == 0) {
            throw new IllegalStateException("No adapters found. Check your eics.xml file in eics.jar");
        }
        String[] adapterNames = new String[adapters.length];
        for (int i = 0; i < adapters.length; i++) {
            adapterNames[i] = adapters[i].getDisplayName();
        }
        if (Demo.hasAdapters()) {
            adapterNames = Demo.addAdapterNames(adapterNames);
        }
        if (EICSConfig.enableXSLT()) {
            // An array one longer is built so the XSLT entry can go in the last slot.
            String[] temp = new String[adapterNames.length + 1];
            for (int i = 0; i < adapterNames.length; i++) {
              temp[i] = adapterNames[i];
            }
            temp[temp.length - 1] = "XSLT Engine";
            adapterNames = temp;
        }
        return adapterNames;
    }

    /**
     * Null input gives null, not an empty array. Each token is trimmed, and StringTokenizer skips
     * consecutive commas, so "a, b,,c" gives a, b and c; a token of only spaces still yields an
     * empty string.
     */
    public static String[] getArrayFromCommaSeperatedString(String css) {
        String[] sa = null;
        if (css != null) {
            StringTokenizer st = new StringTokenizer(css, ",", false);
            Vector v = new Vector();
            while (st.hasMoreElements()) {
                String s = st.nextToken().trim();
                v.add(s);
            }
            sa = new String[v.size()];
            v.copyInto(sa);
        }
        return sa;
    }

    /**
     * Looks the component up by name through the session's manager and passes it to the overload
     * below.
     */
    public static void setICD(HttpServletRequest request, String icName) throws RemoteException, EICSException {
        IntegrationComponentMgr icm = getICM(request.getSession());
        IntegrationComponent ic = icm.getIntegrationComponent(icName);
        Web.setICD(request, ic);
    }

    /**
     * Publishes the component's descriptor as "icd" and its business methods as "bms" for the
     * page.
     */
    public static void setICD(HttpServletRequest request, IntegrationComponent ic) throws RemoteException {
        IntegrationComponentDesc icd = ic.getDescriptor();
        Collection bms = icd.getBusinessMethods();
        request.setAttribute("icd", icd);
        request.setAttribute("bms", bms);
    }

    /**
     * Order of the "icons" list: create icons (new method, new event unless events are disabled,
     * new transaction when enabled), then one menu icon per business method, then icons for the
     * session's demo XSLTs, demo methods and demo transaction. With a null component only demo
     * icons can appear, and icName is null in their links.
     */
    public static void setBusinessMethodIcons(HttpServletRequest request, MessageResources messages, IntegrationComponent ic) throws IOException {
        HttpSession session = request.getSession();
        DemoXslts demoXslts = (DemoXslts) session.getAttribute("demoXslts");
        DemoTrans demoTrans = (DemoTrans) session.getAttribute("demoTrans");
        Map demoMethods = (Map) session.getAttribute("demoMethods");
        String cp = request.getContextPath();

        // bms stays null without a component, which skips the whole descriptor-method section
        // below.
        Collection bms = null;
        if (ic != null) {
            bms = ic.getBusinessMethods();
            logger.finest("ic.getBusinessMethods():" + bms);
            request.setAttribute("bms", bms);
        }
        Vector iconsv = new Vector();

        String icName = ic == null ? null : ic.getDescriptor().getName();

        // add 'New Method' links
        if (bms != null) {
            // The create icons are added before the per-method icons, so they head the menu.
            Iterator it = bms.iterator();
            // add 'New Method' icon
            iconsv.add(new Icon("method.gif", cp + "/method/new_init.action?icName=" + icName, messages.getMessage("newmethod")));
            if (!EICSConfig.disableEvents()) {
                iconsv.add(new Icon("event.gif", cp + "/method/new_init.action?icName=" + icName + "&event=true", messages.getMessage("newevent")));
            }
            if (EICSConfig.enableTransactions()) {
                iconsv.add(new Icon("trans.gif", cp + "/trans/init.action?icName=" + icName, messages.getMessage("newtransaction")));
            }

            // add new method 'icons' for business methods in ic
            while (it != null && it.hasNext()) {
                BusinessMethodDesc bmd = (BusinessMethodDesc) it.next();
                // Each method is built in its own try, so one malformed descriptor is logged and
                // left out while the others still appear.
                try {
                    String qs = "?icName=" + icName + "&methodName=" + bmd.getName(); // query string template
                    Icon bmi = new Icon("method.gif", null, bmd.getName()); // icon menu item
                    bmi.setStyle("1");
                    String responseSchemaLinkText = null;
                    // Non-events and synchronous events get request and response schema links; an
                    // asynchronous event gets only the response-side link, labelled with the plain
                    // schema text. When the event descriptor or spec is missing, the icon stays
                    // method.gif and these two values keep their initial settings.
                    boolean addRequestSchemaLink = true;
                    if (bmd.isEvent()) {
                        EventInteractionDesc eid = bmd.getEventInteractionDescriptor();
                        // A missing event descriptor or spec is only logged; the icon is still
                        // built.
                        if (eid == null) {
                            logger.warning("event interaction descriptor was null\r\nbmd: " + bmd);
                        }
                        else {
                            EventInteractionSpec eis = eid.getEventInteractionSpec();
                            if (eis == null) {
                                logger.warning("event interaction spec was null\r\nbmd: " + bmd);
                            }
                            else if (eis.isAsynchronous()) {
                                bmi.setSrc("event.gif");
                                addRequestSchemaLink = false;
                                responseSchemaLinkText = messages.getMessage("schema");
                            }
                            else {
                                bmi.setSrc("event_synchronous.gif");
                                responseSchemaLinkText = messages.getMessage("responseschema");
                            }
                        }
                    }
                    else {
                        responseSchemaLinkText = messages.getMessage("responseschema");
                    }
                    if (addRequestSchemaLink) {
                        bmi.addLink(schemaLink(cp, qs, "request", messages.getMessage("requestschema")));
                    }
                    bmi.addLink(schemaLink(cp, qs, "response", responseSchemaLinkText));
                    // add other links
                    Plugin[] plugins = EICSConfig.getPlugins();
                    for (int i = 0; i < plugins.length; i++) {
                        HTMLLink[] plinks = null;
                        try {
                            plinks = plugins[i].getAdditionalLinks(icName, bmd);
                        }
                        catch (Throwable t) {
                            logger.log(Level.WARNING, "throwable calling getAdditionalLinks for pluing: " + i, t);
                        }
                        if (plinks == null) {
                            logger.finer("no links found for plugin: " + plugins[i]);
                        }
                        else {
                            logger.finer("found " + plinks.length + " links for plugin: " + plugins[i]);
                            bmi.addLinks(plinks);
                        }
                    }
                    // The edit link reopens the method form with modify=true, which selects the
                    // load path in createOrLoadBMD; event methods also carry event=true.
                    String editlink = cp + "/method/new.action" + qs + "&name=" +
                                      bmd.getName() + "&modify=true";
                    if (bmd.isEvent()) {
                        editlink += "&event=true";
                    }
                    bmi.addLink(new HTMLLink(editlink, messages.getMessage("edit")));
                    if (bmd.isEvent()) {
                        // firstAccess starts this method's monitor; the page's own refresh keeps it
                        bmi.addLink(new HTMLLink(cp + "/event/monitor.action" + qs + "&firstAccess=true", messages.getMessage("monitor")));
                    }
                    else {
                        // Non-event methods get a test page instead of a monitor, plus a policy
                        // link only when that UI option is enabled.
                        bmi.addLink(new HTMLLink(cp + "/method/init_test.action" + qs, messages.getMessage("test")));
                        if (EICSConfig.enableOakGroveUI()) {
                            bmi.addLink(new HTMLLink(cp + "/oakgrove/initPolicy.action" + qs, messages.getMessage("createreactorpolicy")));
                        }
                    }

                    bmi.addLink(new HTMLLink(cp + "/method/delete.action" + qs, messages.getMessage("delete")));
                    iconsv.add(bmi);
                }
                catch (Throwable t) {
                    logger.log(Level.WARNING, "exception parsing bmd: " + bmd, t);
                }
            }

            // Logs the create icons and the method icons built so far at finest level.
            for (int j = 0; j < iconsv.size(); j++) {
                logger.finest("bmis[" + j + "]" + iconsv.get(j));
            }

        } // end bms != null

        String qs;
        Icon icon;
        HTMLLink link;
        // Demo XSLT entries can only be viewed or deleted: they get no schema, test or edit links.
        if (demoXslts != null && demoXslts.getXslts().length > 0) {
            DemoXslt[] dxs = demoXslts.getXslts();
            for (int i = 0; i < dxs.length; i++) {
                qs = "?icName=" + icName + "&methodName=" + dxs[i].getName();
                icon = new Icon("method.gif", null, dxs[i].getName());
                icon.setStyle("1");
                icon.addLink(new HTMLLink(cp + "/method/view.action" + qs, messages.getMessage("viewxslt")));
                icon.addLink(new HTMLLink(cp + "/method/delete.action" + qs, messages.getMessage("delete")));
                iconsv.add(icon);
            }
        }
        // The session's demo methods of this component offer the schemas demo.xml names and the
        // test page only.
        if (demoMethods != null) {
            for (Iterator it = demoMethods.values().iterator(); it.hasNext();) {
                BusinessMethodDesc dbmd = (BusinessMethodDesc) it.next();
                // Demo methods stored for other components are skipped; with a null component name
                // none match.
                if (!dbmd.getICName().equals(icName)) {
                    continue;
                }
                qs = "?icName=" + icName + "&methodName=" + dbmd.getName();
                icon = new Icon("method.gif", null, dbmd.getName());
                icon.setStyle("1");
                if (Demo.getRequestSchemaLocation(icName, dbmd.getName()) != null) {
                    icon.addLink(schemaLink(cp, qs, "request", messages.getMessage("requestschema")));
                }
                if (Demo.getResponseSchemaLocation(icName, dbmd.getName()) != null) {
                    icon.addLink(schemaLink(cp, qs, "response", messages.getMessage("responseschema")));
                }
                icon.addLink(new HTMLLink(cp + "/method/init_test.action" + qs, messages.getMessage("test")));
                iconsv.add(icon);
            }
        }
        // The session holds at most one demo transaction, offered with edit, test and delete links
        // like a stored method.
        if (demoTrans != null) {
            qs = "?icName=" + icName + "&methodName=" + demoTrans.getName();
            icon = new Icon("trans.gif", null, demoTrans.getName());
            icon.setStyle("1");
            link = new HTMLLink(cp + "/method/new.action" + qs + "&name=" +
                            demoTrans.getName() + "&modify=true", messages.getMessage("edit"));
            icon.addLink(link);
            icon.addLink(new HTMLLink(cp + "/method/init_test.action" + qs, messages.getMessage("test")));
            icon.addLink(new HTMLLink(cp + "/method/delete.action" + qs, messages.getMessage("delete")));
            iconsv.add(icon);
        }
        // convert icon vector to array
        Icon[] icons = new Icon[0];
        // Passing a typed empty array makes toArray return an Icon[], which the cast and the page
        // need, rather than an Object[].
        icons = (Icon[]) iconsv.toArray(icons);
        request.setAttribute("icons", icons);
    }

    /**
     * Prints the servlet path and every parameter to standard output: single values as name:value,
     * multiple values as name[i]:value per entry.
     */
    public static void systemOutRequest(HttpServletRequest request) {
        System.out.println("\n--- request --- path:" + request.getServletPath());
        Enumeration names = request.getParameterNames();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            String[] values = request.getParameterValues(name);
            if (values.length == 1)
                System.out.println(name + ":" + values[0]);
            else
                for (int i = 0; i < values.length; i++) {
                    System.out.println(name + "[" + i + "]:" + values[i]);
                }
        }
    }

    /**
     * Publishes interaction properties as "iprops". Demo methods take them from Demo, events from
     * the event interaction descriptor, and other methods from the interaction descriptor with
     * current spec values filled in. "showBrowse" is set for demo methods with a catalog file, for
     * events whose descriptor asks for it, and for every non-event method; "plugins" is published
     * only outside demo mode.
     */
    public static void setIProps(HttpServletRequest request, BusinessMethodDesc bmd) throws
            PropertyException, EICSException, InvalidDescriptorException {
        Property[] iprops = null;
        // Demo status is judged by the icName request parameter, not by the method's own component
        // name.
        if (Demo.isDemoBMD(request.getParameter("icName"), bmd)) {
            logger.warning("setting demo interaction properties for bmd: " + bmd);
            iprops = Demo.getIProps(bmd);
            // demoCatalog enabled
            if (Demo.getCatalogFilename(bmd) != null) {
                request.setAttribute("showBrowse", "true");
            }
        }
        else {
            if (bmd.isEvent()) {
                EventInteractionDesc eid = bmd.getEventInteractionDescriptor();
                if (eid.isShowBrowse()) {
                    request.setAttribute("showBrowse", "true");
                }
                logger.fine("EventInteractionDesc:" + eid);
                iprops = fillEIProps(eid);
            }
            else {
                request.setAttribute("showBrowse", "true");
                InteractionDesc id = bmd.getInteractionDescriptor();
                logger.fine("InteractionDesc:" + id);
                iprops = fillIProps(id); // fill the properties with the interaction spec values if present, default values otherwise
            }
            Plugin[] plugins = EICSConfig.getPlugins();
            request.setAttribute("plugins", plugins);
        }
        // iprops must be non-null here, since its length is read in every case.
        for (int i = 0; i < iprops.length; i++) {
            logger.finest("iprop[" + i + "]:" + iprops[i]);
        }
        request.setAttribute("iprops", iprops);
    }

    /**
     * Overwrites each interaction property with the same-named spec field as a string, or null
     * when the map holds nothing for that name, then stores the array back on the descriptor. With
     * fields port=8080 and properties port and host, port becomes "8080" and host null. With no
     * spec, the descriptor's properties come back unchanged.
     */
    private static Property[] fillIProps(InteractionDesc id) {
        InteractionSpec ispec = id.getInteractionSpec();
        Property[] iprops = id.getProperties();
        logger.fine("method interaction spec:" + ispec);
        if (ispec != null) {
            ObjectFiller of = new ObjectFiller(ispec);
            Map isfvm = of.getFieldValueMap();
            logger.fine("setting interaction property values from interaction spec field map: " + isfvm);
            for (int i = 0; i < iprops.length; i++) {
                logger.fine("setting interaction property: " + iprops[i].getName() + " to value: " + isfvm.get(iprops[i].getName()));
                // Setting null for unmatched names means no property keeps a value the spec does
                // not supply.
                if (isfvm.get(iprops[i].getName()) != null)
                    iprops[i].setValue(isfvm.get(iprops[i].getName()) + "");
                else
                    iprops[i].setValue(null);
            }
            id.setProperties(iprops);
        }

        return iprops;
    }

    /**
     * Same name-matched copy as fillIProps, from the event interaction spec onto the event
     * interaction properties, written back only when a spec exists.
     */
    private static Property[] fillEIProps(EventInteractionDesc eid) {
        Property[] eiprops = eid.getProperties();
        Object co = eid.getEventInteractionSpec();
        logger.fine("event interaction spec: " + co);
        if (co != null) {
            ObjectFiller of = new ObjectFiller(co);
            Map eifvm = of.getFieldValueMap();
            logger.finer("setting event interaction property values from event interaction spec field map: " + eifvm);
            for (int i = 0; i < eiprops.length; i++) {
                logger.finer("setting event connection property: " + eiprops[i].getName() + " to value: " + eifvm.get(eiprops[i].getName()));
                if (eifvm.get(eiprops[i].getName()) != null)
                    eiprops[i].setValue(eifvm.get(eiprops[i].getName()) + "");
                else
                    eiprops[i].setValue(null);
            }
            eid.setProperties(eiprops);
        }
        return eiprops;
    }

    /**
     * Stops and removes the session's subscriber, then clears and removes its message stack; each
     * is handled only when present, so repeated calls do nothing. If stop throws, the subscriber
     * stays in the session while the stack is still cleared and removed.
     */
    public static void stopSubscriber(HttpServletRequest request) {
        logger.fine("stopping subscriber (if present in session)");
        HttpSession session = request.getSession();
        MessageSubscriber subscriber = (MessageSubscriber) session.getAttribute("subscriber");
        JMSMessageStack stack = (JMSMessageStack) session.getAttribute("jms_stack");
        if (subscriber != null) {
            try {
                subscriber.stop();
                session.removeAttribute("subscriber");
            }
            catch (JMSException ex) {
                logger.warning("exception stopping subscriber: " + subscriber);
                ex.printStackTrace();
            }
        }
        if (stack != null) {
            stack.clear();
            session.removeAttribute("jms_stack");
        }
    }

    /**
     * Returns the method being edited and keeps it in the session under "bmd", so later steps of
     * the same edit work on one object. In modify mode it loads the stored method and copies its
     * adapter name and description back into the form. Otherwise it reuses the session's method,
     * overwriting its names, or creates one. It also publishes the method as "method" and the
     * adapter's connection factory JNDI names as "cfJNDINames".
     */
    public static BusinessMethodDesc createOrLoadBMD(HttpServletRequest request, NewMEForm form) throws RemoteException, EICSException {
        HttpSession session = request.getSession();
        BusinessMethodDesc bmd;
        bmd = (BusinessMethodDesc) session.getAttribute("bmd");
        if (form.isModify()) {
            logger.fine("loading existing method: " + form.getIcName() + "." + form.getName());
            IntegrationComponent ic = Web.getIC(request, form.getIcName());
            try {
                bmd = ic.getBusinessMethod(form.getName());
                form.setAdapterName(bmd.getAdapterName());
                form.setDesc(bmd.getDescription());
            }
            finally {
                // In finally so the component goes back to the manager even when the method lookup
                // throws.
                Web.release(request, ic);
            }
        }
        else {
            logger.fine("creating method descriptor: " + form.getIcName() + "." + form.getName() + " for adapter: " + form.getAdapterName());
            if (bmd == null) // ATTENTION - bmd's properties values are not 'reset' here, so we must make sure we set them, or set to null
                bmd = new BusinessMethodDesc(form.getIcName(), form.getName(), form.getDesc(), form.getAdapterName());
            else {
                // Reusing the session object keeps settings made on earlier steps; only the fields
                // from this form are replaced, and the EIS name follows the adapter name.
                bmd.setICName(form.getIcName());
                bmd.setName(form.getName());
                bmd.setDescription(form.getDesc());
                bmd.setAdapterName(form.getAdapterName());
                bmd.setEisName(form.getAdapterName());
            }
            bmd.setAdapterName(form.getAdapterName());
            bmd.setEvent(form.isEvent());
        }
        session.setAttribute("bmd", bmd);
        request.setAttribute("method", bmd);
        // Outside demo mode getCFJNDINames throws for an unknown adapter name, so a bad name fails
        // here after the session has already been updated.
        request.setAttribute("cfJNDINames", Web.getCFJNDINames(bmd.getAdapterName()));
        logger.exiting(CLASS_NAME, "createOrLoadBMD", bmd);
        return bmd;
    }

    /**
     * Publishes connection-side property arrays ("ecprops", "cprops", "rprops") and returns
     * whether any of them had entries; doConnectionProps shows interaction properties on a false
     * result. The demo branch publishes Demo's adapter properties and always returns false.
     */
    public static boolean setProperties(HttpServletRequest request, NewMEForm form, BusinessMethodDesc bmd) throws
            PropertyException, EICSException, InvalidDescriptorException {
        boolean foundProperties = false;
        if (Demo.isDemoBMD(form.getIcName(), bmd)) {
            AdapterProperties ap = Demo.getAdapterProperties(bmd);
            if (form.isEvent()) {
                request.setAttribute("ecprops", ap.getEventConnectionProperties());
            }
            else {
                request.setAttribute("cprops", ap.getConnectionProperties());
                request.setAttribute("rprops", ap.getRepositoryProperties());
            }
        }
        else {
            boolean setConnectionProps = true; // we want to set connection props. but if it requires connection info set only if identical or repository connection descriptor is null or is not supported
            boolean setRepositoryProps = true; // we want to set repository props. but if it requires connection info set only if identical or repository connection descriptor is null or is not supported
            // Events hide the default connection and show connection properties only when their
            // event connection needs repository access and the method is identical, meaning
            // repository and connection share one descriptor.
            if (form.isEvent()) {
                setConnectionProps = false;
                bmd.setEvent(true);
                EventConnectionDesc ecd = bmd.getEventConnectionDescriptor();
                if (ecd == null) {
                    logger.fine("event connection descriptor was null");
                }
                else {
                    logger.finer("isEvent. eventConnectionDescriptor: " + ecd);
                    Property[] ecprops = ecd.getProperties();
                    // Whether properties were found is judged from the array as the descriptor
                    // first returned it, before filling.
                    if (ecprops != null && ecprops.length > 0)
                        foundProperties = true;
                    if (ecd.requiresRepositoryAccess()) {
                        logger.finer("ecd required repository access");
                        if (bmd.isIdentical()) {
                            setConnectionProps = true;
                        }
                        else {
                            setRepositoryProps = true;
                        }
                    }
                    if (ecd != null)
                        fillECProps(ecd);
                    logProperties("event connection", ecprops, bmd);
                    request.setAttribute("ecprops", ecprops);
                }
                // The assignment of setRepositoryProps below replaces what the branch above chose.
                // For events, repository properties are shown only when an event connection
                // descriptor exists and requires repository access.
                request.setAttribute("disableDefaultConnection", new Boolean(true));
                setRepositoryProps = ((ecd != null) && ecd.requiresRepositoryAccess());
            }

            RepositoryDesc rd = null; // repository descriptor
            // Repository properties apply only when the method needs a repository descriptor and,
            // for events, the event connection needs repository access. An identical non-event
            // method reuses the connection properties instead of a separate repository set.
            if (bmd.requiresRepositoryDescriptor() && setRepositoryProps) {
                logger.fine("bmd requires repository descriptor");
                if (bmd.isIdentical()) { // use method properties
                    logger.fine("repository descriptor is identical to connection desc");
                    if (!bmd.isEvent()) {
                        setConnectionProps = true;
                    }
                    else {
                        logger.finer("not setting connection props because bmd is an event");
                    }
                }
                else { // use separate repository properties
                    rd = bmd.getRepositoryDescriptor();
                    Property[] rprops = rd.getProperties();
                    logProperties("repository connection", rprops, bmd);
                    if (rprops != null && rprops.length > 0)
                        foundProperties = true;
                }
            }
            else {
                logger.fine("bmd does not require repository descriptor");
            }

            // Non-events always reach here with this flag still true, so they always publish
            // "cprops".
            if (setConnectionProps) {
                logger.finer("setting connection props");
                ConnectionDesc cd = bmd.getConnectionDescriptor();
                Property[] cprops = fillCProps(cd);
                logProperties("connection", cprops, bmd);
                if (cprops != null && cprops.length > 0)
                    foundProperties = true;
                request.setAttribute("cprops", cprops);
            }

            // rd is set only on the separate-repository path above, so identical methods never
            // publish "rprops".
            if (rd != null) {
                logger.fine("getting repository descriptor properties");
                Property[] rprops = fillRProps(rd);
                logProperties("repository", rprops, bmd);
                if (rprops != null && rprops.length > 0)
                    foundProperties = true;
                request.setAttribute("rprops", rprops);
            }
        }
        return foundProperties;
    }

    /**
     * Copies the connection object's field values onto the connection properties by name, as
     * fillIProps does, writing them back only when an object exists.
     */
    private static Property[] fillCProps(ConnectionDesc cd) {
        Object co = cd.getConnectionObject();
        Property[] cprops = cd.getProperties();
        logger.fine("method connection object:" + co);
        if (co != null) {
            ObjectFiller of = new ObjectFiller(co);
            Map cofvm = of.getFieldValueMap();
            logger.finer("setting connection property values from connection object field map: " + cofvm);
            for (int i = 0; i < cprops.length; i++) {
                logger.finer("setting connection property: " + cprops[i].getName() + " to value: " + cofvm.get(cprops[i].getName()));
                if (cofvm.get(cprops[i].getName()) != null)
                    cprops[i].setValue(cofvm.get(cprops[i].getName()) + "");
                else
                    cprops[i].setValue(null);
            }
            cd.setProperties(cprops);
        }
        return cprops;
    }

    /**
     * Same name-matched copy from the repository connection object onto the repository properties.
     */
    private static Property[] fillRProps(RepositoryDesc rd) {
        Property[] rprops = rd.getProperties();
        Object co = rd.getConnectionObject();
        logger.fine("method repository connection object: " + co);
        if (co != null) {
            ObjectFiller of = new ObjectFiller(co);
            Map rofvm = of.getFieldValueMap();
            logger.finer("setting repository connection property values from repository connection object field map: " + rofvm);
            for (int i = 0; i < rprops.length; i++) {
                logger.finer("setting repository connection property: " + rprops[i].getName() + " to value: " + rofvm.get(rprops[i].getName()));
                if (rofvm.get(rprops[i].getName()) != null)
                    rprops[i].setValue(rofvm.get(rprops[i].getName()) + "");
                else
                    rprops[i].setValue(null);
            }
            rd.setProperties(rprops);
        }
        return rprops;
    }

    /**
     * Same name-matched copy from the event connection object onto the event connection
     * properties.
     */
    private static Property[] fillECProps(EventConnectionDesc ecd) {
        Property[] ecprops = ecd.getProperties();
        Object co = ecd.getConnectionObject();
        logger.fine("event connection object: " + co);
        if (co != null) {
            ObjectFiller of = new ObjectFiller(co);
            Map eofvm = of.getFieldValueMap();
            logger.finer("setting event connection property values from event connection object field map: " + eofvm);
            for (int i = 0; i < ecprops.length; i++) {
                logger.finer("setting event connection property: " + ecprops[i].getName() + " to value: " + eofvm.get(ecprops[i].getName()));
                if (eofvm.get(ecprops[i].getName()) != null)
                    ecprops[i].setValue(eofvm.get(ecprops[i].getName()) + "");
                else
                    ecprops[i].setValue(null);
            }
            ecd.setProperties(ecprops);
        }
        return ecprops;
    }

    /** The link that opens a method's request or response schema in a popup. */
    private static HTMLLink schemaLink(String cp, String qs, String type, String text) {
        // With context path /app and query string ?icName=A&methodName=m, a request link calls
        // popup on /app/method/viewSchema.action?icName=A&methodName=m&type=request in a 550 by
        // 530 scrollable, resizable window named schema.
        return new HTMLLink("javascript:popup('" + cp + "/method/viewSchema.action" + qs + "&type=" + type
            + "', 'schema', 'width=550,height=530,scrollbars=yes,resizable=yes,toolbar=no');", text);
    }

    /**
     * Warns when a property set is null or empty, otherwise logs each entry at finer level; it
     * changes nothing.
     */
    private static void logProperties(String propertyTypes, Property[] props, BusinessMethodDesc bmd) {
        if (props == null || props.length < 1) {
            logger.warning("No " + propertyTypes + " properties found for bmd: " + bmd);
        }
        else {
            for (int i = 0; i < props.length; i++) {
                logger.finer("props[" + i + "]: " + props[i]);
            }
        }
    }

    /**
     * The XSLT adapter skips connection and interaction properties entirely. When no
     * connection-side properties were found, interaction properties are shown instead.
     */
    public static void doConnectionProps(HttpServletRequest request, NewMEForm form) throws RemoteException,
            EICSException, PropertyException, InvalidDescriptorException {
        boolean foundProperties = false;
        // The method is loaded or created first, so "bmd", "method" and "cfJNDINames" are set even
        // for the XSLT adapter, which returns right after flagging "xslt".
        BusinessMethodDesc bmd = Web.createOrLoadBMD(request, form);
        logger.fine("setting connection descriptor and properties");
        if ("XSLT Engine".equals(form.getAdapterName())) {
            request.setAttribute("xslt", "true");
            return; // it takes only an XSLT file: no connection or interaction properties
        }
        else {
            foundProperties = setProperties(request, form, bmd);
        }

        // non-demo methods must have a connection descriptor of the matching kind
        if (bmd.isEvent()) {
            EventConnectionDesc ecd = null;
            if (!Demo.isDemoBMD(form.getIcName(), bmd)) {
                ecd = bmd.getEventConnectionDescriptor();
                if (ecd == null) {
                    throw new NullPointerException("No event connection descriptor found for method: " + bmd.getName());
                }
            }
        }
        else {
            if (!Demo.isDemoBMD(form.getIcName(), bmd)) {
                ConnectionDesc cd = bmd.getConnectionDescriptor();
                if (cd == null) {
                    throw new NullPointerException("No connection descriptor found for method: " + bmd.getName());
                }
                Object co = cd.getConnectionObject();
                if (co == null) {
                    request.setAttribute("useDefaultCSpec", new Boolean(true));
                }
            }
        }
        // Interaction properties are shown only when no connection-side set had entries, which
        // holds for every demo method.
        if (!foundProperties) {
            Web.setIProps(request, bmd);
        }
    }
}
