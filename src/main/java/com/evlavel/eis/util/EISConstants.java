package com.evlavel.eis.util;

import java.io.Serializable;

/**
 * Holds shared constants for the EIS adapters.
 */
public interface EISConstants extends Serializable{
	
  /**
  * The name of the resource bundle file for EIS Adapters
  */
  public static final String RESOURCE_BUNDLE  = "eis";
  
}
