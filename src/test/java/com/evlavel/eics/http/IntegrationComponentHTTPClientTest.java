/*
 * Starts a local HTTP server that answers the execute path with an HTML fragment. The test checks
 * that the client's executeMethod then fails with an IOException about a missing XML document.
 */
package com.evlavel.eics.http;

import static org.junit.Assert.assertTrue;

import com.evlavel.xml.XMLUtil;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import org.junit.Test;

/**
 * The HTTP client of ExecuteServlet against a server that answers something else than XML.
 */
public class IntegrationComponentHTTPClientTest {
    @Test
    public void answerThatIsNoXmlIsAnError() throws Exception {
        // Port 0 lets the system choose a free port, which is read back with
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/eics/execute", exchange -> {
            byte[] body = "<html>busy".getBytes("UTF-8");
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            new IntegrationComponentHTTPClient("localhost", server.getAddress().getPort())
                .executeMethod("Contacts", "findContacts", XMLUtil.getJDOMDocument("<REQUEST/>"));
            // This is thrown outside the IOException catch, so a call that returns normally fails
            // the test.
            throw new AssertionError("no response document, and no error");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("no XML document"));
        } finally {
            server.stop(0);
        }
    }
}
