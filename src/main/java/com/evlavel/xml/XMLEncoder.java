/*
 * Turns an object graph into indented UTF-8 XML text by recursion. encode maps null, strings and
 * wrapped primitives to single text elements, and arrays, collections and maps to container
 * elements holding their encoded members. Any other object becomes one field element per instance
 * field, up the class chain. The seen map is shared across the recursion and holds the containers
 * and objects on the current path, so a value met again inside itself stops the encoding.
 */
package com.evlavel.xml;

import java.beans.IntrospectionException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**
 * Writes an object graph as XML, field by field: every non-static, non-transient field of the
 * object and of its superclasses. Read back by XMLDecoder.
 * <pre>
 * &lt;object class="a.B"&gt;&lt;field name="f"&gt;value&lt;/field&gt;...&lt;/object&gt;
 * value: &lt;null/&gt; | &lt;string&gt; | &lt;int&gt; &lt;long&gt; &lt;short&gt; &lt;byte&gt; &lt;char&gt;
 *        &lt;boolean&gt; &lt;float&gt; &lt;double&gt; | &lt;array class="component"&gt;values&lt;/array&gt;
 *        | &lt;collection class="java.util.X"&gt;values&lt;/collection&gt;
 *        | &lt;map class="java.util.X"&gt;&lt;entry&gt;key value&lt;/entry&gt;...&lt;/map&gt; | &lt;object&gt;
 * </pre>
 * Encrypted output is not supported.
 */
public class XMLEncoder
{
    private Object object = null;
    private boolean encryption = false;
    /**
     * Keyed by identity, not equals, so two equal but distinct objects are not taken for a cycle.
     */
    private Map seen = new IdentityHashMap();

    public XMLEncoder(Object object)
    {
        this.object = object;
    }

    public void setEncryption(boolean encryption)
    {
        this.encryption = encryption;
    }

    public String toXML()
        throws IntrospectionException, IllegalAccessException, InvocationTargetException,
            NoSuchFieldException
    {
        if (encryption)
        {
            throw new IllegalStateException("encrypted repository files are not supported");
        }
        // Two-space indent, new lines on, and UTF-8 declared in the output.
        XMLOutputter outputter = new XMLOutputter("  ", true, "UTF-8");
        return outputter.outputString(new Document(encode(object)));
    }

    private Element encode(Object value) throws IllegalAccessException
    {
        if (value == null)
        {
            return new Element("null");
        }
        Class c = value.getClass();
        if (value instanceof String)
        {
            return new Element("string").setText((String) value);
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof Character)
        {
            // The lower-cased simple class name gives the tag: Long becomes long and Boolean
            // becomes boolean. Integer would give integer and Character character, so those two
            // are replaced by int and char to match the decoder.
            String tag = c.getSimpleName().toLowerCase();
            if (value instanceof Integer)
            {
                tag = "int";
            }
            else if (value instanceof Character)
            {
                tag = "char";
            }
            return new Element(tag).setText(value.toString());
        }
        // Each value is removed from seen once its children are done, so only the current path is
        // in it. An object reached through two separate branches is written twice and decodes as
        // two separate objects.
        if (seen.containsKey(value))
        {
            throw new IllegalArgumentException("cyclic reference to " + c.getName());
        }
        seen.put(value, value);
        Element e;
        if (c.isArray())
        {
            // The component type names the array: int[] gives class int, and String[] gives
            // java.lang.String.
            e = new Element("array").setAttribute("class", c.getComponentType().getName());
            for (int i = 0; i < Array.getLength(value); i++)
            {
                e.addContent(encode(Array.get(value, i)));
            }
        }
        else if (value instanceof Collection)
        {
            e = new Element("collection").setAttribute("class", c.getName());
            for (Iterator it = ((Collection) value).iterator(); it.hasNext();)
            {
                e.addContent(encode(it.next()));
            }
        }
        else if (value instanceof Map)
        {
            e = new Element("map").setAttribute("class", c.getName());
            for (Iterator it = ((Map) value).entrySet().iterator(); it.hasNext();)
            {
                Map.Entry entry = (Map.Entry) it.next();
                Element ee = new Element("entry");
                ee.addContent(encode(entry.getKey()));
                ee.addContent(encode(entry.getValue()));
                e.addContent(ee);
            }
        }
        else
        {
            // Platform classes not handled above, such as java.util.Date, are refused instead of
            // being walked field by field.
            if (c.getName().startsWith("java.") || c.getName().startsWith("javax."))
            {
                throw new IllegalArgumentException("cannot encode " + c.getName());
            }
            e = new Element("object").setAttribute("class", c.getName());
            // The walk stops before Object. The class's own fields are written first, then those
            // of each superclass in turn.
            for (Class k = c; k != null && k != Object.class; k = k.getSuperclass())
            {
                Field[] fields = k.getDeclaredFields();
                for (int i = 0; i < fields.length; i++)
                {
                    int mod = fields[i].getModifiers();
                    // Static and transient fields are left out, so on decoding they keep whatever
                    // the no-argument constructor gives them.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod))
                    {
                        continue;
                    }
                    fields[i].setAccessible(true);
                    Element fe = new Element("field").setAttribute("name", fields[i].getName());
                    fe.addContent(encode(fields[i].get(value)));
                    e.addContent(fe);
                }
            }
        }
        seen.remove(value);
        return e;
    }
}
