package com.evlavel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Test;

/**
 * Business methods on the Siebel adapter through the console: the new-method wizard, the
 * catalog, the schemas, the detail and the delete.
 */
public class WizardIT {
    private final Browser browser = new Browser();
    private final File schemas = new File(System.getProperty("evlavel.home", "target/evlavel-home"),
        "repository/schemas");

    @Test
    public void wizardCreatesMethodWithStoredSchemas() throws Exception {
        String ic = Wizard.createIc(browser, "Wiz");
        String page = browser.get("/method/new_init.action?icName=" + ic);
        assertTrue(page.contains("<option value='Siebel'"));
        page = Wizard.start(browser, ic, "findAccounts", false);
        assertTrue(page.contains("name=\"_cprop_url\""));
        assertTrue(Wizard.connect(browser, ic, "findAccounts", "sadmin", "Test Connection").contains("Connection succeeded."));
        page = Wizard.connect(browser, ic, "findAccounts", "sadmin", null);
        assertTrue(page.contains("<form name='method_iprops'"));
        page = Wizard.interact(browser, ic, "findAccounts", "Query", "Sample Account");
        assertTrue(page.contains("iconText'>findAccounts<"));
        assertTrue(new File(schemas, ic + "_findAccounts_RQ.xsd").exists());
        assertTrue(new File(schemas, ic + "_findAccounts_RS.xsd").exists());
    }

    @Test
    public void wizardErrorPaths() throws Exception {
        String ic = Wizard.createIc(browser, "WizErr");
        assertTrue(Wizard.start(browser, ic, "", false).contains("A name is required."));
        Wizard.start(browser, ic, "m", false);
        assertTrue(Wizard.connect(browser, ic, "m", "wrong", "Test Connection").contains("invalid user name or password"));
        Wizard.stopSiebel();
        try {
            assertTrue(Wizard.connect(browser, ic, "m", "sadmin", "Test Connection").contains("cannot reach Siebel EAI"));
        } finally {
            Wizard.startSiebel();
        }
    }

    @Test
    public void catalogBrowsesRepositoryAndFillsTheWizard() throws Exception {
        String ic = Wizard.createIc(browser, "Cat");
        Wizard.start(browser, ic, "m", false);
        Wizard.connect(browser, ic, "m", "sadmin", null);
        String root = browser.get("/method/browse.action?root=true");
        assertTrue(root.contains(">Sample</a>"));
        assertTrue(root.contains(">Order</a>"));
        assertTrue("one-word objects sit at the root", root.contains(">Product (Siebel Repository)</a>"));
        int sample = root.indexOf(">Sample</a>") > root.indexOf(">Order</a>") ? 1 : 0;
        String category = browser.get("/method/browse.action?categoryName=" + sample);
        assertTrue(category.contains("_iprop_intObjectName.value=&#39;Sample Contact&#39;"));
        assertFalse("inactive objects are left out", category.contains("Sample Retired"));
    }

    @Test
    public void detailShowsTheMethodsValues() throws Exception {
        String ic = Wizard.createIc(browser, "Det");
        Wizard.newMethod(browser, ic, "addContact", "Insert", "Sample Contact");
        String page = browser.get("/method/detail.action?icName=" + ic + "&name=addContact");
        assertTrue(page.contains(Wizard.siebelUrl()));
        assertTrue(page.contains("org.h2.Driver"));
        assertTrue(page.contains(">Sample Contact<"));
        assertTrue(page.contains(">Insert<"));
        assertFalse("passwords are not shown", page.contains("password:</td><td class='value'>sadmin"));
    }

    @Test
    public void schemasAreServedAsXsd() throws Exception {
        String ic = Wizard.createIc(browser, "Xsd");
        Wizard.newMethod(browser, ic, "orders", "Query", "Order Entry");
        String request = browser.get("/method/viewSchema.action?icName=" + ic + "&methodName=orders&type=request");
        assertTrue(request.contains("<xsd:element name=\"REQUEST\">"));
        assertTrue(request.contains("<xsd:element ref=\"ListOfOrderEntry\""));
        assertTrue(request.contains("<xsd:element ref=\"ListOfLineItem\""));
        String response = browser.get("/method/viewSchema.action?icName=" + ic + "&methodName=orders&type=response");
        assertTrue(response.contains("<xsd:element name=\"RESPONSE\">"));
        assertTrue(response.contains("name=\"IntObjectName\""));
    }

    @Test
    public void deleteAsksThenRemovesMethodAndSchemas() throws Exception {
        String ic = Wizard.createIc(browser, "Del");
        Wizard.newMethod(browser, ic, "gone", "Delete", "Product");
        assertTrue(browser.get("/method/delete.action?icName=" + ic + "&methodName=gone").contains("name='delete' value='true'"));
        String page = browser.post("/method/delete.action", "icName", ic, "methodName", "gone", "delete", "true");
        assertFalse(page.contains("iconText'>gone<"));
        assertFalse(new File(schemas, ic + "_gone_RQ.xsd").exists());
        assertEquals(200, browser.status);
    }
}
