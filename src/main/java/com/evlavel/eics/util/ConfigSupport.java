package com.evlavel.eics.util;

import java.io.IOException;

import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * Loader contract for the shared EICSConfig built from eics.xml.
 */
public interface ConfigSupport {

    /**
     * Initializes the EICSConfig data object.
     * Looks for the eics.xml file through the ClassLoader, the context
     * ClassLoader, the current directory and finally inside eics.jar,
     * and populates the config from it.
     * <P>
     * The config is only read once it loads; later calls do nothing, and a
     * call after a failed load tries again.
     */
    void load(boolean complainAboutNoAdapters)
        throws IOException, JDOMException;
    
    /**
     * Populates the EICSConfig from the XML data.  The root element given to
     * this method should be "eics-config".
     */
    void fillFromElement(Element root, boolean warnAboutNoAdapters)
        throws IOException, JDOMException;
}
