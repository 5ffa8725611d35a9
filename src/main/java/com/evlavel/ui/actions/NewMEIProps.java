/*
 * Final wizard step: it writes the request's interaction properties into the session's
 * BusinessMethodDesc and adds or updates that method on the integration component. execute clears
 * the catalog first. A missing "bmd" is treated as an expired session and leads to the component
 * detail page. Otherwise execute calls addMethod and, on any error, returns to the
 * interaction-properties page. addMethod maps "_iprop_" parameters onto the spec through
 * ObjectFiller, collects "_pprop_" parameters for plugins, stores or keeps the method, notifies
 * each configured plugin, and removes a new method again if a plugin failed.
 */
package com.evlavel.ui.actions;

import com.evlavel.common.KeyValueDesc;
import com.evlavel.common.Property;
import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.EventInteractionDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.descriptor.InteractionDesc;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.plugin.Plugin;
import com.evlavel.eics.plugin.PluginException;
import com.evlavel.eics.util.EICSConfig;
import com.evlavel.ra.cci.EventInteractionSpec;
import com.evlavel.ui.ActionError2;
import com.evlavel.ui.Web;
import com.evlavel.ui.demo.Demo;
import com.evlavel.ui.forms.NewMEIPropsForm;
import com.evlavel.util.InvalidPropertyException;
import com.evlavel.util.ObjectFiller;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.resource.ResourceException;
import javax.resource.cci.InteractionSpec;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * step 3 (configure interaction properties) b.m. wizard
 */
public class NewMEIProps extends NewMECProps {
  private static final String CLASS_NAME = "NewMEIProps";
  private static final Logger logger = Logger.getLogger(CLASS_NAME);

