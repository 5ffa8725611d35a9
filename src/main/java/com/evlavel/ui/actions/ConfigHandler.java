/*
 * Shows and changes the settings of one handler of the root logger, picked by its position in the
 * array that getHandlers returns. When the form carries a level, the level is parsed and the
 * formatter class is instantiated first, then both are applied to the handler and saved. The form
 * is then refilled from the handler itself. An index outside the array sends the user back to the
 * config menu with an error instead.
 */
package com.evlavel.ui.actions;

import com.evlavel.ui.ActionError2;
import com.evlavel.ui.forms.ConfigHandlerForm;
import com.evlavel.util.LoggerUtil;
import java.io.IOException;
import java.util.logging.Formatter;
import java.util.logging.Handler;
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
 * Configuration screen of one logging handler (by its index among the handlers of the root
 * logger): its level and formatter; given a level, both are saved to the logging properties and
 * applied.
 */
public class ConfigHandler extends BaseAction {
  private static final String CLASS_NAME = "com.evlavel.ui.actions.ConfigHandler";
  private static final Logger logger = Logger.getLogger(CLASS_NAME);

  public ActionForward execute(
    ActionMapping mapping,
    ActionForm aform,
    HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException {
    logger.entering(CLASS_NAME, "execute", aform);
    ActionForward forward = mapping.findForward("config_handler");
    ActionErrors errors = new ActionErrors();
    ConfigHandlerForm form = (ConfigHandlerForm) aform;
    Handler[] handlers = Logger.getLogger("").getHandlers();
    int index = Integer.parseInt(form.getHandlerIndex());
    // With two handlers, indexes 0 and 1 are accepted, while 2 or -1 forward to config_menu with
    // the error.
    if (index < 0 || index >= handlers.length) {
      errors.add(ActionErrors.GLOBAL_ERROR, new ActionError2(null, "error.config.handlerIndex", form.getHandlerIndex()));
      forward = mapping.findForward("config_menu");
    } else {
      Handler handler = handlers[index];
      if (form.getLevel() != null) {
        try {
          Level level = Level.parse(form.getLevel());
          // Both the level and the formatter are built before any setter runs, so a bad level name
          // or a missing formatter class leaves the handler unchanged.
          Formatter formatter = (Formatter) Class.forName(form.getFormatter()).newInstance();
          handler.setLevel(level);
          handler.setFormatter(formatter);
          // Saving comes after applying, so if saving fails the handler keeps the new settings for
          // this run while the saved properties keep the old ones.
          LoggerUtil.saveHandlerProps(handler);
        } catch (IllegalArgumentException ex) {
          // Reached for an unknown level name from Level.parse; other failures, such as a missing
          // formatter class or a save error, go to the saving error below.
          errors.add(ActionErrors.GLOBAL_ERROR, new ActionError2(ex, "error.config.level", form.getLevel()));
        } catch (Throwable t) {
          errors.add(ActionErrors.GLOBAL_ERROR, new ActionError2(t, "error.config.saving", t.getMessage()));
        }
      }
      form.setHandler(handler.getClass().getName());
      // Reads back from the handler rather than the submitted form, so after a failed update the
      // page shows the values still in effect.
      form.setLevel(handler.getLevel().getName());
      // A handler may have no formatter, which is shown as null.
      form.setFormatter(handler.getFormatter() == null ? null : handler.getFormatter().getClass().getName());
      request.setAttribute("handlerForm", form);
    }
    if (!errors.isEmpty()) {
      saveErrors(request, errors);
    }
    logger.exiting(CLASS_NAME, "execute", forward);
    return forward;
  }
}
