package com.evlavel.ui;

import com.evlavel.eics.exception.EICSException;

/**
 * An exception thrown when a users session has expired.
 *
 */			
public class SessionExpiredException extends EICSException {
   
   /**
    * Constructs a new instance.
    */
   public SessionExpiredException() {
   }
   
   /**
    * Constucts a new instance with the message specified.
    * @param message The message.
    */
   public SessionExpiredException(String message) {
      // Every constructor only passes its arguments on to EICSException.
      super(message);
   }
   
   /**
    * Construct a new instance.
    * @param message The message.
    * @param throwable The underlying throwable.
    */
   public SessionExpiredException(String message, Throwable throwable) {
      super(message, throwable);
   }
   
   /**
    * Construct a new instance.
    * @param key The bundle key if any.
    * @param args The args for any bundle message if any.
    */
   public SessionExpiredException(String key, Object[] args) {
      // Two-argument constructors differ only in the second parameter's type, so a literal null
      // there, as in ("k", null), fails to compile as ambiguous.
      super(key, args);
   }
   
   /**
    * Construct a new instance.
    * @param bundle The bundle location.
    * @param key The message key if any.
    * @param throwable The root cause if any.
    */
   public SessionExpiredException(String bundle, String key, Throwable throwable) {
      // A Throwable third argument selects this constructor over the Object one. A literal null
      // third argument is ambiguous between this and the Object[] form.
      super(bundle, key, throwable);
   }
   
   /**
    * Construct a new instance.
    * @param bundle The bundle location.
    * @param key The message key if any.
    */
   public SessionExpiredException(String bundle, String key) {
      super(bundle, key);
   }
   
   /**
    * Construct a new instance.
    * @param bundle The bundle location.
    * @param key The message key if any.
    * @param arg The arg if any.
    */
   public SessionExpiredException(String bundle, String key, Object arg) {
      super(bundle, key, arg);
   }
   
   /**
    * Construct a new instance.
    * @param bundle The bundle location.
    * @param key The message key if any.
    * @param args The arguments if any.
    */
   public SessionExpiredException(String bundle, String key, Object[] args) {
      super(bundle, key, args);
   }
   
}
