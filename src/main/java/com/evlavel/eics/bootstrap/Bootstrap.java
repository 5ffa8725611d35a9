/*
 * Startup runs in two steps: initialize() first, then startEvents() on the instance that
 * initialize() creates. initialize() obtains the configuration and, unless that is disabled,
 * replaces the java.util.logging configuration with the stored properties. startEvents() checks
 * that the JMS connection factory can be looked up, then starts the event listeners and the
 * asynchronous request listener. A failure there is only logged, so startup goes on.
 */
package com.evlavel.eics.bootstrap;

import com.evlavel.LConfig;
import com.evlavel.eics.listener.EventListenerManager;
import com.evlavel.eics.listener.MessageListenerBean;
import com.evlavel.eics.util.EICSConfig;
import com.evlavel.util.LoggerUtil;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import javax.naming.InitialContext;

/**
 * Starts the server: loads eics.xml, applies the stored logging properties, and starts the
 * event listeners of the stored event methods and the listener of asynchronous requests.
 */
public class Bootstrap
{
    private static final String CLASS_NAME = "com.evlavel.eics.bootstrap.Bootstrap";
    private static final Logger logger = Logger.getLogger(CLASS_NAME);
    private static Bootstrap instance = null;

    private Bootstrap()
    {
    }

    public static synchronized void initialize() throws Exception
    {
        // The configuration is obtained before any of its static flags are read below.
        EICSConfig.getInstance();
        if (EICSConfig.disableLoadLoggingProperties())
        {
            logger.config("not loading the stored logging properties");
        }
        else
        {
            Properties props = LoggerUtil.getLoggingProps();
            if (props != null)
            {
                // LogManager only reads configuration from a stream, so the properties are stored
                // to bytes and read back.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                props.store(out, null);
                // readConfiguration resets the logging configuration and applies the stored
                // properties in its place.
                LogManager.getLogManager().readConfiguration(new ByteArrayInputStream(out.toByteArray()));
            }
        }
        // The instance is set only after everything above succeeded. getInstance() returns null
        // before initialize() has run, or when it threw.
        instance = new Bootstrap();
    }

    public static Bootstrap getInstance()
    {
        return instance;
    }

    /**
     * Unless the flag disableEvents is set. A JMS server that cannot be reached is reported and
     * the program goes on without events.
     */
    public void startEvents()
    {
        if (EICSConfig.disableEvents())
        {
            logger.info("events are disabled");
            return;
        }
        try
        {
            InitialContext ctx = new InitialContext(LConfig.getJndiEnvironment());
            // The lookup comes first, so an unreachable JMS server fails before any listener is
            // started.
            ctx.lookup(EICSConfig.getJmsProperty("inbound.topic.conn.factory"));
            EventListenerManager.startEvents();
            new MessageListenerBean(ctx, EICSConfig.getProperty("http.host"),
                Integer.parseInt(EICSConfig.getProperty("http.port"))).startListener();
            logger.info("events started");
        }
        catch (Exception ex)
        {
            // Any exception, not only JMS failures, ends here. Events then stay off, and no
            // exception reaches the caller.
            logger.log(Level.WARNING, "events not started, the JMS server at "
                + System.getProperty("providerurl") + " cannot be used: " + ex, ex);
        }
    }
}
