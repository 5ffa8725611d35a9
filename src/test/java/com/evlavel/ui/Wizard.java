package com.evlavel.ui;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import siebel.SiebelServer;

/**
 * Drives the console's screens as a user does: a new integration component from the list's
 * popup, and the new-method wizard from the component's page against the Siebel stand-in, which
 * runs in this JVM on a free port, and the H2 repository database made from
 * stubs/siebel-repository.sql.
 */
public class Wizard {
    public static final int SIEBEL_PORT;
    private static SiebelServer siebel;

    static {
        try (ServerSocket s = new ServerSocket(0)) {
            SIEBEL_PORT = s.getLocalPort();
        } catch (Exception ex) {
            // The class then fails to load, and every test that uses Wizard fails.
            throw new ExceptionInInitializerError(ex);
        }
        // Started once per JVM, at class load; tests stop and restart it.
        startSiebel();
    }

    /**
     * Synchronized with stopSiebel; each start makes a new server on the same port, so siebelUrl
     * stays valid.
     */
    public static synchronized void startSiebel() {
        try {
            siebel = new SiebelServer("sadmin", "sadmin", Browser.BASE + "/siebel/outbound");
            siebel.start(SIEBEL_PORT);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static synchronized void stopSiebel() {
        siebel.stop();
    }

    public static String siebelUrl() {
        return "http://localhost:" + SIEBEL_PORT + "/eai_enu/start.swe";
    }

    public static String repositoryUrl() {
        // In-memory H2 kept for the JVM's life by DB_CLOSE_DELAY=-1; INIT runs the script as each
        // connection opens. The path is resolved from the working directory and quoted with $$.
        return "jdbc:h2:mem:siebelrep;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM $$"
            + new File("stubs/siebel-repository.sql").getAbsolutePath() + "$$";
    }

    /** "New Integration Component" of the list; returns the popup once its form is sent. */
    public static Browser newIc(Browser b, String name) throws Exception {
        b.get("/ic/list.action");
        Browser popup = b.popup("New Integration Component");
        popup.submit("newic", null, "name", name, "desc", "made by a test");
        return popup;
    }

    /** A new component of a unique name; the browser then shows its page, as the popup makes it. */
    public static String createIc(Browser b, String prefix) throws Exception {
        String name = Browser.unique(prefix);
        // The page the popup sends its opener to is the new component's page.
        b.get(newIc(b, name).openerLocation());
        assertTrue(b.page, b.page.contains("Integration Component " + name + "<"));
        return name;
    }

    /** The first step from the component's page: name and adapter; returns the page that follows. */
    public static String start(Browser b, String name, boolean event, String adapter) throws Exception {
        // The event flag picks the link that starts the wizard.
        b.follow(event ? "New Event" : "New Method");
        return b.submit("me_new", null, "name", name, "desc", "a test method", "adapterName", adapter);
    }

    /** The connection step with the given Siebel password and button (null for Next). */
    public static String connect(Browser b, String password, String button) throws Exception {
        // _cprop_ fields are the Siebel connection, _rprop_ fields the repository database.
        return b.submit("method_cprops", button, "_cprop_url", siebelUrl(), "_cprop_userName", "sadmin",
            "_cprop_password", password, "_rprop_databaseType", "org.h2.Driver",
            "_rprop_connectString", repositoryUrl(), "_rprop_userName", "sa", "_rprop_password", "");
    }

    /** The interaction step; returns the page it ends on. */
    public static String interact(Browser b, String operation, String io) throws Exception {
        return b.submit("method_iprops", null, "_iprop_intObjectName", io, "_iprop_operation", operation);
    }

    /** The wizard for an event method raised for the outbound documents of an integration object. */
    public static String newEvent(Browser b, String name, String adapter, String io, String jmsType,
        String factory, String destination) throws Exception {
        start(b, name, true, adapter);
        // The event wizard goes from the first step straight to the interaction step, with no
        // connection step.
        return b.submit("method_iprops", null, "_iprop_intObjectName", io, "jmsType", jmsType,
            "eventConnectionFactoryName", factory, "eventTopicQueueName", destination);
    }

    /** The whole wizard for a method of the Siebel adapter, from the component's page back to it. */
    public static void newMethod(Browser b, String name, String operation, String io) throws Exception {
        start(b, name, false, "Siebel");
        // Reaching the interaction form shows the connection step succeeded.
        assertTrue(connect(b, "sadmin", null).contains("name='method_iprops'"));
        String page = interact(b, operation, io);
        assertTrue(page, page.contains("iconText'>" + name + "<"));
    }
}
