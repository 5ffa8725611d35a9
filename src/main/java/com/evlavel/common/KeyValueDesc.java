package com.evlavel.common;

import java.io.Serializable;

/**
 * One row of a keyValueDescriptionArray property: key, value, description and occurs, sent by
 * the page as one tab-separated string.
 */
public class KeyValueDesc implements Serializable
{
    private String key = null;
    private String value = null;
    private String desc = null;
    private String occurs = null;

    public static KeyValueDesc fromTabDelimitedString(String s)
    {
        // Limit -1 keeps empty trailing fields, so "k\t\t\t" gives key k and three empty strings,
        // while "k" alone leaves value, desc and occurs null.
        String[] parts = s.split("\t", -1);
        KeyValueDesc kvd = new KeyValueDesc();
        kvd.key = parts[0];
        kvd.value = parts.length > 1 ? parts[1] : null;
        kvd.desc = parts.length > 2 ? parts[2] : null;
        kvd.occurs = parts.length > 3 ? parts[3] : null;
        return kvd;
    }

    public String toString()
    {
        return key + "\t" + value + "\t" + desc + "\t" + occurs;
    }
}
