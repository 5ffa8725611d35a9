/*
 * Adapter-specific subtype of EICSException, so callers can catch adapter failures on their own.
 * Each constructor passes its arguments unchanged to the matching parent constructor, keeping the
 * same message, cause, key and resource-bundle forms.
 */
package com.evlavel.eics.exception;

public class AdapterException extends EICSException {

    public AdapterException() {
        super();
    }

    public AdapterException(String s) {
        super(s);
    }

    public AdapterException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public AdapterException(String key, Object[] objs) {
        super(key, objs);
    }

    public AdapterException(String resourceBundle, String s, Throwable throwable) {
        super(resourceBundle, s, throwable);
    }

    public AdapterException(String resourceBundle, String key) {
        super(resourceBundle, key);
    }

    public AdapterException(String resourceBundle, String key, Object obj) {
        super(resourceBundle, key, obj);
    }

    public AdapterException(String resourceBundle, String key, Object[] objs) {
        super(resourceBundle, key, objs);
    }

}
