/*
 * Second step of the transformation wizard. It reads commit and rollback names from the request
 * parameters "_commits<i>" and "_rollbacks<i>", for i below form.getMaxrows(), into a DemoTrans
 * saved in the session as "demoTrans". It then puts the component descriptor and method icons on
 * the request for the detail page. The forward is always "ic_detail", and a failure while loading
 * the component is only logged.
 */
package com.evlavel.ui.actions;

import com.evlavel.eics.component.IntegrationComponent;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.ui.Web;
import com.evlavel.ui.demo.DemoTrans;
import com.evlavel.ui.forms.TransForm;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * create transformation step 2 (commits and rollbacks) action for integration components pages when
 * adding new transformations to an existing IC.
 */
public class TransCreate extends BaseAction {
  private static final String CLASS_NAME = "com.evlavel.ui.actions.TransCreate";
  private static final Logger logger = Logger.getLogger(CLASS_NAME);

  public ActionForward execute(ActionMapping mapping,
                               ActionForm aform,
                               HttpServletRequest request,
                               HttpServletResponse response)
          throws IOException, ServletException
  {
    logger.entering(CLASS_NAME, "execute", aform);
    init(request);
    ActionForward af = mapping.findForward("ic_detail");
    HttpSession session = request.getSession();
    TransForm form = (TransForm)aform;

    Web.systemOutRequest(request);
    
//  this code is for hacking in the DEMO mode control flow
    DemoTrans dt = new DemoTrans(form.getName(), form.getDesc());
    // Rows are read by index from 0 up to maxrows minus 1, and an absent or empty entry is skipped
    // with a warning. With maxrows 3 and only "_commits0" filled, the transaction holds one
    // commit.
    for (int i = 0; i < form.getMaxrows(); ++i) {
      String commit = get("_commits" + i);
      if (null != commit && !"".equals(commit)) {
        logger.fine("adding commit: " + commit);
        dt.addCommit(commit);
      } else {
        logger.warning("missing commit[" + i + "]");
      }
      String rollback = get("_rollbacks" + i);
      if (null != rollback && !"".equals(rollback)) {
        logger.fine("adding rollback: " + rollback);
        dt.addRollback(rollback);
      } else {
        logger.warning("missing rollback[" + i + "]");
      }
    }
    // This replaces any transaction saved earlier in the same session.
    session.setAttribute("demoTrans", dt);
//  end of hack
    
    try {
      IntegrationComponent ic = getIC(request, form.getIcName());

      logger.finest("IntegrationComponent:" + ic);

      IntegrationComponentDesc icd = ic.getDescriptor();
      logger.finest("IntegrationComponentDesc:" + icd);

      Web.setBusinessMethodIcons(request, getResources(request), ic);
      request.setAttribute("icd", icd);
      // Release is skipped if an earlier step throws, because the catch only logs.
      release(request, ic);
    } catch(Exception ex) {
      logger.log(Level.SEVERE, "exception in com.evlavel.ui.actions.TransCreate", ex);
    }
    logger.exiting(CLASS_NAME, "execute", af);
    return af;
  }

}
