/*
 * Represents one f element of a demo catalog as a catalog function. Its interaction spec
 * properties are the name and value attributes of its i children, stored in a map.
 */
package com.evlavel.ui.demo;

import com.evlavel.eics.catalog.Function;

import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.jdom.Element;

public class DemoFunction extends Function
{
    public static final String CLASS_NAME = "com.evlavel.ui.demo." +
            DemoFunction.class.getSimpleName();
    public static final Logger logger = Logger.getLogger(CLASS_NAME);
    private HashMap ispecmap = null;

    DemoFunction(Element e)
    {
        super();
        String name = e.getAttributeValue("name");
        logger.fine("creating demo function: " + name);

        setName(name);
        setDescription(name);

        // A repeated property name keeps its last value, since a later put replaces an earlier
        // one; the capacity of 1 only sizes the map initially.
        List props = e.getChildren("i");
        HashMap pmap = new HashMap(1);
        for (int i = 0; i < props.size(); i++)
        {
            Element prop = (Element) props.get(i);
            String pname = prop.getAttributeValue("name");
            String pvalue = prop.getAttributeValue("value");
            logger.fine("creating demo function property: " + pname +
                    "=" + pvalue);
            pmap.put(pname, pvalue);
        }

        setInteractionSpecProperties(pmap);
    }

    public void setInteractionSpecProperties(HashMap map)
    {
        ispecmap = map;
    }

    /**
     * Returns the stored map itself, so a caller's changes show in this function.
     */
    public HashMap getInteractionSpecProperties()
    {
        return ispecmap;
    }
}
