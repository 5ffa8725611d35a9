package com.evlavel.j2ee;

import org.jdom.Element;

/**
 * A module of a plugin, as in the module tag of an application descriptor:
 * &lt;module&gt;&lt;ejb&gt;component.jar&lt;/ejb&gt;&lt;/module&gt;.
 */
public class Module
{
    private String ejb = null;

    public Module(Element element)
    {
        // The trimmed text of the ejb child, or null when there is no such child.
        ejb = element.getChildTextTrim("ejb");
    }

    public String getEjb()
    {
        return ejb;
    }
}
