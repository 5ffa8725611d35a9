/*
 * Exercises FSIntegComponentDAO over a temporary folder. Each step builds a new DAO over that
 * folder through reopen, so every read goes through the files written before it and not through an
 * earlier instance's memory. The tests cover a store followed by an update that adds a method, and
 * a remove that deletes both the component's file and its name in intcomps.xml. They also cover
 * separate folders staying apart, and the null result and failure for names never stored.
 */
package com.evlavel.eics.repository.fsrepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.repository.RepositoryException;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file repository of integration components: what is stored is read back by a new
 * repository over the same folder.
 */
public class FSIntegComponentDAOTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File dir;

    @Before
    public void setUp() {
        dir = folder.getRoot();
    }

    /** A fresh view of the folder: the map file is read back and every component with it. */
    private FSIntegComponentDAO reopen() throws RepositoryException {
        // A new instance on every call; no DAO is kept between steps of a test.
        return new FSIntegComponentDAO(dir);
    }

    @Test
    public void storedComponentIsReadBackWithItsMethods() throws Exception {
        IntegrationComponentDesc icd = new IntegrationComponentDesc("Stored", "kept on disk");
        // Stored before the method is added, so the method can reach disk only through the later
        // update.
        reopen().store(icd);
        BusinessMethodDesc bmd = new BusinessMethodDesc("Stored", "query", "reads", "Siebel");
        bmd.setRequestSchemaURI("Stored_query_RQ.xsd");
        icd.addBusinessMethod(bmd);
        reopen().update(icd);

        IntegrationComponentDesc read = reopen().get("Stored");
        // A different object proves the descriptor was decoded from the files.
        assertTrue("decoded from the file", read != icd);
        assertEquals("kept on disk", read.getDescription());
        BusinessMethodDesc readMethod = read.getBusinessMethodDescriptor("query");
        assertEquals("Stored_query_RQ.xsd", readMethod.getRequestSchemaURI());
        assertEquals("Siebel", readMethod.getEisName());
    }

    @Test
    public void removeDeletesFileAndName() throws Exception {
        FSIntegComponentDAO dao = reopen();
        dao.store(new IntegrationComponentDesc("Removed", "short lived"));
        // In an empty folder the first stored component is expected in 1.xml.
        assertTrue(new File(dir, "1.xml").exists());
        dao.remove("Removed");
        assertFalse(new File(dir, "1.xml").exists());
        // The map file is read as raw UTF-8 text, so the name must be gone from it entirely.
        assertFalse(new String(Files.readAllBytes(new File(dir, "intcomps.xml").toPath()), "UTF-8").contains("Removed"));
        // A fresh DAO reading the map file must not find the name either.
        assertNull(reopen().get("Removed"));
    }

    @Test
    public void eachFolderHoldsItsOwnComponents() throws Exception {
        reopen().store(new IntegrationComponentDesc("Shared", "in the first folder"));
        // A second DAO over a new, separate folder must see only what was stored through it.
        FSIntegComponentDAO other = new FSIntegComponentDAO(folder.newFolder());
        other.store(new IntegrationComponentDesc("Other", "in the second folder"));
        IntegrationComponentDesc[] all = other.getAll();
        assertEquals(1, all.length);
        assertEquals("Other", all[0].getName());
        assertNull(other.get("Shared"));
    }

    @Test
    public void unknownNameIsNullAndUpdateOfUnknownFails() throws Exception {
        assertNull(reopen().get("Unknown"));
        try {
            reopen().update(new IntegrationComponentDesc("Unknown", "never stored"));
            // An AssertionError is not a RepositoryException, so this escapes the catch and fails
            // the test if update accepted the unknown name.
            throw new AssertionError("update of an unknown component must fail");
        } catch (RepositoryException expected) {
            assertTrue(expected.getMessage().contains("not found"));
        }
    }
}
