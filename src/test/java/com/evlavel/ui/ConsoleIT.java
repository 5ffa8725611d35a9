/*
 * Exercises listing, creating and deleting integration components, and the developer page, through
 * Browser and the Wizard helper. It checks the rendered HTML, the HTTP status and the intcomps.xml
 * repository file. Each test that needs a component makes one with Wizard.createIc and uses the
 * name that call returns.
 */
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

    @Test
    public void listShowsStoredComponentsInTheLayout() throws Exception {
        String name = Wizard.createIc(browser, "List");
        String page = browser.follow(null, "/ic/list.action");
        assertTrue(page.contains("/ic/detail.action?name=" + name + "\""));
        assertTrue("layout side links", page.contains("/eics/config/menu.action"));
    }

    @Test
    public void createStoresComponentAndRequiresName() throws Exception {
        String name = Wizard.createIc(browser, "New");
        File intcomps = new File(System.getProperty("evlavel.home", "target/evlavel-home"),
            "repository/integobj/intcomps.xml");
        // The name must appear in the repository file under the home directory, which shows that
        // the create was stored and not only shown.
        assertTrue(new String(java.nio.file.Files.readAllBytes(intcomps.toPath()), "UTF-8").contains(name));
        assertTrue(browser.page.contains("made by a test"));
        // An empty name must be refused with a message on the page.
        assertTrue(Wizard.newIc(browser, "").page.contains("A name is required."));
    }

    @Test
    public void deleteAsksThenRemovesAndALinkToItThenFindsNothing() throws Exception {
        String name = Wizard.createIc(browser, "Gone");
        // A second browser loads the list before the delete, so that it can later follow the old
        // link to the removed component.
        Browser other = new Browser();
        other.get("/ic/list.action");
        String page = browser.follow("delete");
        assertTrue(page.contains("name='delete' value='true'"));
        // Posting the confirmation form deletes the component; the list that comes back must no
        // longer link to it.
        page = browser.submit("/ic/delete.action", null);
        assertFalse(page.contains("name=" + name + "\""));
        // Following the old link must show a not-found message above the list, with status 200 and
        // not an error status.
        page = other.follow(name);
        assertTrue(page.contains("was not found"));
        assertTrue("shown over the list", page.contains("Integration Components</h2>"));
        assertEquals(200, other.status);
    }

    @Test
    public void developerPageShowsConfigurationAndActs() throws Exception {
        String page = browser.get("/dev.jsp");
        assertTrue(page.contains("SiebelServicesFactory"));
        assertTrue(page.contains("webserver"));
        assertTrue(browser.submit("sysprop", null, "sp_name", "eics.it.probe", "sp_value", "seen").contains("eics.it.probe"));
        // The log link must answer with a redirect, status 302, rather than a page.
        browser.follow("log---");
        assertEquals(302, browser.status);
    }
}
