package com.evlavel.ui;

import com.evlavel.xml.SchemaHandler;
import com.evlavel.xml.XMLUtil;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Generates an XML request document from an HTTP Request.  Assumes that the xpath used 
 * for generating element names is the same as the form input element name with the exception that
 * the xpath will be prepended with "__xpath_".
 *
 */  
public class HTTPRequestSchemaHandler implements SchemaHandler {

   private static final String CLASS_NAME = "com.evlavel.ui.HTTPRequestSchemaHandler";
   private static final Logger logger = Logger.getLogger(CLASS_NAME);
   
   protected HttpServletRequest request = null;
   protected Document doc = null;
   
   /**
    * 
    * @param request the HttpServlet request
    */
   public HTTPRequestSchemaHandler(HttpServletRequest request) 
   {
      super();
      // Rejected here because every found* callback reads its value from this request.
      if (request == null) throw new IllegalArgumentException("request cannot be null");
      this.request = request;
   }
   
   /* (non-Javadoc)
    * @see com.evlavel.xml.SchemaHandler#foundRootElement(java.lang.String)
    */
   public void foundRootElement(String rootElementName) 
   {
      // Must be called before foundElement or foundAttribute, because doc is null until then.
      doc = new Document(new Element(rootElementName));
   }
   
   /* (non-Javadoc)
    * @see com.evlavel.xml.SchemaHandler#foundComplexType(int, java.lang.String, java.lang.String)
    */
   public void foundComplexType(int depth, String name, String xpath)
   {      
   }
   
   /* (non-Javadoc)
    * @see com.evlavel.xml.SchemaHandler#foundElement(int, java.lang.String, java.lang.String, java.lang.String)
    */
   public void foundElement(int depth, String name, String value, String xpath)
   {      
      // The value passed in is ignored and replaced by the request parameter. For example, xpath
      // "/a/b" reads the parameter "__xpath_/a/b".
      value = request.getParameter("__xpath_" + xpath);
      // A missing or empty parameter leaves the element out of the document.
      if (value == null || "".equals(value)) {
         logger.finer("ignoring null or empty value for xpath: " + xpath);
      } else {
         value = Encoder.translate(value);
         XMLUtil.setValue(doc, xpath, value);
      }
   }
   
   /* (non-Javadoc)
    * @see com.evlavel.xml.SchemaHandler#foundAttribute(int, java.lang.String, java.lang.String, java.lang.String)
    */
   public void foundAttribute(int depth, String name, String value, String xpath)
   {
      // Unlike foundElement, there is no null or empty check. The translated parameter is set even
      // when the request does not contain it.
      value = Encoder.translate(request.getParameter("__xpath_" + xpath));
      XMLUtil.setValue(doc, xpath, value);
   }
   
   /**
    * @return the JDOM document that was generated
    */
   public Document getDocument() { return doc; }
   /**
    * Replaces the target document, and later found* calls write into this one.
    */
   public void setDocument(Document doc) { this.doc = doc; }
}
