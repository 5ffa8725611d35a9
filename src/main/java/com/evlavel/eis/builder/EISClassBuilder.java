/*
 * Generates request and response classes for an EIS function by handing element descriptions to a
 * ClassBuilder. Subclasses supply the elements through getRequestElements and getResponseElements,
 * and the two public create methods route to createClass with a REQUEST or RESPONSE selector.
 * createClass takes the function name, package and source directory from the ClassMetaData, adds a
 * "Request" or "Response" suffix, and builds the class. Null metadata and build failures both
 * surface as EISException.
 */
package com.evlavel.eis.builder;

import com.evlavel.builder.BuildException;
import com.evlavel.builder.ClassBuilder;
import com.evlavel.builder.ClassMetaData;
import com.evlavel.eis.exception.EISException;

import java.util.Collection;
import java.util.logging.Logger;

import javax.resource.cci.Connection;
import javax.resource.cci.InteractionSpec;

public abstract class EISClassBuilder {
  private String className = null;
  
  protected Logger logger = null;
  
  protected Connection connection = null;
  
  /**
   * Private selectors passed to createClass to pick the name suffix and the element source.
   */
  private static final short REQUEST = 0;
  private static final short RESPONSE = 1;
  
  protected EISClassBuilder(Connection connection,
                            String className) {
      this.connection = connection;
      this.className = className;
      // The logger name and the source class in every entering, exiting and throwing record all
      // come from className.
      this.logger = Logger.getLogger(className);
  }
  
  public void createRequestClass(InteractionSpec iSpec, ClassMetaData mData) throws EISException {
      logger.entering(className, "createRequestClass(,)", new Object[]{iSpec, mData});
      createClass(iSpec, mData, REQUEST);
      logger.exiting(className, "createRequestClass(,)");
  }
  
  public void createResponseClass(InteractionSpec iSpec, ClassMetaData mData) throws EISException {
        logger.entering(className, "createResponseClass(,)", new Object[]{iSpec, mData});
        createClass(iSpec, mData, RESPONSE);
        logger.exiting(className, "createResponseClass(,)");
    }

  public abstract Collection getRequestElements(InteractionSpec iSpec) throws EISException;
  
  public abstract Collection getResponseElements(InteractionSpec iSpec) throws EISException;
  
  private void createClass(InteractionSpec iSpec, ClassMetaData mData, short type) throws EISException {
    logger.entering(className, "createRequestClass(,)", new Object[]{iSpec, mData});
    Collection elements = null;
    if(mData != null) {
      ClassBuilder builder = new ClassBuilder();
      // With function "GetOrder" this branch sets "GetOrderRequest" and takes the request
      // elements, while RESPONSE gives "GetOrderResponse".
      if (type == REQUEST) {
        builder.setFunction(mData.getFunction() + "Request");
        elements = getRequestElements(iSpec);
      } else if (type == RESPONSE) {
          builder.setFunction(mData.getFunction() + "Response");
          elements = getResponseElements(iSpec);
      }
      // These setters run for both selectors, so package and source directory always come from
      // mData.
      builder.setPackageName(mData.getPackageName());
      builder.setSourceDir(mData.getSourceDir());
      builder.setElementDatas(elements);
      try {
        builder.build();
      }
      catch(BuildException be) {
        // Only the BuildException message is carried over; the cause is not attached to the new
        // exception.
        EISException ee = new EISException(be.getMessage());
        logger.throwing(className, "createRequestClass", be);
        throw ee;
      }
    }
    else {
      // Null metadata is rejected before any ClassBuilder is created, so no elements are fetched
      // from the subclass.
      EISException ee = new EISException("class_metadata_null");
      logger.throwing(className, "createRequestClass", ee);
      throw ee;
    }
    
  }
  
}
