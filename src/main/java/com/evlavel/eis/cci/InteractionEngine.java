package com.evlavel.eis.cci;

import com.evlavel.eis.exception.EISException;

import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;

/**
 * Base class for EIS specific interaction logic.
 * 
 * Both execute methods throw a "not supported" exception unless overridden;
 * close does nothing by default.
 */

public abstract class InteractionEngine {

	/**
	 * Subclasses override whichever execute form their EIS supports; the other keeps failing with
	 * "not supported".
	 */
	public Record execute(InteractionSpec ixSpec, Record input)
			throws EISException {
		throw new EISException("execute(InteractionSpec, Record) not supported");
	}

	public boolean execute(InteractionSpec ixSpec, Record input, Record output)
			throws EISException {
		throw new EISException(
				"execute(InteractionSpec, Record, Record) not supported");
	}

	/**
	 * No resources are held here, so closing does nothing unless overridden.
	 */
	public void close() {
	}
}
