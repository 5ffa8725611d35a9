/*
 * Sends events over JMS and RMI and checks that they reach the console's event monitor; it also
 * tests asynchronous requests with their reply and error topics. The browser stays on the monitor
 * page of an event method. monitor polls that page by refreshing, events counts how often a filter
 * appears as link text, and lastMessage opens the newest message document. Jms posts outbound
 * documents and subscribes topics into queues, which the tests poll with a timeout.
 */
package com.evlavel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evlavel.eics.component.AsyncIntegrationComponent;
import com.evlavel.eics.listener.MessageEvent;
import com.evlavel.eics.outbound.DataOutBoundServer;
import com.evlavel.ra.cci.JDOMRecord;
import com.evlavel.xml.XMLUtil;
import java.rmi.Naming;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;
import org.junit.Test;

/**
 * Events over JMS, with the OpenJMS server of openjms/openjms.sh running: event methods, Siebel
 * outbound documents, the event monitor, asynchronous requests and RMI outbound events.
 */
public class EventsIT {
    private final Browser browser = new Browser();

    /**
     * The monitor page, which the browser shows, once it lists at least count events of the
     * filter, following the page's refresh. (In demo mode, which the tests' configuration switches
     * on, an empty monitor also shows a demo message.)
     */
    private String monitor(String filter, int count) throws Exception {
        // Refreshes at most 30 times, 500 ms apart, so it waits about 15 seconds and then returns
        // the page as it stands; the caller's assertion reports any shortfall.
        for (int i = 0; i < 30 && events(browser.page, filter) < count; i++) {
            Thread.sleep(500);
            browser.refresh();
        }
        return browser.page;
    }

    private static int events(String page, String filter) {
        // Splitting on the link text gives one piece more than the number of matches; for example,
        // two events give three pieces and a count of 2.
        return page.split(">" + filter + "</a>").length - 1;
    }

    /** The document of the last message the monitor page lists. */
    private String lastMessage() throws Exception {
        // With n message.xml?i= links, split gives n + 1 pieces, so the index is n - 1. For
        // example, three links give four pieces and index 2, the last link.
        return browser.popup(null, "message.xml?i=" + (browser.page.split("message.xml\\?i=").length - 2)).page;
    }

    @Test
    public void siebelOutboundDocumentsRaiseEventsOfTheirObjectOnly() throws Exception {
        String ic = Wizard.createIc(browser, "Evt");
        assertTrue(Wizard.newEvent(browser, "contactChanged", "Siebel", "Sample Contact", "0", "Default", "Default")
            .contains("iconText'>contactChanged<"));
        String page = browser.follow("Monitor", "methodName=contactChanged");
        // The monitor page refreshes itself through a URL that names the component, and monitor
        // relies on that refresh.
        assertTrue(page.contains("URL=/eics/event/monitor.action?icName=" + ic));
        // An Account document is sent first; only the two Contact documents may count as events of
        // this method.
        Jms.outbound("Sample Account", "<ListOfSampleAccount><Account><Name>other</Name></Account></ListOfSampleAccount>");
        Jms.outbound("Sample Contact", "<ListOfSampleContact><Contact><LastName>First</LastName></Contact></ListOfSampleContact>");
        Jms.outbound("Sample Contact", "<ListOfSampleContact><Contact><LastName>Second</LastName></Contact></ListOfSampleContact>");
        monitor(ic + ":contactChanged", 2);
        // The extra wait and refresh give a wrongly matched third event time to show before the
        // exact count is asserted.
        Thread.sleep(1000);
        page = browser.refresh();
        assertEquals("the two documents of the object", 2, events(page, ic + ":contactChanged"));
        String doc = lastMessage();
        // The newest message must be the second Contact, wrapped in a RESPONSE element.
        assertTrue(doc, doc.contains("<RESPONSE") && doc.contains("<LastName>Second</LastName>"));
    }

    @Test
    public void siebelStandInSendsInsertedRecordsOut() throws Exception {
        String ic = Wizard.createIc(browser, "EvtIns");
        Wizard.newEvent(browser, "orderPlaced", "Siebel", "Order Entry", "0", "JmsTopicConnectionFactory", "eics_event_topic");
        Wizard.newMethod(browser, "placeOrder", "Insert", "Order Entry");
        browser.follow("Monitor", "methodName=orderPlaced");
        // A separate browser runs the insert while the main one stays on the monitor; the insert
        // must raise exactly one orderPlaced event that carries order number 42.
        new Browser().post("/execute?icName=" + ic + "&mName=placeOrder", "request",
            "<REQUEST><ListOfOrderEntry><Order><OrderNumber>42</OrderNumber></Order></ListOfOrderEntry></REQUEST>");
        assertEquals(1, events(monitor(ic + ":orderPlaced", 1), ic + ":orderPlaced"));
        assertTrue(lastMessage().contains("<OrderNumber>42</OrderNumber>"));
    }

    @Test
    public void queueEventsReachTheMonitor() throws Exception {
        String ic = Wizard.createIc(browser, "EvtQ");
        Wizard.newEvent(browser, "productQueued", "Siebel", "Product", "1", "Default", "Default");
        browser.follow("Monitor", "methodName=productQueued");
        Jms.outbound("Product", "<ListOfProductCatalog><Product><Name>Widget</Name></Product></ListOfProductCatalog>");
        assertEquals(1, events(monitor(ic + ":productQueued", 1), ic + ":productQueued"));
    }

