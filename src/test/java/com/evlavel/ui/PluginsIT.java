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
        Wizard.start(browser, ic, "contacts", false);
        String page = Wizard.connect(browser, ic, "contacts", "sadmin", null);
        assertTrue(page.contains("name=\"_pprop_proxyName\""));
        page = browser.post("/method/iprops.action", "icName", ic, "name", "contacts", "desc", "d",
            "adapterName", "Siebel", "event", "false", "modify", "false", "_iprop_intObjectName", "Sample Contact",
            "_iprop_repository", "", "_iprop_operation", "Query", "_iprop_messageType", "Integration Object",
            "_pprop_proxyName", "contacts-proxy");
        assertTrue(page.contains(">proxy contacts-proxy (plugin instances: 1)</a>"));
        assertTrue("made once", browser.get("/ic/detail.action?name=" + ic).contains("(plugin instances: 1)"));
    }
}
