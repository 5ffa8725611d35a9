package com.evlavel;

import com.evlavel.eics.util.EICSConfig;

import java.util.Hashtable;

/**
 * Run-time switches of the installation.
 */
public class LConfig
{
    /**
     * True when the program runs in a web server without an application server (flag
     * "webserver" of eics.xml): connections are then made from connection request info and JNDI
     * settings come from the system properties providerurl and initialcontextfactory.
     */
    public static boolean isWebServerOnly()
    {
        return EICSConfig.isWebServer();
    }

    /**
     * The JNDI environment of the system properties providerurl and initialcontextfactory; one
     * that is not set is left out, so that the standard JNDI setting applies.
     */
    public static Hashtable getJndiEnvironment()
    {
        // InitialContext takes this Hashtable as its environment; when neither system property is
        // set the table stays empty.
        Hashtable ht = new Hashtable();
        if (System.getProperty("providerurl") != null)
        {
            // The keys are the values of Context.PROVIDER_URL and Context.INITIAL_CONTEXT_FACTORY,
            // written out as literals.
            ht.put("java.naming.provider.url", System.getProperty("providerurl"));
        }
        if (System.getProperty("initialcontextfactory") != null)
        {
            ht.put("java.naming.factory.initial", System.getProperty("initialcontextfactory"));
        }
        return ht;
    }
}
