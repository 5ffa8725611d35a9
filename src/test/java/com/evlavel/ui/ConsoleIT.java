package com.evlavel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Test;

/**
 * The integration component screens and the developer page, used as a user does.
 */
public class ConsoleIT {
    private final Browser browser = new Browser();

    private String create(String name, String desc) throws Exception {
        String page = browser.post("/ic/new.action", "name", name, "desc", desc);
        assertTrue(page, page.contains("/ic/detail.action?name=" + name));
        return name;
    }

    @Test
    public void listShowsStoredComponentsInTheLayout() throws Exception {
        String name = create(Browser.unique("List"), "listed");
        String page = browser.get("/ic/list.action");
        assertTrue(page.contains("/ic/detail.action?name=" + name + "\""));
        assertTrue("layout side links", page.contains("/eics/config/menu.action"));
    }

    @Test
    public void createStoresComponentAndRequiresName() throws Exception {
        String name = create(Browser.unique("New"), "a new one");
        File intcomps = new File(System.getProperty("evlavel.home", "target/evlavel-home"),
            "repository/integobj/intcomps.xml");
        assertTrue(new String(java.nio.file.Files.readAllBytes(intcomps.toPath()), "UTF-8").contains(name));
        String page = browser.post("/ic/new.action", "name", "", "desc", "nameless");
        assertTrue(page.contains("A name is required."));
    }

    @Test
    public void detailShowsDescriptionAndNewMethodLinks() throws Exception {
        String name = create(Browser.unique("Detail"), "described here");
        String page = browser.get("/ic/detail.action?name=" + name);
        assertTrue(page.contains("described here"));
        assertTrue(page.contains("/method/new_init.action?icName=" + name));
        page = browser.get("/ic/detail.action?name=" + Browser.unique("Missing"));
        assertTrue(page.contains("was not found"));
        assertTrue("shown over the list", page.contains("Integration Components</h2>"));
        assertEquals(200, browser.status);
    }

    @Test
    public void deleteAsksThenRemoves() throws Exception {
        String name = create(Browser.unique("Gone"), "to delete");
        String page = browser.get("/ic/delete.action?name=" + name);
        assertTrue(page.contains("name='delete' value='true'"));
        page = browser.post("/ic/delete.action", "name", name, "delete", "true");
        assertFalse(page.contains("name=" + name + "\""));
        assertTrue(browser.get("/ic/detail.action?name=" + name).contains("was not found"));
    }

    @Test
    public void developerPageShowsConfigurationAndActs() throws Exception {
        String page = browser.get("/dev.jsp");
        assertTrue(page.contains("SiebelServicesFactory"));
        assertTrue(page.contains("webserver"));
        browser.get("/dev.jsp?ua=100&sp_name=eics.it.probe&sp_value=seen");
        assertTrue(browser.get("/dev.jsp").contains("eics.it.probe"));
        browser.get("/dev.jsp?ua=10");
        assertEquals(302, browser.status);
    }
}
