/*
 * Drives the logging configuration pages through a Browser and checks each change twice: on the
 * returned page and in the logging.properties file under the home directory. Each test opens the
 * menu from the component list, submits a form and asserts. Its finally block then reopens the
 * menu and submits INFO again, and for the handler also SimpleFormatter, so that later tests start
 * from that state.
 */
package com.evlavel.ui;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/**
 * The configuration screens: the global logging level and a logging handler.
 */
public class ConfigIT {
    private final Browser browser = new Browser();
    /**
     * The file the saved settings land in: the evlavel.home system property, or
     * target/evlavel-home when it is unset, followed by config/logging.properties.
     */
    private final File stored = new File(System.getProperty("evlavel.home", "target/evlavel-home"),
        "config/logging.properties");

    /**
     * Reads the whole file as UTF-8 on each call, so it sees what the last submit wrote.
     */
    private String stored() throws Exception {
        return new String(Files.readAllBytes(stored.toPath()), "UTF-8");
    }

    /** "Configuration" in the side links. */
    private String menu() throws Exception {
        browser.get("/ic/list.action");
        return browser.follow(null, "/config/menu.action");
    }

    @Test
    public void globalLevelIsShownSavedAndApplied() throws Exception {
        // The menu must list handler 0 as ConsoleHandler with its level in parentheses; the
        // handler test depends on that index.
        assertTrue(menu().contains("/config/handler.action?handlerIndex=0\">ConsoleHandler ("));
        try {
            String page = browser.submit("config_menu", null, "defaultLevel", "WARNING");
            assertTrue(page.contains("<option value='WARNING' selected>"));
            assertTrue(stored().contains(".level=WARNING"));
        } finally {
            // The menu is reopened before the reset, so the reset submits the menu form even when
            // an assertion failed while another page was shown.
            menu();
            browser.submit("config_menu", null, "defaultLevel", "INFO");
        }
    }

    @Test
    public void handlerLevelAndFormatterAreShownAndSaved() throws Exception {
        menu();
        assertTrue(browser.follow(null, "handlerIndex=0").contains("java.util.logging.ConsoleHandler"));
        try {
            String page = browser.submit("config_handler", null, "level", "FINE", "formatter", "java.util.logging.XMLFormatter");
            assertTrue(page.contains("<option value='FINE' selected>"));
            assertTrue(stored().contains("java.util.logging.ConsoleHandler.formatter=java.util.logging.XMLFormatter"));
            assertTrue(browser.follow("all handlers").contains("ConsoleHandler (FINE)"));
        } finally {
            menu();
            browser.follow(null, "handlerIndex=0");
            browser.submit("config_handler", null, "level", "INFO", "formatter", "java.util.logging.SimpleFormatter");
        }
    }
}
