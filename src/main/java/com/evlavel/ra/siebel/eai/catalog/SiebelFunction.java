package com.evlavel.ra.siebel.eai.catalog;

import com.evlavel.eics.catalog.Function;

import java.util.HashMap;

/**
 * The catalog is a list of functions that can be called. This requires that you
 * understand the structure of the catalog (containers, functions) and how
 * catalogs are browsed/retrieved. See subclasses of <a
 * hre="#Catalog.html">Catalog</a> for information on how to extend it.
 * <p>
 * There are three kinds of classes that you may implement; <code>Catalog
 * <code>, <code>Category</code>, and <code>Function</code>. The Catalog class
 * represents the whole catalog structure. The Category is container of
 * functions and other categories. A Function is a representation of a function
 * that can be executed against the EIS (such as query, IQuery, cWS-Transaction
 * etc).
 * 
 */
public class SiebelFunction extends Function {

	public SiebelFunction(String name) {
		super(name);
	}

	public SiebelFunction(String name, String description) {
		super(name, description);
	}

	/**
	 * Gets the properties required by the InteractionSpec to execute. Standard
	 * should be to provide the necessary information to execute the Function
	 * from the parameters extracted from the Function.
	 * <p>
	 * If the value of a property is to be determined at runtime (by user input
	 * on the GUI), then placefolders denoted by ${xxx} should be used.
	 * </p>
	 * <p>
	 * For example, if the Function is Get Customer (dCustomer), the following
	 * parameters may have been extracted out of the Function object:
	 * <ol>
	 * <li>command or action: dCustomer.</li>
	 * <li>customerId: ${customerId}</li>
	 * </ol>
	 * </p>
	 * <p>
	 * These parameters must be reflected in the returned Map object.
	 * </p>
	 * 
	 * @return Map the properties map including the default value if available.
	 *         Returns empty map if there are no properties.
	 */
	public HashMap getInteractionSpecProperties() {
		// A new map is built on each call, so a caller may change it freely. It always holds
		// exactly these two entries.
		HashMap map = new HashMap();
		// The catalog function's name doubles as the integration object name, so renaming a
		// function changes the intObjectName value an interaction receives.
		map.put("intObjectName", getName());
		// The message type is fixed, so every function built here reports the same type whatever
		// its name.
		map.put("messageType", "Integration Object");
		return map;
	}

}
