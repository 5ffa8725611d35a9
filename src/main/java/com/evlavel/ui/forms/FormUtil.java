/*
 * Turns a Struts ActionErrors, which must not be null, into a multi-line string that lists each
 * error's message key, numbered in the order the iterator yields them.
 */
package com.evlavel.ui.forms;

import java.util.Iterator;
import java.util.logging.Logger;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

public class FormUtil {
    /**
     * The class name.
     */
    public final static String CLASS_NAME = "com.evlavel.ui.forms.FormUtil";
    /**
     * The Logger used for logging messages.
     */
    public final static Logger logger = Logger.getLogger(CLASS_NAME);

    public static String getString(ActionErrors errors) {
        // Two errors with keys a and b give ActionErrors: followed by key[0]: a and key[1]: b on
        // new lines; with no errors only ActionErrors: is returned.
        String message = "ActionErrors:";
        Iterator it = errors.get();
        int i = 0;
        while(it.hasNext()) {
            ActionError error = (ActionError)it.next();
            message += "\nkey[" + i + "]: " + error.getKey();
            i++;
        }
        return message;
    }
}
