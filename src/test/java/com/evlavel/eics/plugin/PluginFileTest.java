/*
 * Builds a plugin archive in a temporary folder and checks how PluginFile sorts its jars, then
 * checks that a PluginBean survives being written back to XML. The first test writes a zip holding
 * plugin.xml, two jars named by its modules and one jar under lib/. It expects the module jars as
 * component entries and the other jar as a support entry. The second test parses the same
 * descriptor, writes it out with toElement and parses that element again.
 */
package com.evlavel.eics.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evlavel.xml.XMLUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A plugin archive: its plugin.xml, whose modules name the component jars, and its other jars.
 */
public class PluginFileTest {
    /**
     * Shared by both tests: its two module ejb names are the component jars the archive test
     * expects, and it has no provider element.
     */
    private static final String PLUGIN = "<plugin name='proxies'><classname>com.example.ProxyPlugin</classname>"
        + "<module><ejb>orders.jar</ejb></module><module><ejb>stock.jar</ejb></module></plugin>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void jarsAreComponentsOfAModuleOrSupport() throws Exception {
        File jar = folder.newFile("proxies.jar");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar))) {
            for (String name : new String[] {"plugin.xml", "orders.jar", "stock.jar", "lib/util.jar"}) {
                zip.putNextEntry(new ZipEntry(name));
                // Only plugin.xml gets content; the jar entries stay empty because only their
                // names are checked.
                zip.write(name.equals("plugin.xml") ? PLUGIN.getBytes("UTF-8") : new byte[0]);
            }
        }
        PluginFile file = new PluginFile(jar);
        // Expected in module order, which is also the order the entries were written.
        assertArrayEquals(new String[] {"orders.jar", "stock.jar"}, file.getComponentJarEntryNames());
        // No module names lib/util.jar, so it is expected among the support jars.
        assertArrayEquals(new String[] {"lib/util.jar"}, file.getSupportJarEntryNames());
    }

    @Test
    public void beanWrittenAsXmlKeepsItsModulesAndNoProvider() throws Exception {
        PluginBean bean = new PluginBean(XMLUtil.getJDOMDocument(PLUGIN).getRootElement());
        // Feeding the output of toElement back into the constructor tests writing and reading
        // together.
        PluginBean again = new PluginBean(bean.toElement());
        assertEquals(2, again.getModules().length);
        assertEquals("stock.jar", again.getModules()[1].getEjb());
        // The source XML has no provider, so the written element must not gain one.
        assertNull(again.getProvider());
    }
}
