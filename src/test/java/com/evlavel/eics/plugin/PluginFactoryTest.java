/*
 * Checks that PluginFactory hands out one cached instance per plugin, and that a failed lookup
 * surfaces as a PluginException naming its cause.
 */
package com.evlavel.eics.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evlavel.eics.util.EICSConfig;
import org.junit.Test;

/**
 * Plugins configured in the tests' eics.xml.
 */
public class PluginFactoryTest {
    @Test
    public void configuredPluginIsMadeOnce() throws Exception {
        Plugin plugin = PluginFactory.getPlugin("recording");
        assertSame(plugin, PluginFactory.getPlugin("recording"));
        // The factory's instance is the same object that EICSConfig lists, and it is the only
        // plugin listed.
        assertSame(plugin, EICSConfig.getPlugins()[0]);
        assertEquals(1, EICSConfig.getPlugins().length);
    }

    @Test
    public void pluginWhoseClassIsMissingOrWhichIsNotConfiguredFails() {
        try {
            PluginFactory.getPlugin("missing");
            // This is thrown outside the PluginException catch, so a lookup that returns fails the
            // test.
            throw new AssertionError("a plugin without its class must fail");
        } catch (PluginException expected) {
            assertTrue(expected.getMessage().contains("ClassNotFoundException"));
        }
        try {
            PluginFactory.getPlugin("unconfigured");
            throw new AssertionError("an unknown plugin must fail");
        } catch (PluginException expected) {
            assertTrue(expected.getMessage().contains("PluginBean not found"));
        }
    }
}
