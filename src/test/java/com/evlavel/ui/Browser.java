package com.evlavel.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A user of the console over HTTP, keeping the session cookie. The console's address comes
 * from the system property eics.url.
 */
public class Browser {
    public static final String BASE = System.getProperty("eics.url", "http://localhost:8080/eics");
    private final CookieManager cookies = new CookieManager();
    public int status;

    public String get(String path) throws IOException {
        return send(path, null);
    }

    /** Posts name, value pairs as a form. */
    public String post(String path, String... nameValues) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < nameValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(nameValues[i], "UTF-8"))
                .append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
        }
        return send(path, body.toString());
    }

    /** Posts a body as it is. */
    public String postRaw(String path, String body) throws IOException {
        return send(path, body);
    }

    /** Posts name, value pairs as a multipart form, as a form with a file input does. */
    public String postMultipart(String path, String... nameValues) throws IOException {
        return postMultipartFile(path, null, null, null, nameValues);
    }

    /** The same, with a file of the given name and content in the field fileField. */
    public String postMultipartFile(String path, String fileField, String fileName, String content,
        String... nameValues) throws IOException {
        String boundary = "----eics" + System.nanoTime();
        StringBuilder body = new StringBuilder();
        if (fileField != null) {
            body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fileField)
                .append("\"; filename=\"").append(fileName).append("\"\r\nContent-Type: text/xml\r\n\r\n")
                .append(content).append("\r\n");
        }
        for (int i = 0; i < nameValues.length; i += 2) {
            body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                .append(nameValues[i]).append("\"\r\n\r\n").append(nameValues[i + 1]).append("\r\n");
        }
        body.append("--").append(boundary).append("--\r\n");
        return send(path, body.toString(), "multipart/form-data; boundary=" + boundary);
    }

    private String send(String path, String form) throws IOException {
        return send(path, form, "application/x-www-form-urlencoded");
    }

    private String send(String path, String form, String contentType) throws IOException {
        URL url = new URL(path.startsWith("http") ? path : BASE + path);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setInstanceFollowRedirects(false);
        String cookie = cookieHeader(url);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        status = c.getResponseCode();
        try {
            cookies.put(url.toURI(), c.getHeaderFields());
        } catch (Exception ex) {
            throw new IOException(ex);
        }
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; in != null && (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private String cookieHeader(URL url) throws IOException {
        try {
            java.util.List<String> values = cookies.get(url.toURI(), new java.util.HashMap<>()).get("Cookie");
            return values == null || values.isEmpty() ? null : String.join("; ", values);
        } catch (java.net.URISyntaxException ex) {
            throw new IOException(ex);
        }
    }

    /** A name no earlier run has used. */
    public static String unique(String prefix) {
        return prefix + System.nanoTime();
    }
}
