package com.evlavel.common;

import org.jdom.Element;

/**
 * An appserver entry of eics.xml, kept as written so it can be written back.
 */
public class AppServer
{
    private Element element = null;

    /**
     * Deep-copied on the way in and on the way out, so later changes to either document do not
     * reach the other.
     */
    public AppServer(Element element)
    {
        this.element = (Element) element.clone();
    }

    public Element toElement()
    {
        return (Element) element.clone();
    }
}
