/*
 * A node of the catalog tree. It keeps its child categories and functions in lists, in the order
 * they were added. Each child added with addCategory gets its parent set, so getParent walks back
 * toward the root. Subclasses fill the functions through populateFunctions. The getters return
 * array copies, so callers cannot change the lists through them.
 */
package com.evlavel.eics.catalog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of a catalog: sub-categories and functions. Functions show as icons unless the render
 * type says LIST.
 */
public abstract class Category implements Serializable
{
    private String name = null;
    private String description = null;
    private String imageName = null;
    /**
     * New categories show their functions as icons until setFunctionRenderType changes it.
     */
    private RenderType functionRenderType = RenderType.ICON;
    /**
     * Stays null for a root category, or for one never passed to addCategory.
     */
    private Category parent = null;
    private List categories = new ArrayList();
    private List functions = new ArrayList();

    public Category()
    {
    }

    public Category(String name)
    {
        this.name = name;
    }

    public Category(String name, String description)
    {
        this.name = name;
        this.description = description;
    }

    /**
     * Fills the functions of this category when they are not known from the start.
     */
    public abstract void populateFunctions() throws CatalogException;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getImageName()
    {
        return imageName;
    }

    public void setImageName(String imageName)
    {
        this.imageName = imageName;
    }

    public RenderType getFunctionRenderType()
    {
        return functionRenderType;
    }

    public void setFunctionRenderType(RenderType functionRenderType)
    {
        this.functionRenderType = functionRenderType;
    }

    public void addCategory(Category category)
    {
        // The parent is set on the child itself. Adding one category to two parents leaves the
        // later one as its parent, while both lists still hold it.
        category.parent = this;
        categories.add(category);
    }

    public void addFunction(Function function)
    {
        // Functions get no back link. The same function may be added more than once.
        functions.add(function);
    }

    public Category[] getCategories() throws CatalogException
    {
        // Returns a fresh array, empty when there are no children. Subclasses may override this
        // and throw CatalogException.
        return (Category[]) categories.toArray(new Category[categories.size()]);
    }

    public Function[] getFunctions()
    {
        // Returns a fresh array. It holds only functions already added, so it can be empty before
        // populateFunctions has run.
        return (Function[]) functions.toArray(new Function[functions.size()]);
    }

    public Category getParent()
    {
        return parent;
    }

    public boolean isEnabled()
    {
        // Always true here. Subclasses may override it.
        return true;
    }

    public String toString()
    {
        return getClass().getName() + "(" + name + ")";
    }
}
