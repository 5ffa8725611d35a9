/*
 * Gives map-based access to an object's instance fields through reflection, for building an object
 * from form values and reading it back. getFields walks from the object's class up through its
 * superclasses, stops at the first class in a java. package, and makes each field accessible.
 * getFieldValueMap reads the fields into a name-to-value map, and getPopulatedObject writes the
 * map given to setFieldValueMap into them, converting text to numbers and booleans on the way.
 * When a subclass and a superclass declare the same field name, reading keeps the superclass value
 * because it is put last, while writing sets both fields.
 */
package com.evlavel.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads and sets the fields of a bean by name: every non-static, non-transient field of the
 * object and of its superclasses. Values given as text are converted to the field's type; a name
 * that is no field of the object is ignored.
 */
public class ObjectFiller
{
    private Object object = null;
    /**
     * Stays null until setFieldValueMap is called; until then getPopulatedObject sets nothing and
     * returns the object as it is.
     */
    private Map fieldValueMap = null;

    public ObjectFiller(Object object)
    {
        this.object = object;
    }

    /**
     * Fills a new instance of the named class, made through its no-argument constructor.
     */
    public ObjectFiller(String className) throws InvalidPropertyException
    {
        try
        {
            // Loads the class through this class's loader and runs its static initializers; any
            // failure, including the lack of a no-argument constructor, becomes
            // InvalidPropertyException.
            this.object = Class.forName(className, true, ObjectFiller.class.getClassLoader())
                .newInstance();
        }
        catch (Exception ex)
        {
            throw new InvalidPropertyException("cannot create " + className + ": " + ex, ex);
        }
    }

    private List getFields()
    {
        List fields = new ArrayList();
        // Stopping at java. classes leaves out the fields of library superclasses; for a class
        // that extends Object directly, only its own fields are taken.
        for (Class c = object.getClass(); c != null && !c.getName().startsWith("java."); c = c.getSuperclass())
        {
            Field[] declared = c.getDeclaredFields();
            for (int i = 0; i < declared.length; i++)
            {
                int mod = declared[i].getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod))
                {
                    // Makes private fields readable and writable by the get and set calls below.
                    declared[i].setAccessible(true);
                    fields.add(declared[i]);
                }
            }
        }
        return fields;
    }

    /**
     * Field name to current value, null values included.
     */
    public Map getFieldValueMap()
    {
        Map map = new HashMap();
        for (Iterator it = getFields().iterator(); it.hasNext();)
        {
            Field field = (Field) it.next();
            try
            {
                // get boxes primitive values, so an int field appears as an Integer.
                map.put(field.getName(), field.get(object));
            }
            catch (IllegalAccessException ex)
            {
                throw new IllegalStateException(ex.getMessage(), ex);
            }
        }
        return map;
    }

    public void setFieldValueMap(Map fieldValueMap)
    {
        this.fieldValueMap = fieldValueMap;
    }

    /**
     * Sets the fields named in the field value map and returns the object.
     */
    public Object getPopulatedObject() throws InvalidPropertyException
    {
        for (Iterator it = getFields().iterator(); fieldValueMap != null && it.hasNext();)
        {
            Field field = (Field) it.next();
            // Only names present in the map are touched; a key mapped to null sets a reference
            // field to null, while null for a primitive field fails in set and becomes
            // InvalidPropertyException.
            if (fieldValueMap.containsKey(field.getName()))
            {
                Object value = fieldValueMap.get(field.getName());
                try
                {
                    // Only text is converted, and text for a String field is stored as it is;
                    // other values must already match the field type.
                    if (value instanceof String && field.getType() != String.class)
                    {
                        // A bad number such as "12x" throws NumberFormatException, which is an
                        // IllegalArgumentException, so it is reported below as an invalid value
                        // for the field.
                        value = convert((String) value, field.getType());
                        // Blank text leaves a primitive field at its current value, so an int
                        // stays 0, while a wrapper field is set to null.
                        if (value == null && field.getType().isPrimitive())
                        {
                            continue;
                        }
                    }
                    field.set(object, value);
                }
                catch (IllegalArgumentException ex)
                {
                    throw new InvalidPropertyException("invalid value '" + value + "' for "
                        + field.getName(), ex);
                }
                catch (IllegalAccessException ex)
                {
                    throw new InvalidPropertyException(ex.getMessage(), ex);
                }
            }
        }
        return object;
    }

    /**
     * Empty text gives null; a check box sends "on" for true.
     */
    private static Object convert(String s, Class type)
    {
        // Trimming makes "  42 " convert to 42 and lets text made only of spaces count as empty.
        s = s.trim();
        if (s.length() == 0)
        {
            return null;
        }
        if (type == int.class || type == Integer.class)
        {
            return Integer.valueOf(s);
        }
        if (type == long.class || type == Long.class)
        {
            return Long.valueOf(s);
        }
        if (type == short.class || type == Short.class)
        {
            return Short.valueOf(s);
        }
        if (type == double.class || type == Double.class)
        {
            return Double.valueOf(s);
        }
        if (type == float.class || type == Float.class)
        {
            return Float.valueOf(s);
        }
        if (type == boolean.class || type == Boolean.class)
        {
            // Any other text, including "off" or "yes", gives false.
            return Boolean.valueOf("on".equalsIgnoreCase(s) || "true".equalsIgnoreCase(s));
        }
        // Reached for types such as char or Date; the caller reports it as an invalid value for
        // the field.
        throw new IllegalArgumentException("cannot convert text to " + type.getName());
    }
}
