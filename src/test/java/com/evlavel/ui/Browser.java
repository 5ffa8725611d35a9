package com.evlavel.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A user of the console over HTTP, keeping the session cookie: it opens the address a user types,
 * then follows the links and submits the forms of the page it holds, as a browser does (a field
 * value ends at its closing quote, a popup link opens a window of its own). The console's address
 * comes from the system property eics.url.
 */
public class Browser {
    /**
     * Defaults to a console on the local host, port 8080, context path /eics.
     */
    public static final String BASE = System.getProperty("eics.url", "http://localhost:8080/eics");
    /**
     * The address may be in double or single quotes; group 3 is the link text, which may span
     * lines and ends at the first </a>.
     */
    private static final Pattern LINK = Pattern.compile("<a\\s+href=(?:\"([^\"]*)\"|'([^']*)')[^>]*>(.*?)</a>", Pattern.DOTALL);
    /**
     * An input is matched as its tag alone, a select or textarea with its content, so options and
     * text can be read.
     */
    private static final Pattern FIELD = Pattern.compile(
        "<input\\b[^>]*>|<select\\b[^>]*>.*?</select>|<textarea\\b[^>]*>.*?</textarea>", Pattern.DOTALL);
    /**
     * A name, then an optional value in single quotes, double quotes or none (groups 2, 3, 4); a
     * bare name such as selected has no value.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)(?:\\s*=\\s*(?:'([^']*)'|\"([^\"]*)\"|([^\\s>]+)))?");
    private final CookieManager cookies;
    /**
     * The code of the last response, a redirect or error included.
     */
    public int status;
    /** The page this browser window shows. */
    public String page = "";
    /**
     * The address of the page shown; relative links and form actions resolve against it.
     */
    private URL at;

    public Browser() {
        this(new CookieManager());
    }

