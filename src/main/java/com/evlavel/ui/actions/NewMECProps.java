/*
 * Second wizard step. It reads the BusinessMethodDesc kept in the session under "bmd" and opens
 * the named integration component through getIC. If an XSLT file was uploaded, a DemoXslt is
 * recorded in the session's DemoXslts list and the flow returns to the component detail page.
 * Otherwise Web.setIProps prepares the interaction-properties page. The component is released in a
 * finally block, and the form, the descriptor and any errors are put on the request on every path.
 */
package com.evlavel.ui.actions;

import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.ui.ActionError2;
import com.evlavel.ui.Web;
import com.evlavel.ui.demo.DemoXslt;
import com.evlavel.ui.demo.DemoXslts;
import com.evlavel.ui.forms.NewMECPropsForm;

import java.io.IOException;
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
 * step 2 (configure connection properties) b.m. wizard
 */
public class NewMECProps extends BaseAction {
  private static final String CLASS_NAME = "NewMECProps";
  private static final Logger logger = Logger.getLogger(CLASS_NAME);

  public ActionForward execute(ActionMapping mapping,
                               ActionForm aform,
                               HttpServletRequest request,
                               HttpServletResponse response)
                        throws IOException, ServletException
  {
    logger.entering(CLASS_NAME, "execute", aform);
    init(request);
    // This stays the result unless the upload branch switches to "ic_detail", so after an
    // exception the errors are shown on the interaction-properties page.
    ActionForward forward = mapping.findForward("method_iprops");
    ActionErrors errors = new ActionErrors();
    HttpSession session = request.getSession();
    NewMECPropsForm form = (NewMECPropsForm)aform;
    String icName = form.getIcName();
    // This can be null when the session no longer holds "bmd"; it is passed on here without a
    // check.
    BusinessMethodDesc bmd = (BusinessMethodDesc)session.getAttribute("bmd");
    logger.finest("BusinessMethodDesc:" + bmd);
    IntegrationComponent ic = null;
    try {
      ic = getIC(request, icName);
      logger.finest("IntegrationComponent:" + ic);

      // HACK FOR DEMO - an uploaded xslt file is registered as a demo transformation

      if (null != form.getXsltFile() && !"".equals(form.getXsltFile().getFileName())) {
        // The list is created on first use, so one DemoXslts list collects every upload in the
        // session; TransInit later reads the names from it.
        DemoXslts dxs = (DemoXslts)session.getAttribute("demoXslts");
        if (null == dxs) {
          dxs = new DemoXslts();
          session.setAttribute("demoXslts", dxs);
        }
        DemoXslt dx = new DemoXslt();
        dx.setName(form.getName());
        dx.setDesc(form.getDesc());
        dx.setFilename(form.getXsltFile().getFileName());
        dxs.addXslt(dx);

        IntegrationComponentDesc icd = ic.getDescriptor();
        request.setAttribute("icd", icd);
        Web.setBusinessMethodIcons(request, getResources(request), ic);
        forward = mapping.findForward("ic_detail");
      } else {
        Web.setIProps(request, bmd);
      }
    } catch(Throwable t) {
      logger.log(Level.WARNING, "throwable with cprops", t);
      errors.add(ActionErrors.GLOBAL_ERROR,
                 new ActionError2(t, "error.method.configIProps", t.getMessage()));
    } finally {
      // This runs even when getIC threw, in which case ic is still null when it is released.
      release(request, ic);
    }
    request.setAttribute("nmForm", form);
    request.setAttribute("method", bmd);
    saveErrors(request, errors);
    logger.exiting(CLASS_NAME, "execute", forward);
    return forward;
  }
}
