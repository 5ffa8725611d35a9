package com.evlavel;

import com.evlavel.eics.util.EICSConfig;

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
}
