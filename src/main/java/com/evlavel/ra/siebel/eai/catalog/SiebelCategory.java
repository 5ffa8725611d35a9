package com.evlavel.ra.siebel.eai.catalog;

import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.catalog.Category;

/**
 * The catalog is a list of functions that can be called. This requires that you
 * understand the structure of the catalog (containers, functions) and how
 * catalogs are browsed/retrieved. See subclasses of <a
 * hre="#Catalog.html">Catalog</a> for information on how to extend it.
 * <p>
 * There are three kinds of classes that you may implement; <code>Catalog
 * <code>,
 * <code>Category</code>, and <code>Function</code>. The Catalog class
 * represents the whole catalog structure. The Category is container of
 * functions and other categories. A Function is a representation of a function
 * that can be executed against the EIS (such as query, IQuery, cWS-Transaction
 * etc).
 * 
 */
public class SiebelCategory extends Category {

	/**
	 * Constructor.
	 * 
	 * @param name
	 *            Name of the category.
	 */
	public SiebelCategory(String name) {
		// Only the name is passed to Category. populateFunctions adds nothing, so this category
		// holds only what callers add to it.
		super(name);
	}

	/**
	 * Constructor.
	 * 
	 * @param name
	 *            Name of the category.
	 * @param description
	 *            Description for the catagory.
	 */
	public SiebelCategory(String name, String description) {
		// The description goes straight to Category, and no functions are added here.
		super(name, description);
	}

	/**
	 * Contains the black box business logic to populate a list of functions.
	 * This is useful as the logic may not be known by the framework.
	 * 
	 * @throws CatalogException
	 *             if there was an error populating the function.
	 */
	public void populateFunctions() throws CatalogException {
	}

}
