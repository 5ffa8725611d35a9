package com.evlavel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/**
 * Business methods on the Siebel adapter through the console: the new-method wizard, the
 * catalog, the schemas, the detail, the edit and the delete.
 */
public class WizardIT {
    private final Browser browser = new Browser();
    private final File schemas = new File(System.getProperty("evlavel.home", "target/evlavel-home"),
        "repository/schemas");

    @Test
    public void wizardCreatesMethodWithStoredSchemas() throws Exception {
        String ic = Wizard.createIc(browser, "Wiz");
        String page = Wizard.start(browser, "findAccounts", false, "Siebel");
        assertTrue(page.contains("name=\"_cprop_url\""));
        assertTrue(Wizard.connect(browser, "sadmin", "Test Connection").contains("Connection succeeded."));
        page = Wizard.connect(browser, "sadmin", null);
        assertTrue(page.contains("<form name='method_iprops'"));
        page = Wizard.interact(browser, "Query", "Sample Account");
        assertTrue(page.contains("iconText'>findAccounts<"));
        assertTrue(new File(schemas, ic + "_findAccounts_RQ.xsd").exists());
        assertTrue(new File(schemas, ic + "_findAccounts_RS.xsd").exists());
    }

    @Test
    public void wizardErrorPaths() throws Exception {
        Wizard.createIc(browser, "WizErr");
        assertTrue(Wizard.start(browser, "", false, "Siebel").contains("A name is required."));
        browser.submit("me_new", null, "name", "m");
        assertTrue(Wizard.connect(browser, "wrong", "Test Connection").contains("invalid user name or password"));
        Wizard.stopSiebel();
        try {
            assertTrue(Wizard.connect(browser, "sadmin", "Test Connection").contains("cannot reach Siebel EAI"));
        } finally {
            Wizard.startSiebel();
        }
    }

    @Test
    public void valuesShownAgainKeepQuotesAndMarkup() throws Exception {
        String url = "jdbc:h2:mem:" + Browser.unique("quoted") + ";DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM '"
            + new File("stubs/siebel-repository.sql").getAbsolutePath() + "'";
        String[] values = {"_cprop_url", Wizard.siebelUrl(), "_cprop_userName", "sadmin", "_cprop_password", "sadmin",
            "_rprop_databaseType", "org.h2.Driver", "_rprop_connectString", url, "_rprop_userName", "sa",
            "_rprop_password", "it's <sa>"};
        Wizard.createIc(browser, "Quote");
        Wizard.start(browser, "typed", false, "Siebel");
        browser.submit("method_cprops", null, values);
        assertTrue("the database is made with that password", Wizard.interact(browser, "Query", "Product").contains("iconText'>typed<"));
        Wizard.start(browser, "shownAgain", false, "Siebel");
        assertTrue(browser.submit("method_cprops", "Test Connection", values).contains("Connection succeeded."));
        browser.submit("method_cprops", null);
        assertTrue(browser.page, Wizard.interact(browser, "Query", "Product").contains("iconText'>shownAgain<"));
    }

    @Test
    public void catalogFillsTheWizard() throws Exception {
        Wizard.createIc(browser, "Cat");
        Wizard.start(browser, "contacts", false, "Siebel");
        Wizard.connect(browser, "sadmin", null);
        Browser catalog = browser.popup("Browse the catalog");
        catalog.follow("Sample");
        String[] picked = catalog.picks("Sample Contact (Siebel Repository)");
        assertEquals("_iprop_intObjectName", picked[0]);
        assertTrue(browser.submit("method_iprops", null, picked).contains("iconText'>contacts<"));
    }

    @Test
    public void detailShowsTheMethodsValues() throws Exception {
        Wizard.createIc(browser, "Det");
        Wizard.newMethod(browser, "addContact", "Insert", "Sample Contact");
        String page = browser.follow("addContact", "/method/detail.action");
        assertTrue(page.contains(Wizard.siebelUrl()));
        assertTrue(page.contains("org.h2.Driver"));
        assertTrue(page.contains(">Sample Contact<"));
        assertTrue(page.contains(">Insert<"));
        assertFalse("passwords are not shown", page.contains("password:</td><td class='value'>sadmin"));
    }

    @Test
    public void schemasAreServedAsXsd() throws Exception {
        Wizard.createIc(browser, "Xsd");
        Wizard.newMethod(browser, "orders", "Query", "Order Entry");
        String request = browser.popup("Request Schema").page;
        assertTrue(request.contains("<xsd:element name=\"REQUEST\">"));
        assertTrue(request.contains("<xsd:element ref=\"ListOfOrderEntry\""));
        assertTrue(request.contains("<xsd:element ref=\"ListOfLineItem\""));
        String response = browser.popup("Response Schema").page;
        assertTrue(response.contains("<xsd:element name=\"RESPONSE\">"));
        assertTrue(response.contains("name=\"IntObjectName\""));
    }

    @Test
    public void editKeepsAnUnchangedMethodAndRegeneratesSchemasForAnotherObject() throws Exception {
        String ic = Wizard.createIc(browser, "Edit");
        Wizard.newMethod(browser, "accounts", "Query", "Sample Account");
        File request = new File(schemas, ic + "_accounts_RQ.xsd");
        String schema = new String(Files.readAllBytes(request.toPath()), "UTF-8");
        browser.follow("Edit", "methodName=accounts");
        browser.submit("method_cprops", null);
        assertTrue(browser.page, browser.submit("method_iprops", null).contains("iconText'>accounts<"));
        assertTrue(browser.follow("accounts", "/method/detail.action").contains(Wizard.repositoryUrl()));
        assertEquals(schema, new String(Files.readAllBytes(request.toPath()), "UTF-8"));

        browser.follow("back");
        browser.follow("Edit", "methodName=accounts");
        browser.submit("method_cprops", null);
        browser.submit("method_iprops", null, "_iprop_intObjectName", "Sample Contact");
        assertTrue(browser.popup("Request Schema").page.contains("<xsd:element ref=\"ListOfSampleContact\""));
    }

    @Test
    public void deleteAsksThenRemovesMethodAndSchemas() throws Exception {
        String ic = Wizard.createIc(browser, "Del");
        Wizard.newMethod(browser, "gone", "Delete", "Product");
        Browser other = new Browser();
        other.get("/ic/list.action");
        other.follow(ic);
        assertTrue(browser.follow("Delete", "methodName=gone").contains("name='delete' value='true'"));
        String page = browser.submit("/method/delete.action", null);
        assertFalse(page.contains("iconText'>gone<"));
        assertFalse(new File(schemas, ic + "_gone_RQ.xsd").exists());
        assertEquals(200, browser.status);
        assertTrue("a link to it then shows why", other.follow("gone", "/method/detail.action").contains("cannot be shown"));
    }
}
