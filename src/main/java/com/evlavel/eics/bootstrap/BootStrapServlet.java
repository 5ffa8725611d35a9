/*
 * Starts the EICS core once, when the container first initializes this servlet class, by calling
 * Bootstrap.initialize and then starting events on the Bootstrap instance. Any failure is logged
 * and printed instead of being rethrown. POST requests are passed on to doGet.
 */
package com.evlavel.eics.bootstrap;

import java.io.IOException;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Bootstrap the EICS core on application startup for the Servlet Container
 */
public class BootStrapServlet extends HttpServlet {

   private static final String CLASS_NAME = "com.evlavel.eics.bootstrap.BootStrapServlet";
   private static final Logger logger = Logger.getLogger(CLASS_NAME);

   static {
      // Runs once, when the class is first initialized; initialize is called before
      // getInstance().startEvents() in this fixed order.
      try {
         Bootstrap.initialize();
         Bootstrap.getInstance().startEvents();
      } catch (Exception ee) {
         // logger.throwing records at FINER level, so the stack trace is also printed; swallowing
         // the exception lets the class load even when bootstrap fails.
         logger.throwing(CLASS_NAME, "", ee);
         ee.printStackTrace();
      }
   }

   /* (non-Javadoc)
    * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
    */
   public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      // need to handle the InitializationServsletActions
   }

   /* (non-Javadoc)
    * @see javax.servlet.http.HttpServlet#doPost(HttpServletRequest, HttpServletResponse)
    */
   public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      // POST is handled exactly like GET.
      doGet(request, response);
   }

}
