package com.evlavel.eics.catalog;

import com.evlavel.eics.descriptor.RepositoryDesc;
import com.evlavel.eics.services.EISServices;

/**
 * The functions an adapter's EIS offers, in a tree of categories, read from its repository.
 */
public abstract class Catalog
{
    /**
     * A catalog is built with no arguments and set up later by init with the adapter's repository
     * and services.
     */
    public Catalog()
    {
    }

    public abstract void init(RepositoryDesc descriptor, EISServices services)
        throws CatalogException;

    public abstract Category getRootCategory() throws CatalogException;

    public abstract void destroy() throws CatalogException;
}
