package com.evlavel.eics.bootstrap;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.junit.Test;

/**
 * Start-up without a JMS server: the program starts and says why events did not.
 */
public class BootstrapTest {
    @Test
    public void unreachableJmsServerIsReportedNotThrown() throws Exception {
        final List<String> warnings = new ArrayList<>();
        Logger logger = Logger.getLogger("com.evlavel.eics.bootstrap.Bootstrap");
        Handler handler = new Handler() {
            public void publish(LogRecord r) {
                warnings.add(r.getMessage());
            }
            public void flush() {
            }
            public void close() {
            }
        };
        logger.addHandler(handler);
        System.setProperty("initialcontextfactory", "org.exolab.jms.jndi.rmi.RmiJndiInitialContextFactory");
        System.setProperty("providerurl", "rmi://localhost:1/");
        try {
            Bootstrap.initialize();
            Bootstrap.getInstance().startEvents();
        } finally {
            logger.removeHandler(handler);
            System.clearProperty("providerurl");
        }
        assertTrue(warnings.toString(), warnings.toString().contains("events not started, the JMS server at rmi://localhost:1/ cannot be used"));
    }
}
