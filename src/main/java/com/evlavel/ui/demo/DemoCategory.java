/*
 * Turns one cat element of a demo catalog into a category, recursing through nested cat elements
 * and turning each f element into a DemoFunction. Name and description both come from the name
 * attribute. An img attribute sets the image unless it is empty, and renderType changes the
 * function render type only when it is exactly LIST.
 */
package com.evlavel.ui.demo;

import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.catalog.Category;
import com.evlavel.eics.catalog.RenderType;

import java.util.List;
import java.util.logging.Logger;

import org.jdom.Element;

public class DemoCategory extends Category
{
    public static final String CLASS_NAME = "com.evlavel.ui.demo." +
            DemoCategory.class.getSimpleName();
    public static final Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * Used for the catalog root, which has no element of its own.
     */
    public DemoCategory(String name)
    {
        super(name);
    }

    public DemoCategory(Element e)
    {
        super();

        String name = e.getAttributeValue("name");
        String img = e.getAttributeValue("img");
        String renderType = e.getAttributeValue("renderType");
        logger.fine("adding category: " + name);
        setName(name);
        setDescription(name);

        if (img != null && img.length() > 0)
        {
            setImageName(img);
        }
        // The match is case-sensitive, so any other value, including list, keeps the base class
        // setting.
        if (renderType != null && "LIST".equals(renderType))
        {
            setFunctionRenderType(RenderType.LIST);
        }

        List cats = e.getChildren("cat");
        for (int i = 0; i < cats.size(); i++)
        {
            Element cat = (Element) cats.get(i);
            // Recursion depth follows the nesting of cat elements in the catalog file.
            addCategory(new DemoCategory(cat));
        }

        List funs = e.getChildren("f");
        for (int i = 0; i < funs.size(); i++)
        {
            Element fun = (Element) funs.get(i);
            addFunction(new DemoFunction(fun));
        }
    }

    /**
     * Does nothing; the functions of a demo category are added from its
     * catalog element when it is built.
     */
    public void populateFunctions() throws CatalogException
    {

    }
}
