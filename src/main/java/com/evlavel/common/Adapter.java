/*
 * Holds one adapter entry of eics.xml. It is read from a JDOM element by fillFromElement and
 * written back by toElement, with the same element names on both sides. The constructor that takes
 * an element simply delegates to fillFromElement. The getters expose the fields, including the
 * class name of the services factory.
 */
package com.evlavel.common;

import com.evlavel.xml.XMLSerializable;
import com.evlavel.xml.XMLUtil;
import org.jdom.Element;

/**
 * An adapter configured in eics.xml:
 * <pre>
 * &lt;adapter id="siebel"&gt;
 *    &lt;display-name&gt;Siebel&lt;/display-name&gt;
 *    &lt;jndi-name&gt;eis/SiebelEAI&lt;/jndi-name&gt;
 *    &lt;services-factory&gt;com.evlavel.ra.siebel.eai.factory.SiebelServicesFactory&lt;/services-factory&gt;
 * &lt;/adapter&gt;
 * </pre>
 */
public class Adapter implements XMLSerializable
{
    private String id = null;
    private String displayName = null;
    private String jndiName = null;
    private String servicesFactory = null;

    public Adapter()
    {
    }

    public Adapter(Element root)
    {
        fillFromElement(root);
    }

    public String getRootElementName()
    {
        return "adapter";
    }

    public void fillFromElement(Element e)
    {
        // The element is passed to XMLUtil.verify together with this object before any field is
        // read.
        XMLUtil.verify(this, e);
        // JDOM returns null for a missing attribute, so an entry without an id leaves id null.
        id = e.getAttributeValue("id");
        // getChildTextTrim returns null when the child is missing, and trimmed text otherwise.
        displayName = e.getChildTextTrim("display-name");
        jndiName = e.getChildTextTrim("jndi-name");
        servicesFactory = e.getChildTextTrim("services-factory");
    }

    public Element toElement()
    {
        Element e = new Element(getRootElementName());
        // A null id is left out instead of being written as an attribute.
        if (id != null)
        {
            e.setAttribute("id", id);
        }
        XMLUtil.addChild(e, "display-name", displayName);
        XMLUtil.addChild(e, "jndi-name", jndiName);
        XMLUtil.addChild(e, "services-factory", servicesFactory);
        return e;
    }

    public String getId()
    {
        return id;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getJndiName()
    {
        return jndiName;
    }

    public String getServicesFactory()
    {
        return servicesFactory;
    }

    public String toString()
    {
        return "Adapter(id=" + id + ", displayName=" + displayName + ", jndiName=" + jndiName
            + ", servicesFactory=" + servicesFactory + ")";
    }
}