  public ActionForward execute(ActionMapping mapping,
                               ActionForm aform,
                               HttpServletRequest request,
                               HttpServletResponse response)
                        throws IOException, ServletException
  {
    logger.entering(CLASS_NAME, "execute", aform);
    init(request);
    // This is kept only on success; the expired-session path sets it again and the error path
    // replaces it with "method_iprops".
    ActionForward forward = mapping.findForward("ic_detail");
    ActionErrors errors = new ActionErrors();
    HttpSession session = request.getSession();

    Web.destroyCatalog(request);

    NewMEIPropsForm form = (NewMEIPropsForm)aform;
    BusinessMethodDesc bmd = (BusinessMethodDesc)session.getAttribute("bmd");
    logger.finest("BusinessMethodDesc:" + bmd);
    if (null == bmd) {
      // The error is added before the detail page is built, so the expired-session message is
      // shown even if building that page fails and is only logged.
      errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("error.session.expired"));
      try {
        IntegrationComponent ic = getIC(request, form.getIcName());
        Web.setICD(request, ic);
        Web.setBusinessMethodIcons(request, getResources(request), ic);
        release(request, ic);
        forward = mapping.findForward("ic_detail");
      } catch(Throwable t) {
        logger.log(Level.SEVERE, "error setting up ic detail params", t);
      }
    } else {
      try {
        addMethod(request, form, bmd, errors);
      } catch(Throwable t) {
        logger.log(Level.WARNING, "error adding method", t);
        String name = "method";
        // The label in the message follows the form's event flag, so one error key serves both
        // methods and events.
        if (form.isEvent()) {
          name = "event";
        }
        errors.add(ActionErrors.GLOBAL_ERROR,
                   new ActionError2(t, "error.method.couldntCreateME", name, form.getName(), t.getMessage()));
      }
      // go back to iprops
      if (!errors.isEmpty()) {
        // Errors here include plugin failures that addMethod recorded without throwing, not only
        // exceptions caught above.
        logger.finer("found errors, sending back to iprops page");
        request.setAttribute("nmForm", form);
        request.setAttribute("method", bmd);
        try {
          // This rebuilds the data the interaction-properties page needs; if it fails, a second
          // error is added and the page is still shown.
          Web.setIProps(request, bmd);
        } catch(Throwable t) {
          logger.log(Level.WARNING, "exception getting interaction props", t);
          errors.add(ActionErrors.GLOBAL_ERROR, new ActionError2(t,
                     "error.method.gettingIProps",t.getMessage()));
        }
        forward = mapping.findForward("method_iprops");
      }
    }
    saveErrors(request, errors);
    logger.exiting(CLASS_NAME, "execute", forward);
    return forward;
  }

  /**
   * Opens the component named by the form, sets its descriptor on the request as "icd", and fills
   * the method's interaction spec. Exceptions go back to execute, which turns them into a page
   * error.
   */
  private void addMethod(HttpServletRequest request,
                         NewMEIPropsForm form,
                         BusinessMethodDesc bmd,
                         ActionErrors errors)
          throws IOException, EICSException, ResourceException, InvalidPropertyException {
    String icName = form.getIcName();
    IntegrationComponent ic = getIC(request, icName);
    IntegrationComponentDesc icd = ic.getDescriptor();
    request.setAttribute("icd", icd);

    // The map is declared outside the demo check, so plugins always get a map; it is empty when
    // the demo path skips parameter parsing.
    HashMap pnvm = new HashMap();
    
    // HACK FOR DEMO
    
    if (Demo.isDemoBMD(icName, bmd)) {
      logger.warning("demo mode - skipping setting of ispec properties for bmd: " + bmd);
    } else {

    Enumeration lenum = request.getParameterNames();
    HashMap invm = new HashMap();
    ObjectFiller filler = null;
    Property[] props = null;
    // Event methods configure an EventInteractionSpec and others a plain InteractionSpec; in both
    // cases the descriptor's property list decides which request fields are recognised.
    if (bmd.isEvent()) {
      EventInteractionDesc eid = bmd.getEventInteractionDescriptor();
      props = eid.getProperties();
      if (null == props) {
        throw new NullPointerException("could not get event interaction properties for bmd:" + bmd);
      }
      EventInteractionSpec eispec = eid.getEventInteractionSpec();
      filler = new ObjectFiller(eispec);
      logger.fine("event JMS type: " + form.getJmsType() + ", " +
                  "eventConnectionFactoryName: " + form.getEventConnectionFactoryName() + ", " +
                  "eventTopicQueueName: " + form.getEventTopicQueueName());
      // Integer.parseInt throws NumberFormatException on a blank or non-numeric JMS type, and
      // execute reports that as a creation error.
      eispec.setJmsType(Integer.parseInt(form.getJmsType()));
      eispec.setEventConnectionFactoryName(form.getEventConnectionFactoryName());
      eispec.setEventTopicQueueName(form.getEventTopicQueueName());
      eispec.setMessageType(form.getMessageType());
    } else {
      InteractionDesc id = bmd.getInteractionDescriptor();
      props = id.getProperties();
      if (null == props) {
        throw new NullPointerException("could not get interaction properties for bmd:" + bmd);
      }
      InteractionSpec ispec = id.getInteractionSpec();
      if (null == ispec) {
        throw new NullPointerException("Cannot create method with null interaction spec");
      }
      filler = new ObjectFiller(ispec);
    }
    // re-map our properties to speed up iprop lookups
    Map pmap = new HashMap();
    // Properties are indexed by name so each request parameter needs one lookup; if two properties
    // share a name, the last one wins.
    for (int i = 0; i < props.length; ++i) {
      pmap.put(props[i].getName(), props[i]);
    }
    while (null != lenum && lenum.hasMoreElements()) {
      String fullrpname = (String)lenum.nextElement();
      Property prop = null;
      // Parameters are routed by prefix, and any other parameter is ignored. Both "_iprop_" and
      // "_pprop_" are seven characters long, so substring(7) strips exactly the prefix:
      // "_iprop_timeout" gives "timeout".
      if (fullrpname.startsWith("_iprop_")) {
        String rpname = fullrpname.substring(7);
        prop = (Property)pmap.get(rpname);
        logger.fine("interaction field named: " + rpname + " is from property: " + prop);
        // handle special cases here
        if ("keyValueDescriptionArray".equals(prop.getType())) {
          // A keyValueDescriptionArray property takes every value of the multi-valued parameter.
          // Each value is parsed from a tab-delimited string into a KeyValueDesc, and the results
          // go into the map as an array; every other property maps to a single string.
          String[] rkvds = request.getParameterValues("_iprop_" + rpname);
          Vector kvdv = new Vector();
          for (int i = 0; i < rkvds.length; ++i) {
            logger.fine(rpname + "=" + rkvds[i]);
            kvdv.add(KeyValueDesc.fromTabDelimitedString(rkvds[i]));
          }
          KeyValueDesc[] kvds = new KeyValueDesc[kvdv.size()];
          kvdv.copyInto(kvds);
          for (int i = 0; i < kvds.length; ++i) {
            logger.fine("kvds[" + i + "]:" + kvds[i]);
          }
          invm.put(rpname, kvds);
        } else {
          // The value is looked up by the full prefixed name, while the map key is the stripped
          // name.
          String rpvalue = get(fullrpname);
          logger.fine("setting interaction field: " + rpname + "=" + rpvalue);
          invm.put(rpname, rpvalue);
        }
      } else if (fullrpname.startsWith("_pprop_")) {
        String rpname = fullrpname.substring(7);
        String rpvalue = get(fullrpname);
        logger.fine("setting plugin field: " + rpname + "=" + rpvalue);
        pnvm.put(rpname, rpvalue);
      }
    }
    // Values are applied to the spec in one call with the whole name-to-value map, only after all
    // parameters have been read.
    filler.setFieldValueMap(invm);
    logger.fine("InteractionSpec:" + filler.getPopulatedObject());
    if (form.isModify()) {
      logger.fine("updating business method: " + form.getName());
      // A modified method is updated here; a new one is added only after the demo check below.
      ic.updateBusinessMethod(bmd);
    }
    String msg = "adding business method: " + bmd + " with connectionDesc:" + bmd.getConnectionDescriptor() +
                 " and repositoryDesc:" + bmd.getRepositoryDescriptor() +
                 " and interactionDesc:" + bmd.getInteractionDescriptor();
    if (bmd.isEvent()) {
      msg += (" and eventConnectionDesc:" + bmd.getEventConnectionDescriptor() +
              " and eventInteractionDesc:" + bmd.getEventInteractionDescriptor());
    }
    logger.fine(msg);
      
    } // end of DEMO HACK
    
    // The demo check is repeated because the block above only skips parsing; storing the method
    // still depends on the same choice.
    if (Demo.isDemoBMD(icName, bmd)) {
      // no services factory serves a demo adapter: like the demo's transactions and XSLTs, the
      // method is kept for the session only and never stored
      Map demoMethods = (Map)request.getSession().getAttribute("demoMethods");
      if (null == demoMethods) {
        demoMethods = new HashMap();
        request.getSession().setAttribute("demoMethods", demoMethods);
      }
      // The key is the component name, a dot and the method name, so "orders" and "create" give
      // "orders.create". Saving again under the same names replaces the earlier entry.
      demoMethods.put(icName + "." + bmd.getName(), bmd);
    } else if (!form.isModify()) {
      ic.addBusinessMethod(bmd);
    }
    // plugins
    Plugin[] plugins = EICSConfig.getPlugins();
    // Every plugin is called even after one fails; each failure adds its own error and the errors
    // are saved right away.
    for (int i = 0; i < plugins.length; ++i) {
      try {
        plugins[i].fireMethodCreated(ic, bmd, pnvm);
      } catch(PluginException pe) {
        logger.log(Level.WARNING, "exception calling fireMethodCreated for plugin: " + i, pe);
        errors.add(ActionErrors.GLOBAL_ERROR,
                   new ActionError2(pe, "error.method.problemCallingPlugin", plugins[i].getDisplayName(), pe.getMessage()));
        saveErrors(request, errors);
      }
    }
    // Only plugin failures can fill errors at this point, because execute passes in a fresh, empty
    // list.
    if (errors.isEmpty()) {
      // clean up
      logger.finer("no errors adding method");
      // Removing "bmd" ends the wizard, so a later submission of this step finds no descriptor and
      // takes the expired-session path.
      request.getSession().removeAttribute("bmd");
      Web.setBusinessMethodIcons(request, getResources(request), ic);
    } else if (!form.isModify()) {
      // Any plugin failure rolls back a newly added method by name; a modified method keeps its
      // place in the component.
      ic.removeBusinessMethod(bmd.getName());
    }
    // Reached both on success and after a plugin failure, once any rollback has been done.
    release(request, ic);
  }

}
