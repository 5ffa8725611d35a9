/*
 * Extends a Struts ActionError so that, besides the message key and its replacement values, it
 * keeps the Throwable that caused the error. Each constructor hands the key and values to the
 * superclass, logs the throwable at FINE level and stores it for getThrowable and toString.
 */
package com.evlavel.ui;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.struts.action.ActionError;

public class ActionError2 extends ActionError {

   /**
    * Cause attached to this error; if a caller passes null, getThrowable returns null and toString
    * prints "null".
    */
   private Throwable t = null;

   private static final String CLASS_NAME = "ActionError2";
   private static final transient Logger logger = Logger.getLogger(CLASS_NAME);

   public ActionError2(Throwable t, String id) {
      super(id);
      logger.log(Level.FINE, "creating ActionError2 with throwable", t);
      this.t = t;
   }

   public ActionError2(Throwable t, String id, Object p1) {
      super(id, p1);
      logger.log(Level.FINE, "creating ActionError2 with throwable", t);
      this.t = t;
   }

   public ActionError2(Throwable t, String id, Object p1, Object p2) {
      super(id, p1, p2);
      logger.log(Level.FINE, "creating ActionError2 with throwable", t);
      this.t = t;
   }

   public ActionError2(Throwable t, String id, Object p1, Object p2, Object p3) {
      super(id, p1, p2, p3);
      logger.log(Level.FINE, "creating ActionError2 with throwable", t);
      this.t = t;
   }

   public ActionError2(Throwable t, String id, Object[] p) {
      super(id, p);
      logger.log(Level.FINE, "creating ActionError2 with throwable", t);
      this.t = t;
   }

   public Throwable getThrowable() {
      return (t);
   }

   /**
    * For key "err.io" and an IOException with message "disk" this yields
    * "evlavel.ActionError2(key: err.io, throwable: java.io.IOException: disk)".
    */
   public String toString() {
      return ("evlavel.ActionError2(key: " + this.getKey()
            + ", throwable: " + this.getThrowable() + ")");
   }
}
