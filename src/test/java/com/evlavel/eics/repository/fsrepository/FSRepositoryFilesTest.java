/*
 * Checks the file repository's other DAOs. The schema and logging-properties DAOs must leave no
 * file of the folder open, which open detects through /proc/self/fd; that test therefore needs a
 * Linux proc filesystem. Request documents must be listed only under their own component and
 * method, even when underscores make joined names ambiguous. Writes that fail while the encrypted
 * flag is set must leave the stored component and connection as they were.
 */
package com.evlavel.eics.repository.fsrepository;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlavel.eics.descriptor.ConnectionDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.util.EICSConfig;
import com.evlavel.xml.XMLUtil;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.stream.Stream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The files of the file repository beside its components: schemas, logging properties, saved
 * request documents and connection descriptors.
 */
public class FSRepositoryFilesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Whether this process still holds a file of the folder open (Linux: /proc/self/fd). */
    private boolean open(File dir) throws Exception {
        // Each entry is a symbolic link to the file a descriptor refers to. The listing's own
        // descriptor points into /proc, so it never matches the folder.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.anyMatch(fd -> {
                try {
                    // The canonical path matches the resolved link targets. Path.startsWith
                    // compares whole components, so /tmp/junit1 does not match /tmp/junit12/a.xml.
                    return Files.readSymbolicLink(fd).startsWith(dir.getCanonicalPath());
                } catch (Exception ex) {
                    // A descriptor that closes between listing and reading, or cannot be read,
                    // counts as not open.
                    return false;
                }
            });
        }
    }

    @Test
    public void readAndWrittenFilesAreClosed() throws Exception {
        File dir = folder.getRoot();
        FSSchemaDAO schemas = new FSSchemaDAO(dir);
        org.jdom.Document xsd = XMLUtil.getJDOMDocument("<xsd:schema xmlns:xsd='http://www.w3.org/2001/XMLSchema'/>");
        // The name returned by the save is read back, so the files are opened on both the write
        // path and the read path.
        schemas.getRequestSchema(schemas.saveRequestSchema("ic", "m", xsd));
        schemas.getResponseSchema(schemas.saveResponseSchema("ic", "m", xsd));
        FSLoggingPropsDAO logging = new FSLoggingPropsDAO(dir);
        Properties props = new Properties();
        props.setProperty(".level", "FINE");
        logging.saveLoggingProperties(props);
        assertEquals("FINE", logging.getLoggingProperties().getProperty(".level"));
        assertTrue(new File(dir, "logging.properties").exists());
        // Checked only after every read and write, so a descriptor left open by any of them is
        // caught.
        assertTrue("no file left open", !open(dir));
    }

    @Test
    public void requestDocsBelongToTheirOwnMethod() throws Exception {
        FSRequestDocDAO docs = new FSRequestDocDAO(folder.getRoot());
        org.jdom.Document doc = XMLUtil.getJDOMDocument("<REQUEST/>");
        // Joined with underscores, ("find_all", "x") and ("find", "all_y") can both give
        // find_all_x-like names. The listing below must still keep them apart.
        docs.saveRequestDoc("Orders", "find_all", "x", doc);
        docs.saveRequestDoc("Orders", "find", "all_y", doc);
        assertArrayEquals(new String[] {"x"}, docs.getRequestDocNames("Orders", "find_all"));
        // find_all begins with find, but removing find's documents must leave its documents alone.
        docs.removeRequestDocs("Orders", "find");
        assertArrayEquals(new String[] {"x"}, docs.getRequestDocNames("Orders", "find_all"));
        assertEquals("REQUEST", docs.getRequestDoc("Orders", "find_all", "x").getRootElement().getName());
        // A method with no documents is expected to give an empty array, not null.
        assertArrayEquals(new String[0], docs.getRequestDocNames("Orders", "find"));
    }

    @Test
    public void aWriteThatCannotBeEncodedKeepsWhatWasStored() throws Exception {
        File dir = folder.getRoot();
        FSIntegComponentDAO components = new FSIntegComponentDAO(dir);
        components.store(new IntegrationComponentDesc("Kept", "before"));
        FSConnectionDAO connections = new FSConnectionDAO(dir);
        connections.store(connection("before"));
        // the repository encodes no encrypted files
        EICSConfig.setFlag("encrypted", true);
        // Each write below is expected to throw while the flag is on.
        try {
            assertFails(() -> components.update(new IntegrationComponentDesc("Kept", "after")));
            assertFails(() -> components.remove("Kept"));
            assertFails(() -> connections.update(connection("after")));
        } finally {
            // EICSConfig.setFlag is a static call, so the flag would outlive this test unless it
            // is reset here.
            EICSConfig.setFlag("encrypted", false);
        }
        // Read through a new DAO, so what is checked is the content on disk.
        assertEquals("before", new FSIntegComponentDAO(dir).get("Kept").getDescription());
        assertEquals("before", connections.getConnectionDesc("kept").getDescription());
    }

    private static ConnectionDesc connection(String description) {
        ConnectionDesc cd = new ConnectionDesc();
        cd.setName("kept");
        cd.setDescription(description);
        return cd;
    }

    /**
     * Like Runnable, but allowed to throw checked exceptions, so the lambdas can call DAO methods
     * that declare them.
     */
    interface Write {
        void run() throws Exception;
    }

    /**
     * Any Exception counts as the expected failure; the AssertionError is reached only if the
     * write returns normally.
     */
    private static void assertFails(Write write) {
        try {
            write.run();
        } catch (Exception expected) {
            return;
        }
        throw new AssertionError("an encrypted file was written");
    }
}
