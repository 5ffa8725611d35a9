package com.evlavel.ra.siebel.eai.catalog;

import com.evlavel.eics.catalog.Catalog;
import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.catalog.Category;
import com.evlavel.eics.catalog.Function;
import com.evlavel.eics.descriptor.RepositoryDesc;
import com.evlavel.eics.services.EISServices;
import com.evlavel.jdbc.JDBCUtility;
import com.evlavel.ra.siebel.eai.descriptor.SiebelRepositoryDesc;
import com.evlavel.ra.siebel.eai.descriptor.SiebelRepositorySpec;
import com.evlavel.util.PropertyUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Logger;

/**
 * The catalog is a list of functions that can be called. This requires that you
 * understand the structure of the catalog (containers, functions) and how
 * catalogs are browsed/retrieved. See subclasses of <a hre="#Catalog.html">
 * Catalog</a> for information on how to
 * extend it.
 * <p>
 * There are three kinds of classes that you may implement; <code>Catalog<code>,
 * <code>Category</code>, and <code>Function</code>. The Catalog class
 * represents the whole catalog structure. The Category is container of
 * functions and other categories. A Function is a representation of a function
 * that can be executed against the EIS (such as query, IQuery, cWS-Transaction
 * etc).
 * 
 */
public class SiebelCatalog extends Catalog {
	private static final String CLASS_NAME = "com.evlavel.ra.siebel.eai.catalog.SiebelCatalog";
	/**
	 * Filled in init from the siebel.sql resource next to this class, under the key
	 * GET_INTEG_OBJS.
	 */
	private String GET_INTEG_OBJS;
	/**
	 * JDBC column indexes start at 1. Column 1 holds the object name and column 2 the repository
	 * name.
	 */
	private static final int INTEG_OBJ_NAME = 1;
	private static final int REPOSITORY_NAME = 2;

	private Category rootCategory = null;
	private Connection connection = null;
	private Logger logger = Logger.getLogger(CLASS_NAME);

	public SiebelCatalog() {
	}

	/**
	 * Categories indexed by name, with the root entered as "Siebel". An object named "Siebel
	 * Account" therefore lands directly in the root, not in a new category.
	 */
	private TreeMap treeMap = null;

	/**
	 * Initializes the Catalog. Implementation should ensure that all
	 * categories will be loaded.
	 * 
	 * @param descriptor
	 *            the repository descriptor, must be a SiebelRepositoryDesc.
	 * @param services
	 *            the EIS services.
	 * @throws CatalogException
	 *             if there is error initializing the catalog.
	 */
	public void init(RepositoryDesc descriptor, EISServices services)
			throws CatalogException {

		logger.entering(CLASS_NAME, "init", descriptor);
		if (descriptor instanceof SiebelRepositoryDesc) {
			SiebelRepositoryDesc desc = (SiebelRepositoryDesc) descriptor;
			SiebelRepositorySpec spec = (SiebelRepositorySpec) desc
					.getConnectionObject();
			// Any spec other than a SiebelRepositorySpec already fails on the cast above.
			if (spec == null) {
				CatalogException be = new CatalogException(
						"RepositorySpec not set. Can't initialize Catalog.");
				logger.throwing(CLASS_NAME, "init", be);
				throw be;
			}

			logger.finest("SiebelRepositorySpec:" + spec);
			Properties queryProp = new Properties();

			PropertyUtil.loadFromClass(queryProp, this.getClass(),
					"siebel.sql");
			GET_INTEG_OBJS = (String) queryProp.get("GET_INTEG_OBJS");

			String jdbcDriver = spec.getDatabaseType();
			String connectString = spec.getConnectString();
			String userName = spec.getUserName();
			String password = spec.getPassword();
			try {
				connection = JDBCUtility.getConnection(jdbcDriver,
						connectString, userName, password);
				PreparedStatement pstmt;
				pstmt = connection.prepareStatement(GET_INTEG_OBJS);

				ResultSet rs = pstmt.executeQuery();
				// The category index and the root are rebuilt on every init.
				treeMap = new TreeMap();
				rootCategory = new SiebelCategory("Siebel", "Siebel");
				treeMap.put(rootCategory.getName(), rootCategory);
				while (rs.next()) {
					String objName = rs.getString(INTEG_OBJ_NAME);
					String repName = rs.getString(REPOSITORY_NAME);
					// The category is the text before the first space: "Account Interface" goes
					// under "Account". A name with no space, or one that starts with a space, goes
					// directly under the root.
					int index = objName.indexOf(' ');
					if (index > 0) {
						String categoryString = objName.substring(0, index);
						Category category = (Category) treeMap
								.get(categoryString);
						if (category == null) {
							category = new SiebelCategory(categoryString,
									categoryString);
							rootCategory.addCategory(category);
							treeMap.put(categoryString, category);
						}
						// The display name adds the repository, e.g. "Account Interface (Main)".
						Function function = new SiebelFunction(objName, objName
								+ " (" + repName + ")");
						category.addFunction(function);
					} else {
						Function function = new SiebelFunction(objName, objName
								+ " (" + repName + ")");
						rootCategory.addFunction(function);
					}
				}
				// closing the statement closes its result set
				pstmt.close();
			} catch (ClassNotFoundException ce) {
				logger.throwing(CLASS_NAME, "init", ce);
				throw new CatalogException(ce.getMessage());
			} catch (SQLException se) {
				logger.throwing(CLASS_NAME, "init", se);
				// the catalog is not made: its connection goes with it
				destroy();
				throw new CatalogException(se.getMessage());
			}
		} else {
			throw new CatalogException(
					"Descriptor not an instance of SiebelRepositoryDesc");
		}
	}

	/**
	 * Cleans up any catalog related resources.
	 * 
	 * @throws CatalogException
	 *             if there is error destroying the cached data.
	 */
	public void destroy() throws CatalogException {
		// The connection opened in init stays open until this runs. Calling it again does nothing
		// more, because closing a closed JDBC connection has no effect.
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException se) {
			throw new CatalogException(se.getMessage());
		}
	}

	/**
	 * Gets the root category for this catalog. Return null if there are no
	 * categories.
	 * 
	 * @return Category the root category
	 */
	public Category getRootCategory() throws CatalogException {
		// Null until init has run successfully.
		return rootCategory;
	}

}
