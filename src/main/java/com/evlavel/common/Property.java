package com.evlavel.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.jdom.Element;

/**
 * One editable property of an adapter descriptor, as declared in an adapter properties file:
 * <pre>
 * &lt;property name="userName" label="User Name" type="text" default="sadmin" size="20"
 *           rows="" cols="" disabled="false"&gt;
 *    &lt;item name="shown text" value="sent value"/&gt;   (choices of a select or radio)
 * &lt;/property&gt;
 * </pre>
 * The type is one of text (default), password, hidden, textarea, checkbox, radio, heading or
 * keyValueDescriptionArray. The name is the bean field the value is copied to.
 */
public class Property implements Serializable
{
    private String name = null;
    private String displayName = null;
    private String type = "text";
    private String value = null;
    private String defaultValue = null;
    private String size = null;
    private String rows = null;
    private String cols = null;
    private boolean disabled = false;
    private Item[] items = null;

    public Property()
    {
    }

    public Property(String name, String displayName)
    {
        this.name = name;
        this.displayName = displayName;
    }

    /**
     * Builds a property, or a Radio for type "radio", from a property element.
     */
    public static Property fromElement(Element e) throws PropertyException
    {
        String name = e.getAttributeValue("name");
        // The name is required because it names the bean field the value is copied to; an empty
        // name is rejected as well.
        if (name == null || name.length() == 0)
        {
            throw new PropertyException("property element without a name");
        }
        String type = e.getAttributeValue("type");
        // Only type "radio" gets its own subclass. Every other type, including unknown ones, is a
        // plain Property that differs only by its type string.
        Property prop = "radio".equals(type) ? new Radio() : new Property();
        prop.name = name;
        // Without a label, the name is shown.
        prop.displayName = e.getAttributeValue("label", name);
        // A missing type attribute keeps the default "text".
        if (type != null)
        {
            prop.type = type;
        }
        prop.defaultValue = e.getAttributeValue("default");
        // The value starts as the default, which may be null.
        prop.value = prop.defaultValue;
        prop.size = e.getAttributeValue("size");
        prop.rows = e.getAttributeValue("rows");
        prop.cols = e.getAttributeValue("cols");
        // Only "true", in any case, disables the property; any other value or none leaves it
        // enabled.
        prop.disabled = "true".equalsIgnoreCase(e.getAttributeValue("disabled"));
        List kids = e.getChildren("item");
        for (int i = 0; i < kids.size(); i++)
        {
            Element item = (Element) kids.get(i);
            prop.addItem(item.getAttributeValue("name"), item.getAttributeValue("value"));
        }
        return prop;
    }

    /**
     * Rebuilds the array on each call and keeps the items in the order they were added.
     */
    public void addItem(String name, String value)
    {
        List list = new ArrayList();
        if (items != null)
        {
            for (int i = 0; i < items.length; i++)
            {
                list.add(items[i]);
            }
        }
        list.add(new Item(name, value));
        items = (Item[]) list.toArray(new Item[list.size()]);
    }

    /**
     * Null, not an empty array, until the first item is added.
     */
    public Item[] getItems()
    {
        return items;
    }

    public String getName()
    {
        return name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getType()
    {
        return type;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getDefaultValue()
    {
        return defaultValue;
    }

    public String getSize()
    {
        return size;
    }

    public String getRows()
    {
        return rows;
    }

    public String getCols()
    {
        return cols;
    }

    public boolean isDisabled()
    {
        return disabled;
    }

    public boolean isHidden()
    {
        return "hidden".equals(type);
    }

    public boolean isPassword()
    {
        return "password".equals(type);
    }

    public boolean isTextArea()
    {
        return "textarea".equals(type);
    }

    public boolean isCheckbox()
    {
        return "checkbox".equals(type);
    }

    public boolean isHeading()
    {
        return "heading".equals(type);
    }

    public String toString()
    {
        return "Property(name=" + name + ", type=" + type + ", value=" + value + ")";
    }
}
