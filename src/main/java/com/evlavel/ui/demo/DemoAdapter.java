/*
 * Describes a demo resource adapter read from an adapter element of demo.xml. It adds the
 * props-file and catalog-file child values to what the Adapter base reads and writes. The
 * constructor fills the fields straight from the element, and toElement writes the same two
 * children back after the base content.
 */
package com.evlavel.ui.demo;

import com.evlavel.common.Adapter;
import com.evlavel.xml.XMLSerializable;
import com.evlavel.xml.XMLUtil;

import org.jdom.Element;

public class DemoAdapter extends Adapter implements XMLSerializable
{
    private String propsFile = null;
    private String catalogFile = null;

    public DemoAdapter (Element root)
    {
        super();
        fillFromElement(root);
    }

    public String getPropsFile()
    {
        return propsFile;
    }

    public void setPropsFile(String propsFile)
    {
        this.propsFile = propsFile;
    }

    public String getCatalogFile()
    {
        return catalogFile;
    }

    public void setCatalogFile(String catalogFile)
    {
        this.catalogFile = catalogFile;
    }

    public void fillFromElement ( Element e )
    {
        super.fillFromElement(e);
        // getChildTextTrim yields null for an absent child, leaving the field null.
        setPropsFile(e.getChildTextTrim("props-file"));
        setCatalogFile(e.getChildTextTrim("catalog-file"));
    }

    public Element toElement()
    {
        Element e = super.toElement();
        XMLUtil.addChild(e, "props-file", propsFile);
        XMLUtil.addChild(e, "catalog-file", catalogFile);
        return e;
    }
}
