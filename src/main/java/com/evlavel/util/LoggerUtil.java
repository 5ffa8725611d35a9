/*
 * Reads and writes the logging properties through the repository's logging DAO, and builds UI
 * items for logging configuration. Each save helper fetches the full current property set, changes
 * one or two keys, and writes the whole set back through saveLoggingProperties, so keys it doesn't
 * touch keep their stored values. getHandlerIcons turns an array of handlers into linked icons
 * addressed by array index, and getLevelProperty offers the nine standard levels as choices.
 */
package com.evlavel.util;

import com.evlavel.common.Property;
import com.evlavel.eics.repository.LoggingPropsDAO;
import com.evlavel.eics.repository.Repository;
import com.evlavel.eics.repository.RepositoryException;
import com.evlavel.eics.repository.RepositoryFactory;
import com.evlavel.ui.Icon;

import java.io.IOException;
import java.util.Properties;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggerUtil {

    /**
     * A literal equal to this class's qualified name; it names the logger and is the source class
     * in the entering and exiting records.
     */
    public static final String CLASS_NAME =
            "com.evlavel.util.LoggerUtil";
    /**
     * Logger named after this class, so its level can be set with the
     * "com.evlavel.util.LoggerUtil.level" key.
     */
    public static final Logger logger = Logger.getLogger(CLASS_NAME);
    /** Names of the standard logging levels. */
    public static final String[] logLevels = {
            Level.ALL.getName(),
            Level.FINEST.getName(),
            Level.FINER.getName(),
            Level.FINE.getName(),
            Level.CONFIG.getName(),
            Level.INFO.getName(),
            Level.WARNING.getName(),
            Level.SEVERE.getName(),
            Level.OFF.getName()
    };

    public LoggerUtil() {
    }

    /**
     * Gets the EICS logging properties.
     */
    public static Properties getLoggingProps() throws RepositoryException, IOException {
        // A repository and DAO are looked up on each call, and the returned Properties is what the
        // save helpers change before writing it back.
        Repository rep = RepositoryFactory.getRepository();
        LoggingPropsDAO lpdao = rep.getLoggingPropsDAO();
        return lpdao.getLoggingProperties();
    }

    /**
     * Saves logging properties.
     */
    public static void saveLoggingProperties(Properties loggerProperties)
            throws IOException, RepositoryException {
        // If the DAO save throws, the exiting record is not written and the exception reaches the
        // caller.
        logger.entering(CLASS_NAME, "saveLoggingProperties");
        Repository rep = RepositoryFactory.getRepository();
        LoggingPropsDAO lpdao = rep.getLoggingPropsDAO();
        lpdao.saveLoggingProperties(loggerProperties);
        logger.exiting(CLASS_NAME, "saveLoggingProperties");
    }

    /** This is used for setting ".level" */
    public static void saveGlobalLevel(Level level)
            throws IOException, RepositoryException {
        logger.config("saving global logging level as: " + level);
        // The config message is logged before this check, so a null level is logged as "null"
        // before the exception; WARNING, for example, is stored as ".level=WARNING".
        if (level == null) {
            throw new NullPointerException(
                    "Level is null. Cannot save logging properties.");
        }
        Properties logprops = getLoggingProps();
        logprops.setProperty(".level", level.getName());
        saveLoggingProperties(logprops);
    }

    /**
     * used for setting handler's ".level" and ".formatter" properties.
     */
    public static void saveHandlerProps(Handler handler) throws IOException,
            RepositoryException {
        logger.config("saving logging handler properties for handler: " + handler);
        if (handler == null) {
            throw new NullPointerException(
                    "Handler is null. Cannot save logging properties.");
        }
        Properties logprops = getLoggingProps();
        // The key prefix uses the runtime class, so a subclass of FileHandler gets its own keys
        // rather than FileHandler's.
        String cname = handler.getClass().getName();
        // The handler's level and formatter must be non-null; a ConsoleHandler at FINE with a
        // SimpleFormatter gives "java.util.logging.ConsoleHandler.level=FINE" and a ".formatter"
        // key naming SimpleFormatter's class.
        logprops.setProperty(cname + ".level", handler.getLevel().getName());
        logprops.setProperty(cname + ".formatter",
                handler.getFormatter().getClass().getName());
        saveLoggingProperties(logprops);
    }

    public static Icon[] getHandlerIcons(Handler[] handlers, String contextPath) {
        // Icon i describes handler i, and the link carries that index, so the handler page must
        // read the same array in the same order.
        Icon[] icons = new Icon[handlers.length];
        for (int i = 0; i < handlers.length; i++) {
            String src = "unsupported_handler.gif";
            String text = handlers[i].getClass().getName();
            // default label is the simple class name, e.g. "SomethingHandler (FINEST)"
            text = text.substring(text.lastIndexOf(".") + 1);
            // Subclasses also match these checks and get the base name and icon; any other class,
            // e.g. com.x.MyHandler at FINEST, shows "MyHandler (FINEST)" with the unsupported
            // icon.
            if (handlers[i] instanceof ConsoleHandler) {
                text = "ConsoleHandler";
                src = "console_handler.gif";
            }
            if (handlers[i] instanceof FileHandler) {
                text = "FileHandler";
                src = "file_handler.gif";
            }
            text = text + " (" + handlers[i].getLevel().getName() + ")";
            // With contextPath "/app" and i = 2 this gives
            // "/app/config/handler.action?handlerIndex=2".
            String href = contextPath + "/config/handler.action?handlerIndex=" + i;
            icons[i] = new Icon(src, href, text);
            icons[i].setAlt(handlers[i].getClass().getName());
        }
        return icons;
    }

    public static Property getLevelProperty() {
        // Items go from least to most severe, each with the level's own name as its value.
        Property levelProp = new Property("level", "Level");
        levelProp.addItem("ALL", Level.ALL.getName());
        levelProp.addItem("FINEST", Level.FINEST.getName());
        levelProp.addItem("FINER", Level.FINER.getName());
        levelProp.addItem("FINE", Level.FINE.getName());
        levelProp.addItem("CONFIG", Level.CONFIG.getName());
        levelProp.addItem("INFO", Level.INFO.getName());
        levelProp.addItem("WARNING", Level.WARNING.getName());
        levelProp.addItem("SEVERE", Level.SEVERE.getName());
        levelProp.addItem("OFF", Level.OFF.getName());
        return levelProp;
    }
}
