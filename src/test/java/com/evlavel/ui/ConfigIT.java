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
    private final File stored = new File(System.getProperty("evlavel.home", "target/evlavel-home"),
        "config/logging.properties");

    private String stored() throws Exception {
        return new String(Files.readAllBytes(stored.toPath()), "UTF-8");
    }

    @Test
    public void globalLevelIsShownSavedAndApplied() throws Exception {
        String page = browser.get("/config/menu.action");
        assertTrue(page.contains("/config/handler.action?handlerIndex=0\">ConsoleHandler ("));
        try {
            page = browser.post("/config/menu.action", "userAction", "1", "defaultLevel", "WARNING");
            assertTrue(page.contains("<option value='WARNING' selected>"));
            assertTrue(stored().contains(".level=WARNING"));
            assertTrue(browser.post("/config/menu.action", "userAction", "1", "defaultLevel", "LOUD")
                .contains("Unknown logging level: LOUD"));
        } finally {
            browser.post("/config/menu.action", "userAction", "1", "defaultLevel", "INFO");
        }
    }

    @Test
    public void handlerLevelAndFormatterAreShownAndSaved() throws Exception {
        String page = browser.get("/config/handler.action?handlerIndex=0");
        assertTrue(page.contains("java.util.logging.ConsoleHandler"));
        try {
            page = browser.post("/config/handler.action", "handlerIndex", "0", "level", "FINE",
                "formatter", "java.util.logging.XMLFormatter");
            assertTrue(page.contains("<option value='FINE' selected>"));
            assertTrue(stored().contains("java.util.logging.ConsoleHandler.formatter=java.util.logging.XMLFormatter"));
            assertTrue(browser.get("/config/menu.action").contains("ConsoleHandler (FINE)"));
        } finally {
            browser.post("/config/handler.action", "handlerIndex", "0", "level", "INFO",
                "formatter", "java.util.logging.SimpleFormatter");
        }
        assertTrue(browser.get("/config/handler.action?handlerIndex=9").contains("There is no logging handler 9."));
    }
}
