/*
 * Returns request values unchanged, logging once at CONFIG level that no translation is done, and
 * URL-encodes strings in a named character set.
 */
package com.evlavel.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.logging.Logger;

/**
 * Passes request values through unchanged and URL-encodes values on demand.
 */
public class Encoder {

   private static final String CLASS_NAME = "com.evlavel.ui.Encoder";
   private static final Logger logger = Logger.getLogger(CLASS_NAME);

   /**
    * Set after the first message is logged, so later translate calls skip the log.
    */
   private static boolean notified = false;

   public static String translate(String s) {
      doNotify();
      return s;
   }

   public static String urlencode(String s, String encoding) throws UnsupportedEncodingException {
      // Throws UnsupportedEncodingException when the encoding name is not supported.
      return URLEncoder.encode(s, encoding);
   }

   public static void doNotify() {
      if (notified) return;
      logger.config("not translating request params");
      notified = true;
   }
}
