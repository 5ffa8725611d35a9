/*
 * Tests Bootstrap start-up in two ways. startEvents must log, not throw, when the JMS server named
 * by the system properties cannot be reached. A logging.properties file stored under the home
 * config directory must be applied by initialize unless the disable flag is set.
 */
package com.evlavel.eics.bootstrap;

import static org.junit.Assert.assertTrue;

import com.evlavel.eics.util.EICSConfig;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.junit.Test;

/**
 * Start-up: the stored logging properties, and no JMS server.
 */
public class BootstrapTest {
    @Test
    public void unreachableJmsServerIsReportedNotThrown() throws Exception {
        final List<String> warnings = new ArrayList<>();
        Logger logger = Logger.getLogger("com.evlavel.eics.bootstrap.Bootstrap");
        Handler handler = new Handler() {
            public void publish(LogRecord r) {
                // getMessage returns the raw message, before any parameters are formatted in, so
                // the assertion below matches the text as it was logged.
                warnings.add(r.getMessage());
            }
            public void flush() {
            }
            public void close() {
            }
        };
        Bootstrap.initialize();
        // The handler is attached only after initialize, so it is in place for startEvents and is
        // removed again in finally.
        logger.addHandler(handler);
        System.setProperty("initialcontextfactory", "org.exolab.jms.jndi.rmi.RmiJndiInitialContextFactory");
        System.setProperty("providerurl", "rmi://localhost:1/");
        try {
            Bootstrap.getInstance().startEvents();
        } finally {
            logger.removeHandler(handler);
            // Only providerurl is cleared; initialcontextfactory stays set for later tests in this
            // JVM.
            System.clearProperty("providerurl");
        }
        assertTrue(warnings.toString(), warnings.toString().contains("events not started, the JMS server at rmi://localhost:1/ cannot be used"));
    }

    @Test
    public void storedLoggingPropertiesApplyUnlessTheFlagSaysNot() throws Exception {
        File stored = new File(EICSConfig.getEvlavelHome(), "config/logging.properties");
        stored.getParentFile().mkdirs();
        try {
            Files.write(stored.toPath(), "handlers=java.util.logging.ConsoleHandler\ncom.evlavel.probe.level=FINEST\n".getBytes("UTF-8"));
            Bootstrap.initialize();
            assertTrue(Level.FINEST.equals(Logger.getLogger("com.evlavel.probe").getLevel()));
            Files.write(stored.toPath(), "com.evlavel.probe.level=SEVERE\n".getBytes("UTF-8"));
            EICSConfig.setDisableLoadLoggingProperties(true);
            // With the flag set, initialize must not reread the file, so the probe logger keeps
            // FINEST although the file now says SEVERE.
            Bootstrap.initialize();
            assertTrue(Level.FINEST.equals(Logger.getLogger("com.evlavel.probe").getLevel()));
        } finally {
            EICSConfig.setDisableLoadLoggingProperties(false);
            stored.delete();
        }
    }
}
