/*
 * Loads a Siebel catalog from an in-memory H2 database that the script stubs/siebel-repository.sql
 * fills, and checks the tree of categories and functions it builds. repository fills a
 * SiebelRepositoryDesc's connection object with ObjectFiller, and SiebelSchemaBuilderTest reuses
 * it. The session count before init is compared with the count after destroy to show the catalog
 * closed its connection. A database that cannot be reached must give a CatalogException.
 */
package com.evlavel.ra.siebel.eai.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlavel.eics.catalog.CatalogException;
import com.evlavel.eics.catalog.Category;
import com.evlavel.eics.catalog.Function;
import com.evlavel.ra.siebel.eai.descriptor.SiebelRepositoryDesc;
import com.evlavel.ra.siebel.eai.schema.SiebelSchemaBuilderTest;
import com.evlavel.util.ObjectFiller;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/**
 * The catalog of integration objects read from the repository tables of
 * stubs/siebel-repository.sql.
 */
public class SiebelCatalogTest {

    /**
     * ObjectFiller sets the connection object's fields from the map by name, with the H2 driver
     * class as databaseType. The populated object that is returned is discarded, and desc is
     * returned.
     */
    public static SiebelRepositoryDesc repository(String url) throws Exception {
        SiebelRepositoryDesc desc = new SiebelRepositoryDesc();
        Map values = new HashMap();
        values.put("databaseType", "org.h2.Driver");
        values.put("connectString", url);
        values.put("userName", "sa");
        values.put("password", "");
        ObjectFiller filler = new ObjectFiller(desc.getConnectionObject());
        filler.setFieldValueMap(values);
        filler.getPopulatedObject();
        return desc;
    }

    /**
     * Every item that is not a Category is cast to Function.
     */
    static String[] names(Object[] items) {
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            names[i] = items[i] instanceof Category ? ((Category) items[i]).getName() : ((Function) items[i]).getName();
        }
        return names;
    }

    @Test
    public void objectsAreGroupedByTheirFirstWord() throws Exception {
        // Taken before init, so destroy must bring the count back to this number.
        int sessions = SiebelSchemaBuilderTest.sessions();
        SiebelCatalog catalog = new SiebelCatalog();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes.
        // The name siebelrep matches SiebelSchemaBuilderTest.URL, so both tests use the same
        // database. The script path is resolved against the working directory.
        catalog.init(repository("jdbc:h2:mem:siebelrep;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM '"
            + new File("stubs/siebel-repository.sql").getAbsolutePath() + "'"), null);
        Category root = catalog.getRootCategory();
        assertEquals("Siebel", root.getName());
        assertEquals(Arrays.asList("Order", "Sample"), Arrays.asList(names(root.getCategories())));
        assertEquals(Arrays.asList("Product"), Arrays.asList(names(root.getFunctions())));
        // Index 1 is Sample, by the category order asserted above.
        Category sample = root.getCategories()[1];
        assertEquals(Arrays.asList("Sample Account", "Sample Contact"), Arrays.asList(names(sample.getFunctions())));
        Function account = sample.getFunctions()[0];
        assertEquals("Sample Account (Siebel Repository)", account.getDescription());
        // The function carries the full integration object name as its intObjectName interaction
        // spec property.
        assertEquals("Sample Account", account.getInteractionSpecProperties().get("intObjectName"));
        assertEquals(root, sample.getParent());
        catalog.destroy();
        // sessions counts its own connection each time, so the two readings compare like with
        // like.
        assertEquals("the catalog's connection is closed", sessions, SiebelSchemaBuilderTest.sessions());
    }

    @Test
    public void unreachableRepositoryIsACatalogError() throws Exception {
        try {
            // Nothing is expected to listen on port 1, so init cannot connect.
            new SiebelCatalog().init(repository("jdbc:h2:tcp://localhost:1/none"), null);
            throw new AssertionError("a catalog without its database must fail");
        } catch (CatalogException expected) {
            assertTrue(expected.getMessage().length() > 0);
        }
    }
}
