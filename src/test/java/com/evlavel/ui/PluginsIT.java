/*
 * Walks the new-method wizard and the component page with the tests' RecordingPlugin. It checks
 * that the plugin asks for its own property, is made once and adds a link. It also checks that a
 * plugin failure while editing is reported and that the method stays on the component.
 */
package com.evlavel.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The tests' plugin (RecordingPlugin, in the tests' eics.xml) in the new-method wizard and on
 * the component page.
 */
public class PluginsIT {
    private final Browser browser = new Browser();

    @Test
    public void pluginAsksForItsPropertiesHearsOfTheMethodAndAddsLinks() throws Exception {
        String ic = Wizard.createIc(browser, "Plug");
        Wizard.start(browser, "contacts", false, "Siebel");
        // After connecting with the given user name, the wizard must show the plugin's _pprop_
        // field.
        String page = Wizard.connect(browser, "sadmin", null);
        assertTrue(page.contains("name=\"_pprop_proxyName\""));
        page = browser.submit("method_iprops", null, "_iprop_intObjectName", "Sample Contact",
            "_pprop_proxyName", "contacts-proxy");
        assertTrue(page.contains(">proxy contacts-proxy (plugin instances: 1)</a>"));
        browser.follow(null, "/ic/list.action");
        assertTrue("made once", browser.follow(ic).contains("(plugin instances: 1)"));

        browser.follow("Edit", "methodName=contacts");
        browser.submit("method_cprops", null);
        // The proxy name taken makes the plugin fail, and the page must name the plugin and show
        // its message.
        assertTrue(browser.submit("method_iprops", null, "_pprop_proxyName", "taken").contains("Plugin Recording Plugin failed: proxy name taken"));
        browser.follow(null, "/ic/list.action");
        assertTrue("an edited method stays", browser.follow(ic).contains("iconText'>contacts<"));
    }
}
