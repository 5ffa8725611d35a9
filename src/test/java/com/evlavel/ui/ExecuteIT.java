/*
 * Runs business methods of one component, made once for the class, in three ways: the console's
 * test page, the /execute and /ExecuteServlet URLs, and IntegrationComponentHTTPClient.
 * createMethods makes the component with an insert and a query method on Sample Contact. All tests
 * share the static browser and component name, which is why the test that stops the back end
 * restarts it in finally. contact builds the request document that tests here and in EventsIT
 * send.
 */
package com.evlavel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlavel.eics.http.IntegrationComponentHTTPClient;
import com.evlavel.xml.XMLUtil;
import java.net.URL;
import org.jdom.Document;
import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Executing business methods of the Siebel adapter: the console's test page, ExecuteServlet and
 * the HTTP client, against the Siebel stand-in.
 */
public class ExecuteIT {
    /**
     * Static so that the component made in createMethods can be reached from every test, since
     * JUnit makes a new instance for each test.
     */
    private static final Browser browser = new Browser();
    private static String ic;

    @BeforeClass
    public static void createMethods() throws Exception {
        ic = Wizard.createIc(browser, "Exec");
        Wizard.newMethod(browser, "addContact", "Insert", "Sample Contact");
        Wizard.newMethod(browser, "findContacts", "Query", "Sample Contact");
    }

    /**
     * The names are placed into the XML without escaping, so they must not contain markup
     * characters.
     */
    static String contact(String firstName, String lastName) {
        return "<REQUEST><ListOfSampleContact><Contact><FirstName>" + firstName + "</FirstName><LastName>"
            + lastName + "</LastName></Contact></ListOfSampleContact></REQUEST>";
    }

    /**
     * Host and port come from Browser.BASE, so the client reaches the same server as the browser.
     */
    static IntegrationComponentHTTPClient client() throws Exception {
        URL base = new URL(Browser.BASE);
        return new IntegrationComponentHTTPClient(base.getHost(), base.getPort());
    }

    @Test
    public void testPageBuildsRequestFromSchemaAndSavesIt() throws Exception {
        // Field names on the test page are __xpath_ followed by the element path; this prefix
        // covers the Contact fields.
        String x = "__xpath_/REQUEST/ListOfSampleContact/Contact/";
        browser.get("/ic/list.action");
        browser.follow(ic);
        String page = browser.follow("Test", "methodName=addContact");
        assertTrue(page.contains("name='" + x + "FirstName'"));
        // saveAs stores the filled request under the name ada, which the page offers as a link
        // after test again.
        page = browser.submit("method_test", null, x + "FirstName", "Ada", x + "LastName", "Lovelace", "saveAs", "ada");
        assertTrue(page, page.contains("&lt;FirstName&gt;Ada&lt;/FirstName&gt;"));
        assertTrue("the stand-in gave an Id", page.contains("&lt;Id&gt;1-"));
        String request = browser.popup("request document").page;
        assertTrue(request.contains("<Contact><FirstName>Ada</FirstName><LastName>Lovelace</LastName></Contact>"));
        assertTrue(browser.popup("response document").page.startsWith("<?xml"));
        browser.follow("test again");
        // Loading the saved request must fill the form with its last name again.
        assertTrue(browser.follow("ada").contains("value='Lovelace'"));
    }

    @Test
    public void testPageReportsStoppedSiebel() throws Exception {
        browser.get("/ic/list.action");
        browser.follow(ic);
        browser.follow("Test", "methodName=findContacts");
        // The back end is stopped only after the test page is open, and it is restarted in finally
        // so that the shared component works for the other tests.
        Wizard.stopSiebel();
        try {
            assertTrue(browser.submit("method_test", null).contains("The method failed:"));
        } finally {
            Wizard.startSiebel();
        }
    }

    @Test
    public void executeServletAnswersTheResponseDocument() throws Exception {
        // One contact is inserted first, so the query below has a Turing row to find.
        browser.post("/execute?icName=" + ic + "&mName=addContact", "request", contact("Alan", "Turing"));
        String answer = browser.post("/ExecuteServlet?icName=" + ic + "&mName=findContacts", "request", contact("Alan", ""));
        assertEquals(answer, 200, browser.status);
        assertTrue(answer.contains("<LastName>Turing</LastName>"));
        // An unknown component must give status 500 with the exception name in the body.
        answer = browser.post("/execute?icName=NoSuch" + ic + "&mName=findContacts", "request", contact("", ""));
        assertEquals(500, browser.status);
        assertTrue(answer.contains("IntegrationComponentNotFoundException"));
    }

    @Test
    public void connectionRequestInfoFromParametersIsUsed() throws Exception {
        // The _cri parameters name a connection request info class and its properties. The
        // password value is appended for each request.
        String cri = "&_cri=com.evlavel.ra.siebel.eai.spi.SiebelConnectionRequestInfo&_criurl=" + Wizard.siebelUrl()
            + "&_criuserName=sadmin&_cripassword=";
        String answer = browser.post("/execute?icName=" + ic + "&mName=findContacts" + cri + "wrong", "request", contact("", ""));
        assertTrue(answer.contains("invalid user name or password"));
        // A wrong password fails and the right one succeeds. After another wrong one, a request
        // without _cri must still get 200, so the override must not stay on the method's
        // connection.
        browser.post("/execute?icName=" + ic + "&mName=findContacts" + cri + "sadmin", "request", contact("", ""));
        assertEquals(200, browser.status);
        browser.post("/execute?icName=" + ic + "&mName=findContacts" + cri + "wrong", "request", contact("", ""));
        browser.post("/execute?icName=" + ic + "&mName=findContacts", "request", contact("", ""));
        assertEquals("the method's own connection again", 200, browser.status);
    }

    @Test
    public void httpClientInsertsThenQueries() throws Exception {
        // A unique last name keeps rows from earlier runs out of the query, so exactly one contact
        // must come back.
        String last = Browser.unique("Hopper");
        Document inserted = client().executeMethod(ic, "addContact", XMLUtil.getJDOMDocument(contact("Grace", last)));
        Element added = inserted.getRootElement().getChild("ListOfSampleContact").getChild("Contact");
        assertEquals("RESPONSE", inserted.getRootElement().getName());
        Document found = client().executeMethod(ic, "findContacts", XMLUtil.getJDOMDocument(contact("", last)));
        Element contact = found.getRootElement().getChild("ListOfSampleContact").getChild("Contact");
        // The contact found must be the one inserted, matched by the Id that the insert returned.
        assertEquals(added.getChildText("Id"), contact.getChildText("Id"));
        assertEquals("Grace", contact.getChildText("FirstName"));
        assertEquals(1, found.getRootElement().getChild("ListOfSampleContact").getChildren().size());
    }
}
