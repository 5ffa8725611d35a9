package com.evlavel.eics.listener;

import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.exception.EICSException;
import org.junit.Test;

/**
 * Starting an event method's listener where the JNDI settings of the JMS server are not given
 * (the system properties providerurl and initialcontextfactory).
 */
public class EventListenerManagerTest {
    @Test(expected = EICSException.class)
    public void eventWithoutJmsSettingsFailsAsAnEventError() throws Exception {
        BusinessMethodDesc bmd = new BusinessMethodDesc("NoJms", "changed", "an event", "Siebel");
        bmd.setEvent(true);
        // This relies on providerurl and initialcontextfactory not being set, so startEvent has to
        // fail with EICSException.
        EventListenerManager.startEvent("NoJms", bmd);
    }
}
