/*
 * Builds a fixed catalog tree from a demo catalog XML document when constructed. The root's
 * rootcat attribute names a top category, and each top-level cat element becomes a DemoCategory
 * beneath it, which recursively brings in its own subcategories and functions. Nothing is fetched
 * later: init and destroy do nothing, and getRootCategory returns the prebuilt tree.
 */
package com.evlavel.ui.demo;

import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.catalog.Category;
import com.evlavel.eics.descriptor.RepositoryDesc;
import com.evlavel.eics.services.EISServices;

import java.util.List;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

public class DemoCatalog extends Catalog
{
    public static final String CLASS_NAME = "com.evlavel.ui.demo." +
            DemoCatalog.class.getSimpleName();
    public static final Logger logger = Logger.getLogger(CLASS_NAME);
    private Category rootCategory = null;

    public DemoCatalog(Document doc) throws JDOMException
    {
        super();

        Element root = doc.getRootElement();

        logger.fine("DemoCatalog root element is: " + root);

        // Checked before any category is built; Demo.getCatalog catches this exception and returns
        // null.
        if (!"catalog".equals(root.getName()))
        {
            throw new JDOMException("Root element of demo catalog " +
                    "must be 'catalog'");
        }

        // A missing rootcat attribute makes both the root category's name and description null.
        String rootname = root.getAttributeValue("rootcat");
        logger.fine("creating demo catalog: " + rootname);

        rootCategory = new DemoCategory(rootname);
        rootCategory.setDescription(rootname);

        List cats = root.getChildren("cat");
        for (int i = 0; i < cats.size(); i++)
        {
            Element cat = (Element) cats.get(i);
            rootCategory.addCategory(new DemoCategory(cat));
        }
    }

    public void init(RepositoryDesc descriptor, EISServices services)
            throws
            CatalogException
    {
    }

    /**
     * Returns the root category of this demo catalog.
     */
    public Category getRootCategory() throws CatalogException
    {
        return rootCategory;
    }

    public void destroy() throws CatalogException
    {

    }
}
