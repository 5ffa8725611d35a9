package com.evlavel.ui;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/**
 * Demo mode (switched on in the tests' eics.xml): demo adapter and catalog, transactions and
 * XSLT uploads.
 */
public class DemoIT {
    private final Browser browser = new Browser();

    @Test
    public void demoAdapterOffersItsCatalogAndTheDemoMethodAnswersFromItsFiles() throws Exception {
        browser.post("/ic/new.action", "name", "DemoQuotes", "desc", "demo");
        assertTrue(browser.get("/method/new_init.action?icName=DemoQuotes").contains("<option value='Demo Stock Quotes'"));
        browser.post("/method/new.action", "icName", "DemoQuotes", "event", "false", "name", "getQuote",
            "desc", "d", "adapterName", "Demo Stock Quotes");
        String page = browser.postMultipart("/method/cprops.action", "icName", "DemoQuotes", "name", "getQuote",
            "desc", "d", "adapterName", "Demo Stock Quotes", "event", "false", "modify", "false", "_cprop_host", "q");
        assertTrue(page.contains("name=\"_iprop_symbol\""));
        assertTrue(browser.get("/method/browse.action?root=true").contains(">NASDAQ</a>"));
        assertTrue(browser.get("/method/browse.action?categoryName=0").contains("_iprop_symbol.value=&#39;GLBX&#39;"));
        page = browser.post("/method/test.action", "icName", "DemoQuotes", "methodName", "getQuote", "__xpath_/REQUEST/Symbol", "ACME");
        assertTrue(page.contains("currency=&quot;USD&quot;&gt;42.17&lt;/Quote&gt;"));
    }

    @Test
    public void transactionOfMethodsShowsOnTheComponent() throws Exception {
        String ic = Wizard.createIc(browser, "Tx");
        Wizard.newMethod(browser, ic, "debit", "Update", "Sample Account");
        String page = browser.get("/trans/init.action?icName=" + ic);
        assertTrue(page.contains("<select name='_commits0'><option value=''></option><option value='debit'>"));
        page = browser.post("/trans/create.action", "icName", ic, "name", "transfer", "desc", "d", "maxrows", "1",
            "_commits0", "debit", "_rollbacks0", "debit");
        assertTrue(page.contains("icons/trans.gif"));
        assertTrue(page.contains("/method/init_test.action?icName=" + ic + "&amp;methodName=transfer"));
    }

    @Test
    public void uploadedXsltShowsWithViewAndDeleteLinks() throws Exception {
        String ic = Wizard.createIc(browser, "Xslt");
        browser.get("/method/new_init.action?icName=" + ic);
        String page = browser.post("/method/new.action", "icName", ic, "event", "false", "name", "toCsv",
            "desc", "as csv", "adapterName", "XSLT Engine");
        assertTrue(page, page.contains("type='file' name='xsltFile'"));
        page = browser.postMultipartFile("/method/cprops.action", "xsltFile", "accounts.xsl",
            "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'/>",
            "icName", ic, "name", "toCsv", "desc", "as csv", "adapterName", "XSLT Engine", "event", "false", "modify", "false");
        assertTrue(page.contains("/method/view.action?icName=" + ic + "&amp;methodName=toCsv\">View XSLT"));
        assertTrue(page.contains("/method/delete.action?icName=" + ic + "&amp;methodName=toCsv\">Delete"));
        page = browser.get("/method/view.action?icName=" + ic + "&methodName=toCsv");
        assertTrue(page.contains("accounts.xsl") && page.contains("as csv"));
    }
}
