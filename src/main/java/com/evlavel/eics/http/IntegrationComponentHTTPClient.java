package com.evlavel.eics.http;

import com.evlavel.util.ObjectFiller;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

import javax.resource.spi.ConnectionRequestInfo;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class IntegrationComponentHTTPClient {

    private static final String CLASS_NAME = "com.evlavel.eics.http.IntegrationComponentHTTPClient";

    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    private URL url = null;

    /**
     * Creates an IntegrationComponentHTTPClient that will connect to the
     * integration component.
     * 
     * @param host
     *            the IP address or domain name of the server hosting the
     *            integration component
     * @param port
     *            the port number on the server to connect to
     * @throws MalformedURLException
     */
    public IntegrationComponentHTTPClient(String host, int port)
            throws MalformedURLException {
        // All requests go to the fixed path /eics/execute on the given host and port.
        url = new URL("http", host, port, "/eics/execute");
    }

    /**
     * Creates an IntegrationComponentHTTPClient that will connect to the
     * integration component.
     * 
     * @param url
     *            the URL to connect to
     */
    public IntegrationComponentHTTPClient(URL url) {
        this.url = url;
    }

    /**
     * Executes the integration component method with the calling arguments.
     * 
     * @param icName
     *            the name of the integration component
     * @param mName
     *            the name of the method
     * @param requestDoc
     *            the request XML document
     * @throws IOException
     *             thrown if an I/O error occurs executing the method
     */
    public Document executeMethod(String icName, String mName,
            Document requestDoc) throws IOException {
        return executeMethod(icName, mName, requestDoc, null);
    }

    /**
     * Executes the integration component method with the calling arguments.
     * 
     * @param icName
     *            the name of the integration component
     * @param mName
     *            the name of the method
     * @param requestDoc
     *            the request XML document
     * @throws IOException
     *             thrown if an I/O error occurs executing the method
     */
    public Document executeMethod(String icName, String mName,
            Document requestDoc, ConnectionRequestInfo cri) throws IOException {
        logger.entering(CLASS_NAME, "executeMethod", new Object[] { icName,
                mName, requestDoc });
        Document responseDoc = null;

        // The request document is serialised whole and sent as one form field named "request".
        XMLOutputter out = new XMLOutputter();
        String request = out.outputString(requestDoc);

        String full_url = url.toString() + "?icName=" + enc(icName) + "&mName="
                + enc(mName);
        // Only String-valued fields of cri go on the query string, each as "_cri" plus the field
        // name; the class name lets the receiver rebuild it.
        if (cri != null) {
            full_url += "&_cri=" + enc(cri.getClass().getName());

            ObjectFiller of = new ObjectFiller(cri);
            Map fvmap = of.getFieldValueMap();
            Iterator it = fvmap.keySet().iterator();
            while (it != null && it.hasNext()) {
                String key = (String) it.next();
                Object val = fvmap.get(key);
                if (val instanceof String) {
                    full_url += "&_cri" + key + "=" + enc((String) val);
                }
            }
        }

        URL net_url = new URL(full_url);
        URLConnection conn = net_url.openConnection();
        conn.setUseCaches(false);
        conn.setDoInput(true);
        conn.setDoOutput(true);

        // The body must be written before the response is read. Once output is used, the
        // connection has already been opened.
        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
        try {
            wr.write("request=" + enc(request));
            wr.flush();
        } finally {
            wr.close();
        }

        conn.connect();
        if (conn == null) {
            throw new IOException("conn was null");
        }

        // Lines are rejoined with the platform separator, so the original line endings are not
        // kept.
        String lineSeparator = System.getProperty("line.separator");
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

        StringBuffer response = new StringBuffer("");
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null)
                    break;
                response.append(line).append(lineSeparator);
            }
        } catch (EOFException done) {
            throw new EOFException("EOF reached");
        } finally {
            reader.close();
        }

        String xml = response.toString();

        // External entities are turned off before parsing the remote response.
        SAXBuilder builder = new SAXBuilder();
        // the response comes from a remote server; do not resolve external entities
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        try {
            byte[] byteArray = xml.getBytes("UTF-8");
            InputStream inputStream = new ByteArrayInputStream(byteArray);
            responseDoc = builder.build(inputStream);

        } catch (Exception ex) {
            logger.severe("could not build response XML document");
            throw new IOException("the response is no XML document: " + ex.getMessage(), ex);
        }

        return responseDoc;
    }

    /**
     * Returns null if encoding fails; the caller then appends the text "null".
     */
    private String enc(String s) {
        String encoded = null;
        try {
            encoded = URLEncoder.encode(s, "UTF-8");
        } catch (Exception ex) {
            logger.severe("exception encoding string: " + s);
            ex.printStackTrace();
        }
        return encoded;
    }
}
