/*
 * Gathers what a business method's detail page shows. It finds the integration component named in
 * the form through the session, then gets its business method descriptor by the form's name.
 * ObjectFiller flattens the connection object, the optional repository object and the
 * InteractionSpec into field/value maps. These are stored as request attributes "copm", "ropm" and
 * "ispm", next to "bmd" and "form". Any exception becomes a global error, and the same
 * "method_detail" page is still forwarded.
 */
package com.evlavel.ui.actions;

import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.ConnectionDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.descriptor.InteractionDesc;
import com.evlavel.eics.descriptor.RepositoryDesc;
import com.evlavel.ui.ActionError2;
import com.evlavel.ui.forms.MethodDetailForm;
import com.evlavel.util.ObjectFiller;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Logger;

import javax.resource.cci.InteractionSpec;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MethodDetail extends BaseAction {
  private static final String CLASS_NAME = MethodDetail.class.getName();
  private static final Logger logger = Logger.getLogger(CLASS_NAME);

  public ActionForward execute(ActionMapping mapping,
                               ActionForm aform,
                               HttpServletRequest request,
                               HttpServletResponse response)
                               throws IOException, ServletException {
    logger.entering(CLASS_NAME, "execute", aform);

    ActionForward forward = mapping.findForward("method_detail");
    ActionErrors errors = new ActionErrors();
    HttpSession session = request.getSession();

    init(request);
    MethodDetailForm form = (MethodDetailForm) aform;
    // The form is exposed under "form" so the page can show the component and method names even if
    // the lookups below fail.
    request.setAttribute("form", form);

    try {
        // get the currently selected bm descriptor from ic.
        IntegrationComponent icr = getIC(session, form.getIcName());
        IntegrationComponentDesc icd = icr.getDescriptor();

        BusinessMethodDesc bmd = icd.getBusinessMethodDescriptor(form.getName());
        // Attributes are set step by step, so when a later step throws, the ones already set stay
        // in the request for the error page.
        request.setAttribute("bmd", bmd);

        logger.finest("BusinessMethodDesc:"+bmd);

        // Get connection spec
        ConnectionDesc cd = bmd.getConnectionDescriptor();
        // The connection descriptor is used without a null check, so a method without one ends in
        // the catch block.
        Object co = cd.getConnectionObject();

        // Create map of connection object property names to properties
        Map copm = new ObjectFiller(co).getFieldValueMap();
        logger.finest("connection object properties map:"+copm);

        request.setAttribute("copm", copm);

        // Get repository spec
        RepositoryDesc rd = bmd.getRepositoryDescriptor();

        // Create map of repository object property names to properties
        Map ropm = null;
        // The repository descriptor is optional: when it is null, "ropm" is never set and the page
        // must cope with its absence.
        if (rd != null) {
          Object ro = rd.getConnectionObject();
          ropm = new ObjectFiller(ro).getFieldValueMap();
          logger.finest("repository object properties map:"+ropm);

          request.setAttribute("ropm", ropm);
         }

        // Get interaction spec
        InteractionDesc id = bmd.getInteractionDescriptor();
        // The interaction descriptor, unlike the repository one, is assumed present.
        InteractionSpec is = id.getInteractionSpec();
        Map ispm = new ObjectFiller(is).getFieldValueMap();
        logger.finest("InteractionSpec properties map:"+ispm);

        request.setAttribute("ispm", ispm);

    } catch (Exception ex) {
      ex.printStackTrace();
      errors.add(ActionErrors.GLOBAL_ERROR,
          new ActionError2(ex, "error.method.detail", form.getIcName(), form.getName(), ex.getMessage()));
    }

    // saveErrors is only called when something was added, so a clean request stores no error set.
    if (errors.isEmpty()) {
      logger.finest("no errors found.");
    } else {
      logger.finest("found errors!");
      saveErrors(request, errors);
    }

    logger.exiting(CLASS_NAME, "execute", forward);

    return forward;
  }
}
