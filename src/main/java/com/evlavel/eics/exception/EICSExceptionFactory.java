/*
 * Turns any failure into a RepositoryException, reusing one that already is one and otherwise
 * wrapping it with a message that names the cause.
 */
package com.evlavel.eics.exception;

import com.evlavel.eics.repository.RepositoryException;

public class EICSExceptionFactory {

    public static RepositoryException makeRepositoryException(String msg,
            Throwable t) {
        RepositoryException re = null;
        if (t == null) {
            re = new RepositoryException(msg);
        } else if (t instanceof RepositoryException) {
            // The existing exception is returned as is, so msg is dropped in this case.
            re = (RepositoryException) t;
        } else { // is a generic Throwable
            // For example, msg "Load failed." with a cause whose message is "timeout" gives "Load
            // failed. Reason: timeout". A cause with a null or empty message appends its class
            // name in parentheses instead.
            String emsg = msg + getMessage(t);
            re = new RepositoryException(emsg, t);
        }
        return re;
    }

    private static String getMessage(Throwable t) {
        String msg = null;
        if (t.getMessage() != null && !"".equals(t.getMessage())) {
            msg = " Reason: " + t.getMessage();
        } else {
            msg = " (" + t.getClass().getName() + ")";
        }
        return msg;
    }

}
