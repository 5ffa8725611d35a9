package com.evlavel.ui;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import siebel.SiebelServer;

/**
 * Drives the console's new-method wizard against the Siebel stand-in, which runs in this JVM on
 * a free port, and the H2 repository database made from stubs/siebel-repository.sql.
 */
public class Wizard {
    public static final int SIEBEL_PORT;
    private static SiebelServer siebel;

    static {
        try (ServerSocket s = new ServerSocket(0)) {
            SIEBEL_PORT = s.getLocalPort();
        } catch (Exception ex) {
            throw new ExceptionInInitializerError(ex);
        }
        startSiebel();
    }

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
        return "jdbc:h2:mem:siebelrep;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM '"
            + new File("stubs/siebel-repository.sql").getAbsolutePath() + "'";
    }

    public static String createIc(Browser b, String prefix) throws Exception {
        String name = Browser.unique(prefix);
        assertTrue(b.post("/ic/new.action", "name", name, "desc", "made by a test").contains("detail.action?name=" + name));
        return name;
    }

    /** The first step: name and adapter; returns the connection properties page. */
    public static String start(Browser b, String ic, String name, boolean event) throws Exception {
        b.get("/method/new_init.action?icName=" + ic + (event ? "&event=true" : ""));
        return b.post("/method/new.action", "icName", ic, "event", "" + event, "name", name, "desc", "a test method",
            "adapterName", "Siebel");
    }

    /** The connection step with the given Siebel password and button (null for Next). */
    public static String connect(Browser b, String ic, String name, String password, String action) throws Exception {
        String[] fields = {"icName", ic, "name", name, "desc", "a test method", "adapterName", "Siebel",
            "event", "false", "modify", "false", "_cprop_url", siebelUrl(), "_cprop_userName", "sadmin",
            "_cprop_password", password, "_rprop_databaseType", "org.h2.Driver",
            "_rprop_connectString", repositoryUrl(), "_rprop_userName", "sa", "_rprop_password", "",
            "action", action == null ? "" : action};
        return b.postMultipart("/method/cprops.action", fields);
    }

    /** The interaction step; returns the page it ends on. */
    public static String interact(Browser b, String ic, String name, String operation, String io) throws Exception {
        return b.post("/method/iprops.action", "icName", ic, "name", name, "desc", "a test method",
            "adapterName", "Siebel", "event", "false", "modify", "false", "_iprop_intObjectName", io,
            "_iprop_repository", "", "_iprop_operation", operation, "_iprop_messageType", "Integration Object");
    }

    /** Runs the wizard for an event method raised for the outbound documents of an integration object. */
    public static String newEvent(Browser b, String ic, String name, String adapter, String io, String jmsType,
        String factory, String destination) throws Exception {
        b.get("/method/new_init.action?icName=" + ic + "&event=true");
        b.post("/method/new.action", "icName", ic, "event", "true", "name", name, "desc", "an event", "adapterName", adapter);
        return b.post("/method/iprops.action", "icName", ic, "name", name, "desc", "an event", "adapterName", adapter,
            "event", "true", "modify", "false", "_iprop_intObjectName", io, "jmsType", jmsType,
            "eventConnectionFactoryName", factory, "eventTopicQueueName", destination, "messageType", "2");
    }

    /** Runs the whole wizard for a method of the Siebel adapter. */
    public static void newMethod(Browser b, String ic, String name, String operation, String io) throws Exception {
        start(b, ic, name, false);
        assertTrue(connect(b, ic, name, "sadmin", null).contains("name='method_iprops'"));
        String page = interact(b, ic, name, operation, io);
        assertTrue(page, page.contains("iconText'>" + name + "<"));
    }
}
