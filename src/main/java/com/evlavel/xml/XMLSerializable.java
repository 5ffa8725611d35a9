package com.evlavel.xml;

import org.jdom.Element;

/**
 * An object that is read from and written to one XML element.
 */
public interface XMLSerializable
{
    /**
     * The name XMLUtil.verify compares with an element before the object is filled from it.
     */
    String getRootElementName();

    void fillFromElement(Element element);

    Element toElement();
}
