/*
 * Holds DemoXslt objects in a Vector created by the constructor, in the order they are added, and
 * hands them back as an array or as a list of their names.
 */
package com.evlavel.ui.demo;

import java.util.Vector;
import java.util.logging.Logger;

public class DemoXslts {

    public final static String CLASS_NAME = "com.evlavel.ui.demo.DemoXslts";
    /**
     * The Logger used for logging messages.
     */
    public final static Logger logger = Logger.getLogger(CLASS_NAME);
    
    private Vector xslts = null;
    
    public String toString() {
        String s = "DemoXslts(";
        // Names are joined with a comma and a space and no trailing separator, so entries named a
        // and b give DemoXslts(a, b) and an empty list gives DemoXslts().
        for(int i = 0; i < xslts.size(); i++) {
            s += ((DemoXslt)xslts.get(i)).getName();
            if(i+1 < xslts.size()) {
                s += ", ";
            }
        }
        s += ")";
        return s;
    }
        
    public DemoXslts() {
        xslts = new Vector();
    }

    public void addXslt(DemoXslt xslt) {
        xslts.add(xslt);
    }

    public DemoXslt[] getXslts() {
        DemoXslt[] dxs = new DemoXslt[0];
        return (DemoXslt[])xslts.toArray(dxs);
    }

}
