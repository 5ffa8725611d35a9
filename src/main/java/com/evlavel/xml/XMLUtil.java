package com.evlavel.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * XML helpers shared by the configuration, the repository and the web console.
 */
public class XMLUtil
{
    private static final String CLASS_NAME = "com.evlavel.xml.XMLUtil";
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * Returns a parser that does not resolve external entities.
     */
    private static SAXBuilder getBuilder()
    {
        // With both external entity features off, entities that point at outside files or URLs are
        // not loaded during parsing.
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return builder;
    }

    public static Document getJDOMDocument(InputStream is) throws IOException, JDOMException
    {
        return getBuilder().build(is);
    }

    /**
     * Parses a file; a file that cannot be read or parsed fails with IllegalArgumentException.
     */
    public static Document getJDOMDocument(File file)
    {
        try
        {
            return getBuilder().build(file);
        }
        catch (Exception ex)
        {
            // The cause is kept, so the parser's own error stays in the stack trace.
            throw new IllegalArgumentException("cannot parse " + file.getAbsolutePath() + ": "
                + ex.getMessage(), ex);
        }
    }

    /**
     * Parses XML text; returns null if the text is not a well-formed document.
     */
    public static Document getJDOMDocument(String xml)
    {
        try
        {
            return getBuilder().build(new StringReader(xml));
        }
        catch (Exception ex)
        {
            // Callers only see null; the reason shows up only with FINE logging on.
            logger.log(Level.FINE, "cannot parse xml", ex);
            return null;
        }
    }

    /**
     * Adds &lt;name&gt;text&lt;/name&gt; to parent; a null text adds nothing.
     */
    public static void addChild(Element parent, String name, String text)
    {
        if (text != null)
        {
            parent.addContent(new Element(name).setText(text));
        }
    }

    /**
     * Checks that the element carries the root name the object expects.
     */
    public static void verify(XMLSerializable object, Element element)
    {
        if (element == null || !object.getRootElementName().equals(element.getName()))
        {
            throw new IllegalArgumentException("expected element '" + object.getRootElementName()
                + "' but found " + (element == null ? "null" : "'" + element.getName() + "'"));
        }
    }

    /**
     * Sets the value at a simple path such as /REQUEST/ListOfA/A/Name or /REQUEST/ListOfA/A/@Id,
     * creating the elements on the way (the first of each name is used). The first step names
     * the root element. A null value sets nothing.
     */
    public static void setValue(Document doc, String xpath, String value)
    {
        if (value == null)
        {
            return;
        }
        // Example: "/REQUEST/ListOfA/A/@Id" splits into REQUEST, ListOfA, A, @Id; the leading
        // slash is dropped so steps[0] is the root name.
        String[] steps = xpath.substring(xpath.startsWith("/") ? 1 : 0).split("/");
        Element current = doc.getRootElement();
        if (!current.getName().equals(steps[0]))
        {
            throw new IllegalArgumentException("path " + xpath + " does not start at root "
                + current.getName());
        }
        for (int i = 1; i < steps.length; i++)
        {
            // An attribute step ends the walk: later steps are ignored and no element text is set.
            if (steps[i].startsWith("@"))
            {
                current.setAttribute(steps[i].substring(1), value);
                return;
            }
            // getChild finds the first child with that name, so a path can never reach a second A
            // under ListOfA.
            Element child = current.getChild(steps[i]);
            if (child == null)
            {
                child = new Element(steps[i]);
                current.addContent(child);
            }
            current = child;
        }
        // setText replaces whatever content the last element already had.
        current.setText(value);
    }
}
