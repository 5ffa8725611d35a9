package com.evlavel.ui.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evlavel.eics.descriptor.BusinessMethodDesc;
import com.evlavel.eics.util.EICSConfig;
import com.evlavel.ui.Web;
import org.junit.After;
import org.junit.Test;

/**
 * Demo mode and the XSLT choice, with the folder demo/ and the flags of the tests'
 * eics.xml (demo mode on), switched off where a test says so.
 */
public class DemoTest {
    @After
    public void demoOn() {
        EICSConfig.setFlag("demo.enabled", true);
        EICSConfig.setFlag("enableXSLT", true);
    }

    @Test
    public void demoMethodIsRecognisedByComponentAndName() {
        assertTrue(Demo.isDemoBMD("DemoQuotes", new BusinessMethodDesc("DemoQuotes", "getQuote", "", "Demo Stock Quotes")));
        assertTrue("the bmd's own component when none is given",
            Demo.isDemoBMD(null, new BusinessMethodDesc("DemoQuotes", "getQuote", "", "Siebel")));
        assertFalse(Demo.isDemoBMD("DemoQuotes", new BusinessMethodDesc("DemoQuotes", "getPrice", "", "Demo Stock Quotes")));
        assertFalse(Demo.isDemoBMD("Quotes", new BusinessMethodDesc("Quotes", "getQuote", "", "Demo Stock Quotes")));
        EICSConfig.setFlag("demo.enabled", false);
        assertFalse(Demo.isDemoBMD("DemoQuotes", new BusinessMethodDesc("DemoQuotes", "getQuote", "", "Demo Stock Quotes")));
    }

    @Test
    public void adapterListOffersDemoAdaptersAndTheXsltEngineOnlyWhenSwitchedOn() {
        String[] names = Web.getAdapterNames();
        assertEquals("Demo Stock Quotes", names[names.length - 2]);
        assertEquals("XSLT Engine", names[names.length - 1]);
        assertArrayEquals(new String[0], Web.getCFJNDINames("XSLT Engine"));
        EICSConfig.setFlag("demo.enabled", false);
        EICSConfig.setFlag("enableXSLT", false);
        for (String name : Web.getAdapterNames()) {
            assertFalse(name, name.startsWith("Demo") || name.startsWith("XSLT"));
        }
    }
}
