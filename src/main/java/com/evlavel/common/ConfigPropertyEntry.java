package com.evlavel.common;

import java.util.Properties;
import java.util.Vector;
import org.jdom.Element;

/**
 * One named value of a configuration section, written as &lt;type name="name"&gt;value&lt;/type&gt;.
 */
public class ConfigPropertyEntry
{
    private String type = null;
    private String name = null;
    private String value = null;

    public ConfigPropertyEntry(String type, String name, String value)
    {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * The type becomes the element name. For example, type "property", name "host" and value "h1"
     * give <property name="host">h1</property>.
     */
    public Element toElement()
    {
        Element e = new Element(type);
        e.setAttribute("name", name);
        e.setText(value);
        return e;
    }

    /**
     * Entries without a name or value are left out; a later entry of the same name wins.
     */
    public static Properties getPropertyEntriesAsProperties(Vector entries)
    {
        Properties props = new Properties();
        // A null vector gives empty Properties rather than an exception.
        for (int i = 0; entries != null && i < entries.size(); i++)
        {
            ConfigPropertyEntry cpe = (ConfigPropertyEntry) entries.get(i);
            // Properties rejects null keys and values, so such entries are skipped instead of
            // being stored.
            if (cpe.getName() != null && cpe.getValue() != null)
            {
                props.setProperty(cpe.getName(), cpe.getValue());
            }
        }
        return props;
    }

    public String toString()
    {
        return "ConfigPropertyEntry(" + type + ": " + name + "=" + value + ")";
    }
}
