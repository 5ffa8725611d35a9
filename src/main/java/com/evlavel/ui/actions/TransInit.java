/*
 * First step of the transformation wizard. It loads the integration component named by the form
 * and puts the names of its business methods, in list order, on the request as "methodnames" for
 * the "trans_new" page. If the session holds a DemoXslts list from earlier uploads, its
 * transformation names are added as "xsltnames". Any Throwable becomes a global error, and
 * "trans_new" is returned in every case.
 */
package com.evlavel.ui.actions;

import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.ui.ActionError2;
import com.evlavel.ui.Web;
import com.evlavel.ui.demo.DemoXslt;
import com.evlavel.ui.demo.DemoXslts;
import com.evlavel.ui.forms.ICForm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * add transformation step 1 action for integration components pages when
 * adding new transformations to an existing IC.
 */
public class TransInit extends BaseAction {
  private static final String CLASS_NAME = "com.evlavel.ui.actions.TransInit";
  private static final Logger logger = Logger.getLogger(CLASS_NAME);

  public ActionForward execute(ActionMapping mapping,
                               ActionForm aform,
                               HttpServletRequest request,
                               HttpServletResponse response)
          throws IOException, ServletException
  {
    logger.entering(CLASS_NAME, "execute", aform);
    init(request);
    ActionForward af = mapping.findForward("trans_new");
    ActionErrors errors = new ActionErrors();
    HttpSession session = request.getSession();
    ICForm form = (ICForm)aform;
    request.setAttribute("form", form);
    String icname = form.getIcName();
    try {
      IntegrationComponent ic = Web.getIC(request, icname);
      ArrayList methods = ic.getBusinessMethods();
      // The array is sized to the method list, so index i holds the name of the i-th method; an
      // empty list gives an empty array.
      String[] methodNames = new String[methods.size()];
      for (int i = 0; i < methods.size(); ++i) {
        BusinessMethodDesc bmd = (BusinessMethodDesc)methods.get(i);
        methodNames[i] = bmd.getName();
      }

      //  HACK FOR DEMO
      DemoXslts dxss = (DemoXslts)session.getAttribute("demoXslts");
      // With no earlier uploads the attribute is absent, and "xsltnames" is not set at all rather
      // than set to an empty array.
      if (null != dxss) {
        DemoXslt[] dxs = dxss.getXslts();
        String[] xsltNames = new String[dxs.length];
        for (int i = 0; i < dxs.length; ++i) {
          xsltNames[i] = dxs[i].getName();
        }
        request.setAttribute("xsltnames", xsltNames);
      }
      // end of hack
      request.setAttribute("icForm", form);
      request.setAttribute("methodnames", methodNames);
    } catch(Throwable t) {
      logger.log(Level.WARNING, "exception in com.evlavel.ui.actions.TransInit", t);
      errors.add(ActionErrors.GLOBAL_ERROR,
                 new ActionError2(t, "error.ic.list.general", t.getMessage()));
    }
    saveErrors(request, errors);
    logger.exiting(CLASS_NAME, "execute", af);
    return af;
  }

}
