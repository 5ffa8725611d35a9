/*
 * Root exception type of the eics packages. Each constructor forwards its arguments unchanged to
 * BaseException, covering plain messages, messages with a cause, and message keys with arguments
 * that may name a resource bundle.
 */
package com.evlavel.eics.exception;

import com.evlavel.exception.BaseException;

public class EICSException extends BaseException {

    public EICSException() {
        super();
    }

    public EICSException(String s) {
        super(s);
    }

    public EICSException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public EICSException(String key, Object[] objs) {
        super(key, objs);
    }

    public EICSException(String resourceBundle, String s, Throwable throwable) {
        super(resourceBundle, s, throwable);
    }

    public EICSException(String resourceBundle, String key) {
        super(resourceBundle, key);
    }

    public EICSException(String resourceBundle, String key, Object obj) {
        super(resourceBundle, key, obj);
    }

    public EICSException(String resourceBundle, String key, Object[] objs) {
        super(resourceBundle, key, objs);
    }

}
