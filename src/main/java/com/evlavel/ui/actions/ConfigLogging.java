/*
 * Shows the root logger's level and its handlers. When the user action is "1", it parses the
 * submitted default level, saves it to the logging properties and only then sets it on the root
 * logger. The page gets the root's level name and handler icons, both read after any change, so a
 * failed update leaves the previous level shown.
 */
package com.evlavel.ui.actions;

import com.evlavel.ui.ActionError2;
import com.evlavel.ui.forms.ConfigLoggingForm;
import com.evlavel.util.LoggerUtil;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Configuration screen: the global logging level and the logging handlers. With user action 1
 * the chosen level is saved to the logging properties and applied.
 */
public class ConfigLogging extends BaseAction {
  private static final String CLASS_NAME = "com.evlavel.ui.actions.ConfigLogging";
  private static final Logger logger = Logger.getLogger(CLASS_NAME);

  public ActionForward execute(
    ActionMapping mapping,
    ActionForm aform,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {
    logger.entering(CLASS_NAME, "execute", aform);
    ActionForward forward = mapping.findForward("config_menu");
    ActionErrors errors = new ActionErrors();
    ConfigLoggingForm form = (ConfigLoggingForm) aform;
    Logger root = Logger.getLogger("");
    if ("1".equals(form.getUserAction())) {
      try {
        // String.valueOf accepts any type of default level, and Level.parse takes a number as well
        // as a name, so "800" gives the same level as "INFO".
        Level level = Level.parse(String.valueOf(form.getDefaultLevel()));
        LoggerUtil.saveGlobalLevel(level);
        // Saving comes first, so a save failure leaves the running level unchanged.
        root.setLevel(level);
      } catch (IllegalArgumentException ex) {
        errors.add(ActionErrors.GLOBAL_ERROR, new ActionError2(ex, "error.config.level", form.getDefaultLevel()));
      } catch (Throwable t) {
        errors.add(ActionErrors.GLOBAL_ERROR, new ActionError2(t, "error.config.saving", t.getMessage()));
      }
    }
    // The root logger can have no level of its own, and this is passed to the page as null.
    request.setAttribute("level", root.getLevel() == null ? null : root.getLevel().getName());
    request.setAttribute("icons", LoggerUtil.getHandlerIcons(root.getHandlers(), request.getContextPath()));
    if (!errors.isEmpty()) {
      saveErrors(request, errors);
    }
    logger.exiting(CLASS_NAME, "execute", forward);
    return forward;
  }
}
