package com.evlavel.ra.siebel.eai.cci;

import com.evlavel.eis.cci.EISInteractionSpec;

/**
 * A call of the EAI Siebel Adapter: the operation (Query, Insert, Update or Delete) on the
 * integration object of a repository.
 */
public class SiebelInteractionSpec extends EISInteractionSpec {
	private String intObjectName = null;
	/**
	 * A null or empty repository makes SiebelSchemaBuilder look up the object by name alone.
	 */
	private String repository = null;
	/**
	 * Without configuration, a call is a Query with message type "Integration Object".
	 */
	private String messageType = "Integration Object";
	private String operation = "Query";

	public String getIntObjectName() {
		return intObjectName;
	}

	public String getRepository() {
		return repository;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getOperation() {
		return operation;
	}

	public String toString() {
		return "SiebelInteractionSpec(intObjectName=" + intObjectName + ", repository="
				+ repository + ", operation=" + operation + ")";
	}
}
