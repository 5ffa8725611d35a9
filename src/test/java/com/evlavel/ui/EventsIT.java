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
 * Events over JMS, with the OpenJMS server of 007_jms/openjms.sh running: event methods, Siebel
 * outbound documents, the event monitor, asynchronous requests and RMI outbound events.
 */
public class EventsIT {
    private final Browser browser = new Browser();

    /**
     * The monitor page once it lists at least count events of the method. (In demo mode, which
     * the tests' configuration switches on, an empty monitor also shows a demo message.)
     */
    private String monitor(String ic, String method, int count) throws Exception {
        String page = null;
        for (int i = 0; i < 30; i++) {
            page = browser.get("/event/monitor.action?icName=" + ic + "&methodName=" + method);
            if (events(page, ic + ":" + method) >= count) {
                break;
            }
            Thread.sleep(500);
        }
        return page;
    }

    private static int events(String page, String filter) {
        return page.split(">" + filter + "</a>").length - 1;
    }

    /** The document of the last message the monitor page lists. */
    private String lastMessage(String page) throws Exception {
        return browser.get("/xml/message.xml?i=" + (page.split("message.xml\\?i=").length - 2));
    }

    @Test
    public void siebelOutboundDocumentsRaiseEventsOfTheirMethodOnly() throws Exception {
        String ic = Wizard.createIc(browser, "Evt");
        assertTrue(Wizard.newEvent(browser, ic, "contactChanged", "Siebel", "Sample Contact", "0", "Default", "Default")
            .contains("iconText'>contactChanged<"));
        Wizard.newEvent(browser, ic, "contactSeen", "Siebel", "Sample Contact", "0", "Default", "Default");
        String page = browser.get("/event/monitor.action?icName=" + ic + "&methodName=contactChanged&firstAccess=true");
        assertTrue(page.contains("URL=/eics/event/monitor.action?icName=" + ic));
        Jms.outbound(browser, "Sample Account", "<ListOfSampleAccount><Account><Name>other</Name></Account></ListOfSampleAccount>");
        Jms.outbound(browser, "Sample Contact", "<ListOfSampleContact><Contact><LastName>First</LastName></Contact></ListOfSampleContact>");
        Jms.outbound(browser, "Sample Contact", "<ListOfSampleContact><Contact><LastName>Second</LastName></Contact></ListOfSampleContact>");
        page = monitor(ic, "contactChanged", 2);
        Thread.sleep(1000);
        page = monitor(ic, "contactChanged", 2);
        assertEquals("two documents of the object, none of the other method's", 2, events(page, ic + ":contactChanged"));
        assertEquals(0, events(page, ic + ":contactSeen"));
        String doc = lastMessage(page);
        assertTrue(doc, doc.contains("<RESPONSE") && doc.contains("<LastName>Second</LastName>"));
    }

    @Test
    public void siebelStandInSendsInsertedRecordsOut() throws Exception {
        String ic = Wizard.createIc(browser, "EvtIns");
        Wizard.newEvent(browser, ic, "orderPlaced", "Siebel", "Order Entry", "0", "JmsTopicConnectionFactory", "eics_event_topic");
        Wizard.newMethod(browser, ic, "placeOrder", "Insert", "Order Entry");
        browser.get("/event/monitor.action?icName=" + ic + "&methodName=orderPlaced&firstAccess=true");
        browser.post("/execute?icName=" + ic + "&mName=placeOrder", "request",
            "<REQUEST><ListOfOrderEntry><Order><OrderNumber>42</OrderNumber></Order></ListOfOrderEntry></REQUEST>");
        String page = monitor(ic, "orderPlaced", 1);
        assertEquals(1, events(page, ic + ":orderPlaced"));
        assertTrue(lastMessage(page).contains("<OrderNumber>42</OrderNumber>"));
    }

    @Test
    public void queueEventsReachTheMonitor() throws Exception {
        String ic = Wizard.createIc(browser, "EvtQ");
        Wizard.newEvent(browser, ic, "productQueued", "Siebel", "Product", "1", "Default", "Default");
        browser.get("/event/monitor.action?icName=" + ic + "&methodName=productQueued&firstAccess=true");
        Jms.outbound(browser, "Product", "<ListOfProductCatalog><Product><Name>Widget</Name></Product></ListOfProductCatalog>");
        assertEquals(1, events(monitor(ic, "productQueued", 1), ic + ":productQueued"));
    }

    @Test
    public void asyncRequestIsExecutedAndAnsweredOrReportedOnTheErrorTopic() throws Exception {
        String ic = Wizard.createIc(browser, "Async");
        Wizard.newMethod(browser, ic, "addContact", "Insert", "Sample Contact");
        BlockingQueue<Message> replies = Jms.subscribe("eics_event_response_topic", null);
        BlockingQueue<Message> errors = Jms.subscribe("eics_error_topic", null);

        MessageEvent event = new MessageEvent();
        event.setICName(ic);
        event.setMethodName("addContact");
        event.setPayload(new JDOMRecord(XMLUtil.getJDOMDocument(ExecuteIT.contact("Async", "Request"))));
        event.setDestinationName("eics_event_response_topic");
        event.setFactoryName("JmsTopicConnectionFactory");
        event.setMessageFilter(ic + ":addContact");
        String id = new AsyncIntegrationComponent(Jms.context(), event).sendRequest();
        Message reply = replies.poll(20, TimeUnit.SECONDS);
        assertNotNull("a reply", reply);
        assertEquals(id, reply.getJMSCorrelationID());
        JDOMRecord record = (JDOMRecord) ((ObjectMessage) reply).getObject();
        assertTrue(record.getDocumentString().contains("<LastName>Request</LastName>"));

        event.setICName("NoSuch" + ic);
        event.setJMSCorrelationId(null);
        id = new AsyncIntegrationComponent(Jms.context(), event).sendRequest();
        Message error = errors.poll(20, TimeUnit.SECONDS);
        assertNotNull("an error record", error);
        assertEquals(id, error.getJMSCorrelationID());
        assertTrue(((TextMessage) error).getText().contains("<ERROR method=\"onMessage\">"));
    }

    @Test
    public void rmiOutboundEventsArePublishedWithTheirSelector() throws Exception {
        String ic = Wizard.createIc(browser, "Rmi");
        Wizard.newEvent(browser, ic, "rowChanged", "Outbound Test", "Sample Account", "0", "Default", "Default");
        BlockingQueue<Message> events = Jms.subscribe("eics_event_topic", "JMSType = '" + ic + ":rowChanged'");
        DataOutBoundServer server = (DataOutBoundServer) Naming.lookup("//localhost:1099/DataOutBoundServer");
        server.processEvent(ic + ":Outbound Test:rowChanged", "<row id='7'/>");
        Message event = events.poll(20, TimeUnit.SECONDS);
        assertNotNull("the formatted event", event);
        assertEquals("<EVENT header=\"" + ic + ":Outbound Test:rowChanged\"><row id='7'/></EVENT>", ((TextMessage) event).getText());
    }
}
