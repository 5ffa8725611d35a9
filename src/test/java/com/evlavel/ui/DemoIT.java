/*
 * Covers demo mode through the console: a demo method built with the wizard and answered from demo
 * files, a transaction of methods, and an XSLT upload. The first test also checks that the demo
 * method exists for the session only. No file under repository/integobj may mention it, and a
 * fresh browser must not see it.
 */
package com.evlavel.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/**
 * Demo mode (switched on in the tests' eics.xml): the demo method with the demo adapter and
 * catalog, transactions and XSLT uploads.
 */
public class DemoIT {
    private final Browser browser = new Browser();

    @Test
    public void demoMethodIsMadeThroughTheWizardAndAnswersFromItsFilesForTheSession() throws Exception {
        // The result is ignored because the component may already exist; the test then opens it
        // from the list either way.
        Wizard.newIc(browser, "DemoQuotes"); // demo.xml's component; an earlier run may have made it
        browser.get("/ic/list.action");
        browser.follow("DemoQuotes");
        assertTrue(Wizard.start(browser, "getQuote", false, "Demo Stock Quotes").contains("name=\"_cprop_host\""));
        browser.submit("method_cprops", null, "_cprop_host", "quotes.example");
        // The catalog opens in a second browser, and the values its picks call returns for Globex
        // are submitted with the main browser's method_iprops form.
        Browser catalog = browser.popup("Browse the catalog");
        catalog.follow("NASDAQ");
        String page = browser.submit("method_iprops", null, catalog.picks("Globex"));
        assertTrue(page, page.contains("iconText'>getQuote<"));
        assertTrue(browser.popup("Request Schema", "methodName=getQuote").page.contains("name=\"Symbol\""));
        browser.follow("Test", "methodName=getQuote");
        // The test form sets the Symbol element by its XPath. The answer is shown escaped, which
        // is why the expected text contains &quot; and &lt;.
        page = browser.submit("method_test", null, "__xpath_/REQUEST/Symbol", "ACME");
        assertTrue(page, page.contains("currency=&quot;USD&quot;&gt;42.17&lt;/Quote&gt;"));

        File stored = new File(System.getProperty("evlavel.home", "target/evlavel-home"), "repository/integobj");
        // Reads each file in the repository folder; none may contain the method name.
        for (File f : stored.listFiles()) {
            assertFalse("never stored", new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("getQuote"));
        }
        // A new browser has a new session, so the method must be absent there.
        Browser later = new Browser();
        later.get("/ic/list.action");
        assertFalse("for the session only", later.follow("DemoQuotes").contains("getQuote"));
    }

    @Test
    public void transactionOfMethodsShowsOnTheComponent() throws Exception {
        String ic = Wizard.createIc(browser, "Tx");
        Wizard.newMethod(browser, "debit", "Update", "Sample Account");
        String page = browser.follow("New Transaction");
        // The new transaction page offers the component's methods in commit select 0, after an
        // empty option.
        assertTrue(page.contains("<select name='_commits0'><option value=''></option><option value='debit'>"));
        page = browser.submit("trans_new", null, "name", "transfer", "desc", "d", "_commits0", "debit", "_rollbacks0", "debit");
        assertTrue(page.contains("icons/trans.gif"));
        assertTrue(page.contains("/method/init_test.action?icName=" + ic + "&amp;methodName=transfer"));
    }

    @Test
    public void uploadedXsltShowsWithViewAndDeleteLinks() throws Exception {
        String ic = Wizard.createIc(browser, "Xslt");
        String page = Wizard.start(browser, "toCsv", false, "XSLT Engine");
        assertTrue(page, page.contains("type='file' name='xsltFile'"));
        // Uploads a minimal stylesheet as accounts.xsl. The page must then link to viewing and
        // deleting it, with &amp; between the query parameters in the HTML.
        page = browser.submitFile("method_cprops", null, "accounts.xsl",
            "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'/>");
        assertTrue(page.contains("/method/view.action?icName=" + ic + "&amp;methodName=toCsv\">View XSLT"));
        assertTrue(page.contains("/method/delete.action?icName=" + ic + "&amp;methodName=toCsv\">Delete"));
        page = browser.follow("View XSLT");
        assertTrue(page.contains("accounts.xsl") && page.contains("a test method"));
    }
}