    @Test
    public void asyncRequestIsExecutedAndAnsweredOrReportedOnTheErrorTopic() throws Exception {
        String ic = Wizard.createIc(browser, "Async");
        Wizard.newMethod(browser, "addContact", "Insert", "Sample Contact");
        // Subscribing before sending means the queues already listen when a reply or an error is
        // published.
        BlockingQueue<Message> replies = Jms.subscribe("eics_event_response_topic", null);
        BlockingQueue<Message> errors = Jms.subscribe("eics_error_topic", null);

        MessageEvent event = new MessageEvent();
        event.setICName(ic);
        event.setMethodName("addContact");
        event.setPayload(new JDOMRecord(XMLUtil.getJDOMDocument(ExecuteIT.contact("Async", "Request"))));
        event.setDestinationName("eics_event_response_topic");
        event.setFactoryName("JmsTopicConnectionFactory");
        event.setMessageFilter(ic + ":addContact");
        // sendRequest returns the correlation id that the reply must carry.
        String id = new AsyncIntegrationComponent(Jms.context(), event).sendRequest();
        Message reply = replies.poll(20, TimeUnit.SECONDS);
        assertNotNull("a reply", reply);
        assertEquals(id, reply.getJMSCorrelationID());
        JDOMRecord record = (JDOMRecord) ((ObjectMessage) reply).getObject();
        assertTrue(record.getDocumentString().contains("<LastName>Request</LastName>"));

        // The same event is resent with an unknown component and then with a Date payload. The
        // correlation id is cleared before each resend, and each error must carry the id that its
        // send returned.
        event.setICName("NoSuch" + ic);
        event.setJMSCorrelationId(null);
        id = new AsyncIntegrationComponent(Jms.context(), event).sendRequest();
        Message error = errors.poll(20, TimeUnit.SECONDS);
        assertNotNull("an error record", error);
        assertEquals(id, error.getJMSCorrelationID());
        assertTrue(((TextMessage) error).getText().contains("<ERROR method=\"onMessage\">"));

        event.setPayload(new java.util.Date());
        event.setJMSCorrelationId(null);
        id = new AsyncIntegrationComponent(Jms.context(), event).sendRequest();
        error = errors.poll(20, TimeUnit.SECONDS);
        assertEquals(id, error.getJMSCorrelationID());
        // The Date payload must be refused on deserialization, and the InvalidClassException is
        // reported as text on the error topic.
        assertTrue("no other objects are made from a request", ((TextMessage) error).getText().contains("java.io.InvalidClassException"));
    }

    @Test
    public void rmiOutboundEventOfASecondMethodShowsOnItsOwnMonitor() throws Exception {
        String ic = Wizard.createIc(browser, "Rmi");
        Wizard.newEvent(browser, "rowAdded", "Outbound Test", "Sample Account", "0", "Default", "Default");
        Wizard.newEvent(browser, "rowChanged", "Outbound Test", "Sample Account", "0", "Default", "Default");
        browser.follow("Monitor", "methodName=rowAdded");
        // Leaving and reopening the component puts the browser on the second method's monitor, the
        // one checked below.
        browser.follow(null, "/ic/list.action");
        browser.follow(ic);
        browser.follow("Monitor", "methodName=rowChanged");
        DataOutBoundServer server = (DataOutBoundServer) Naming.lookup("//localhost:1099/DataOutBoundServer");
        // The event key is component:Outbound Test:method, and only the rowChanged monitor must
        // count it.
        server.processEvent(ic + ":Outbound Test:rowChanged", "<row id='7'/>");
        assertEquals(1, events(monitor(ic + ":rowChanged", 1), ic + ":rowChanged"));
        String doc = lastMessage();
        // The monitor shows the payload reformatted, with double-quoted attributes and a space
        // before the slash.
        assertTrue("the formatted event: " + doc, doc.contains("<EVENT header=\"" + ic + ":Outbound Test:rowChanged\"><row id=\"7\" /></EVENT>"));

        // The selector keeps only this component's row events, so events from other tests do not
        // fill the queue.
        BlockingQueue<Message> events = Jms.subscribe("eics_event_topic", "JMSType LIKE '" + ic + ":row%'");
        Thread added = new Thread(() -> {
            try {
                server.processEvent(ic + ":Outbound Test:rowAdded", "<row id='1'/>");
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        // rowAdded is sent on another thread, and the 100 ms pause gives it time to start, so the
        // two processEvent calls overlap; join waits for that thread before the reads.
        added.start();
        Thread.sleep(100);
        server.processEvent(ic + ":Outbound Test:rowChanged", "<row id='2'/>");
        added.join();
        // The two texts are joined because their order is not fixed. On the topic the payloads
        // keep their single quotes.
        String both = ((TextMessage) events.poll(20, TimeUnit.SECONDS)).getText()
            + ((TextMessage) events.poll(20, TimeUnit.SECONDS)).getText();
        assertTrue("two events at once: " + both, both.contains(":rowAdded\"><row id='1'/>") && both.contains(":rowChanged\"><row id='2'/>"));
    }
}
