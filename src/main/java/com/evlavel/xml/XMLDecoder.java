/*
 * Rebuilds an object from the XML that XMLEncoder writes. toObject parses the file and hands its
 * root to decode, which switches on the tag name. Scalar tags parse their text, and array,
 * collection and map tags rebuild containers from their children. Any other tag is taken as an
 * object whose field children are set by reflection. getClass loads the class named by the class
 * attribute, and newInstance creates the container or object before its contents are decoded into
 * it.
 */
package com.evlavel.xml;

import java.beans.IntrospectionException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import org.jdom.Element;

/**
 * Reads back an object graph written by XMLEncoder. Objects are created through their no-argument
 * constructor, which may be private, then their fields are set.
 */
public class XMLDecoder
{
    private File file = null;

    public XMLDecoder(File file, boolean encrypted) throws IOException
    {
        if (encrypted)
        {
            throw new IOException("encrypted repository files are not supported");
        }
        this.file = file;
    }

    public Object toObject()
        throws InstantiationException, ClassNotFoundException, NoSuchMethodException,
            IntrospectionException, IllegalAccessException, InvocationTargetException,
            IOException
    {
        // XMLUtil turns a file that cannot be read or parsed into an IllegalArgumentException, not
        // the declared IOException.
        return decode(XMLUtil.getJDOMDocument(file).getRootElement());
    }

    private Object decode(Element e)
        throws InstantiationException, ClassNotFoundException, NoSuchMethodException,
            IllegalAccessException, InvocationTargetException
    {
        String tag = e.getName();
        String text = e.getText();
        if ("null".equals(tag))
        {
            return null;
        }
        if ("string".equals(tag))
        {
            return text;
        }
        if ("int".equals(tag))
        {
            return Integer.valueOf(text);
        }
        if ("long".equals(tag))
        {
            return Long.valueOf(text);
        }
        if ("short".equals(tag))
        {
            return Short.valueOf(text);
        }
        if ("byte".equals(tag))
        {
            return Byte.valueOf(text);
        }
        if ("char".equals(tag))
        {
            return Character.valueOf(text.charAt(0));
        }
        if ("boolean".equals(tag))
        {
            // Boolean.valueOf gives true only for the text true, in any case, and false for
            // anything else.
            return Boolean.valueOf(text);
        }
        if ("float".equals(tag))
        {
            return Float.valueOf(text);
        }
        if ("double".equals(tag))
        {
            return Double.valueOf(text);
        }
        List kids = e.getChildren();
        if ("array".equals(tag))
        {
            // For an int[] the class attribute is int, which getClass maps to int.class, and
            // Array.set unwraps each decoded Integer into its int slot.
            Object array = Array.newInstance(getClass(e.getAttributeValue("class")), kids.size());
            for (int i = 0; i < kids.size(); i++)
            {
                Array.set(array, i, decode((Element) kids.get(i)));
            }
            return array;
        }
        // Collections, maps and objects are all created empty through their no-argument
        // constructor before any child is decoded.
        Object value = newInstance(getClass(e.getAttributeValue("class")));
        if ("collection".equals(tag))
        {
            for (int i = 0; i < kids.size(); i++)
            {
                ((Collection) value).add(decode((Element) kids.get(i)));
            }
        }
        else if ("map".equals(tag))
        {
            for (int i = 0; i < kids.size(); i++)
            {
                // The first child of an entry is decoded as the key and the second as the value,
                // the order XMLEncoder writes them in.
                List kv = ((Element) kids.get(i)).getChildren();
                ((Map) value).put(decode((Element) kv.get(0)), decode((Element) kv.get(1)));
            }
        }
        else
        {
            for (int i = 0; i < kids.size(); i++)
            {
                Element fe = (Element) kids.get(i);
                // The field is looked up by its name attribute on the runtime class and its
                // superclasses, so the order of the field elements does not matter.
                Field field = findField(value.getClass(), fe.getAttributeValue("name"));
                field.setAccessible(true);
                // A field's value is its first child element; a primitive field receives the
                // unwrapped value.
                field.set(value, decode((Element) fe.getChildren().get(0)));
            }
        }
        return value;
    }

    private static Class getClass(String name) throws ClassNotFoundException
    {
        // Class.forName cannot load primitive names such as int, so the eight primitive names are
        // matched first through the two parallel arrays.
        String[] primitives = {"int", "long", "short", "byte", "char", "boolean", "float", "double"};
        Class[] types = {int.class, long.class, short.class, byte.class, char.class,
            boolean.class, float.class, double.class};
        for (int i = 0; i < primitives.length; i++)
        {
            if (primitives[i].equals(name))
            {
                return types[i];
            }
        }
        // The class is loaded and initialised through XMLDecoder's own class loader.
        return Class.forName(name, true, XMLDecoder.class.getClassLoader());
    }

    private static Object newInstance(Class c)
        throws InstantiationException, NoSuchMethodException, IllegalAccessException,
            InvocationTargetException
    {
        // getDeclaredConstructor finds only a constructor declared on c itself. setAccessible lets
        // a private one be called, and a class without one fails with NoSuchMethodException.
        Constructor ctor = c.getDeclaredConstructor(new Class[0]);
        ctor.setAccessible(true);
        return ctor.newInstance(new Object[0]);
    }

    private static Field findField(Class c, String name)
    {
        for (Class k = c; k != null; k = k.getSuperclass())
        {
            try
            {
                // The most derived class is searched first, so a field that hides a superclass
                // field of the same name is the one found.
                return k.getDeclaredField(name);
            }
            catch (NoSuchFieldException ex)
            {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("no field '" + name + "' in " + c.getName());
    }
}