    private Browser(CookieManager cookies) {
        this.cookies = cookies;
        try {
            at = new URL(BASE + "/");
        } catch (java.net.MalformedURLException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /** Opens an address, as a user types it. */
    public String get(String path) throws IOException {
        return send(path, null, null);
    }

    /** Follows the first link whose text is text (any, if null) and whose address contains part. */
    public String follow(String text, String part) throws IOException {
        return get(href(text, part));
    }

    public String follow(String text) throws IOException {
        return follow(text, "");
    }

    /** Opens the page of a popup link in a window of its own, in the same session. */
    public Browser popup(String text, String part) throws IOException {
        // The window shares the cookie manager and so the session, and starts at the opener's
        // address; the opener keeps its page.
        Browser window = new Browser(cookies);
        window.at = at;
        window.get(href(text, part));
        return window;
    }

    public Browser popup(String text) throws IOException {
        return popup(text, "");
    }

    /** Follows the page's refresh, as a browser does when its time is up. */
    public String refresh() throws IOException {
        // Only a double-quoted CONTENT="seconds; URL=..." is followed, at once.
        return get(find(page, "CONTENT=\"\\d+; URL=([^\"]*)\""));
    }

    /** The address a popup sends its opener to when it loads. */
    public String openerLocation() {
        // Unescaped first, since the script sits in an attribute with its quotes escaped.
        return find(unescape(page), "window\\.opener\\.location='([^']*)'");
    }

    /** The form fields a link of a catalog popup fills in its opener, as name, value pairs. */
    public String[] picks(String text) {
        List<String> values = new ArrayList<>();
        // Each .name.value='v' in the link's script gives a pair, e.g. form.ic.value='Orders'
        // gives ic, Orders.
        Matcher m = Pattern.compile("\\.(\\w+)\\.value='([^']*)'").matcher(href(text, ""));
        while (m.find()) {
            values.add(m.group(1));
            values.add(m.group(2));
        }
        return values.toArray(new String[0]);
    }

    /**
     * Submits the form named form (or whose action ends with form) with the values the page gives
     * its fields, changed by the name, value pairs, pressing the submit button of that value (the
     * unnamed one if null).
     */
    public String submit(String form, String button, String... nameValues) throws IOException {
        return submitFile(form, button, null, null, nameValues);
    }

    /** The same, with a file of that name and content chosen in the form's file field. */
    public String submitFile(String form, String button, String fileName, String content, String... nameValues)
        throws IOException {
        // The first form whose name equals form or whose action ends with it is used.
        Matcher f = Pattern.compile("<form\\b([^>]*)>(.*?)</form>", Pattern.DOTALL).matcher(page);
        do {
            if (!f.find()) {
                throw new AssertionError("no form " + form + " on the page:\n" + page);
            }
        } while (!form.equals(attribute(f.group(1), "name")) && !attribute(f.group(1), "action").endsWith(form));
        List<String[]> fields = new ArrayList<>();
        java.util.Map<String, List<String>> options = new java.util.HashMap<>();
        String fileField = null;
        Matcher m = FIELD.matcher(f.group(2));
        while (m.find()) {
            String tag = m.group();
            String name = attribute(tag, "name");
            String type = attribute(tag, "type");
            if (tag.startsWith("<select")) {
                Matcher o = Pattern.compile("<option\\b[^>]*>").matcher(tag);
                String value = null;
                // The options are kept so a value the select does not offer fails, as a browser
                // cannot choose it.
                options.put(name, new ArrayList<>());
                while (o.find()) {
                    options.get(name).add(attribute(o.group(), "value"));
                    // The first option is the default; one marked selected replaces it, and the
                    // last so marked wins.
                    if (value == null || attribute(o.group(), "selected") != null) {
                        value = attribute(o.group(), "value");
                    }
                }
                fields.add(new String[] {name, value == null ? "" : value});
            } else if (tag.startsWith("<textarea")) {
                // The text between the tag's first '>' and its last '<', unescaped.
                fields.add(new String[] {name, unescape(tag.substring(tag.indexOf('>') + 1, tag.lastIndexOf('<')))});
            } else if ("file".equals(type)) {
                // Only the field's name is kept; a file part is sent only in a multipart body.
                fileField = name;
            } else if ("submit".equals(type)) {
                // Only the pressed button is sent, and only if named; a null button matches no
                // value, so no named button is sent.
                if (name != null && attribute(tag, "value").equals(button)) {
                    fields.add(new String[] {name, button});
                }
            } else if (!"checkbox".equals(type) || attribute(tag, "checked") != null) {
                // An unchecked checkbox is left out; other inputs are sent with their value, or ""
                // without one.
                fields.add(new String[] {name, attribute(tag, "value") == null ? "" : attribute(tag, "value")});
            }
        }
        // A value replaces every field of that name; a name the form lacks fails rather than
        // adding a field.
        for (int i = 0; i < nameValues.length; i += 2) {
            boolean found = false;
            if (options.containsKey(nameValues[i]) && !options.get(nameValues[i]).contains(nameValues[i + 1])) {
                throw new AssertionError(nameValues[i] + " offers no " + nameValues[i + 1] + " on the page:\n" + page);
            }
            for (String[] field : fields) {
                if (field[0].equals(nameValues[i])) {
                    field[1] = nameValues[i + 1];
                    found = true;
                }
            }
            if (!found) {
                throw new AssertionError("the form " + form + " has no field " + nameValues[i]);
            }
        }
        String action = attribute(f.group(1), "action");
        // The time makes the boundary unlikely to occur in field values or file content.
        String boundary = "----eics" + System.nanoTime();
        StringBuilder body = new StringBuilder();
        boolean multipart = "multipart/form-data".equals(attribute(f.group(1), "enctype"));
        if (multipart) {
            // The file part goes first, typed text/xml, under the form's file field.
            if (fileName != null) {
                body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fileField)
                    .append("\"; filename=\"").append(fileName).append("\"\r\nContent-Type: text/xml\r\n\r\n")
                    .append(content).append("\r\n");
            }
            for (String[] field : fields) {
                body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                    .append(field[0]).append("\"\r\n\r\n").append(field[1]).append("\r\n");
            }
            // The closing boundary ends with two dashes.
            body.append("--").append(boundary).append("--\r\n");
        } else {
            for (String[] field : fields) {
                // Names and values are encoded as UTF-8 and joined with &.
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field[0], "UTF-8"))
                    .append('=').append(URLEncoder.encode(field[1], "UTF-8"));
            }
        }
        return send(action, body.toString(),
            multipart ? "multipart/form-data; boundary=" + boundary : "application/x-www-form-urlencoded");
    }

    /** Posts a body as it is, as a program outside the console does. */
    public String postRaw(String path, String body) throws IOException {
        return send(path, body, "application/x-www-form-urlencoded");
    }

    /** Posts name, value pairs, as a program outside the console does. */
    public String post(String path, String... nameValues) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < nameValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(nameValues[i], "UTF-8"))
                .append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
        }
        return postRaw(path, body.toString());
    }

    private String href(String text, String part) {
        Matcher m = LINK.matcher(page);
        while (m.find()) {
            String href = unescape(m.group(1) != null ? m.group(1) : m.group(2));
            if ((text == null || text.equals(m.group(3).trim())) && href.contains(part)) {
                Matcher popup = Pattern.compile("^javascript:popup\\('([^']*)'").matcher(href);
                return popup.find() ? popup.group(1) : href;
            }
        }
        throw new AssertionError("no link " + text + " to " + part + " on the page:\n" + page);
    }

    private static String find(String page, String regex) {
        Matcher m = Pattern.compile(regex).matcher(page);
        if (!m.find()) {
            throw new AssertionError("no " + regex + " on the page:\n" + page);
        }
        return m.group(1);
    }

    /** The unescaped value of an attribute of a tag, "" for one without a value, null if absent. */
    private static String attribute(String tag, String name) {
        Matcher m = ATTRIBUTE.matcher(tag);
        while (m.find()) {
            if (m.group(1).equalsIgnoreCase(name)) {
                String v = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
                return v == null ? "" : unescape(v);
            }
        }
        return null;
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }

    private String send(String path, String form, String contentType) throws IOException {
        // the tests give addresses without the context path, the pages with it or relative to the page
        URL url = path.startsWith("/") && !path.startsWith(new URL(BASE).getPath() + "/") ? new URL(BASE + path) : new URL(at, path);
        // Set before the request, so even an error page becomes the base for relative addresses.
        at = url;
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        // Redirects are not followed, so a caller sees the 3xx status and must get the target
        // itself.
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
            // Cookies of every response, redirects and errors included, are kept for later
            // requests.
            cookies.put(url.toURI(), c.getHeaderFields());
        } catch (Exception ex) {
            throw new IOException(ex);
        }
        // For 400 and above the body comes from the error stream, which may be null; the page is
        // then empty.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; in != null && (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        // The body is decoded as UTF-8 whatever charset the response names.
        page = out.toString("UTF-8");
        return page;
    }

    private String cookieHeader(URL url) throws IOException {
        try {
            // The header is built from this browser's own manager, so popups sharing it share the
            // session while separate browsers stay apart.
            java.util.List<String> values = cookies.get(url.toURI(), new java.util.HashMap<>()).get("Cookie");
            return values == null || values.isEmpty() ? null : String.join("; ", values);
        } catch (java.net.URISyntaxException ex) {
            throw new IOException(ex);
        }
    }

    /** A name no earlier run has used. */
    public static String unique(String prefix) {
        // The System.nanoTime suffix makes names differ between runs against the same console.
        return prefix + System.nanoTime();
    }
}
