/*
 * Builds an integration component with two event methods, the broken one first, and stores it. It
 * then starts event listening, sends an outbound message and waits for the event that the working
 * method should publish.
 */
package com.evlavel.eics.listener;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evlavel.eics.component.IntegrationComponentMgrFactory;
import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.descriptor.IntegrationComponentDesc;
import com.evlavel.eics.util.EICSConfig;
import com.evlavel.ra.siebel.eai.cci.SiebelEventInteractionSpec;
import com.evlavel.ui.Browser;
import com.evlavel.ui.Jms;
import com.evlavel.util.ObjectFiller;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.jms.Message;
import org.junit.Test;

/**
 * A start of the program in this JVM, over a repository of its own, with OpenJMS running: the
 * event methods stored before it listen again, even after one that cannot.
 */
public class StartUpIT {
    @Test
    public void storedEventMethodsListenAgainAtStartUp() throws Exception {
        // A fresh temporary home gives the test a repository of its own.
        EICSConfig.setEvlavelHome(Files.createTempDirectory("eics-home").toString());
        // the web application under test holds the RMI outbound server's name
        EICSConfig.setFlag("enableRMIOutbound", false);
        String ic = Browser.unique("Restart");
        BusinessMethodDesc bmd = new BusinessMethodDesc(ic, "stored", "stored before the start", "Siebel");
        bmd.setEvent(true);
        Map values = new HashMap();
        values.put("intObjectName", "Sample Contact");
        // Sets the event spec's intObjectName to Sample Contact, the same object name that
        // Jms.outbound is given below.
        ObjectFiller filler = new ObjectFiller((SiebelEventInteractionSpec) bmd.getEventInteractionDescriptor().getEventInteractionSpec());
        filler.setFieldValueMap(values);
        filler.getPopulatedObject();
        // the component lists it first
        BusinessMethodDesc broken = new BusinessMethodDesc(ic, "broken", "its topic is gone", "Siebel");
        broken.setEvent(true);
        // no_such_topic makes this method's listener the one that cannot start.
        broken.getEventInteractionDescriptor().getEventInteractionSpec().setEventTopicQueueName("no_such_topic");
        IntegrationComponentDesc icd = new IntegrationComponentDesc(ic, "stored");
        icd.addBusinessMethod(broken);
        icd.addBusinessMethod(bmd);
        IntegrationComponentMgrFactory.getInstance().addIntegrationComponent(icd);

        EventListenerManager.startEvents();

        // The subscription is made before the outbound message is sent, because a topic subscriber
        // only receives messages published after it subscribes. The selector keeps only this
        // component's stored events.
        BlockingQueue<Message> events = Jms.subscribe("eics_event_topic", "JMSType = '" + ic + ":stored'");
        Jms.outbound("Sample Contact", "<ListOfSampleContact><Contact><LastName>Again</LastName></Contact></ListOfSampleContact>");
        // poll returns null when no message arrives within 20 seconds, and the assertion reports
        // that.
        Message event = events.poll(20, TimeUnit.SECONDS);
        assertNotNull("the stored event method raised the event", event);
        assertTrue(event.getJMSType().equals(ic + ":stored"));
    }
}
