package com.evlavel.eis.cci;

import java.io.Serializable;

import javax.resource.cci.InteractionSpec;

/**
 * Serializable so a spec can be stored or sent along with the request it describes.
 */
public abstract class EISInteractionSpec implements InteractionSpec, Serializable {
	/* Base class for more specific 
	 * interaction specs per EIS
	 */

	public static final int JDOM_TRANSLATOR = 0;

	//By default set it to JDOM 
	private int translatorType = JDOM_TRANSLATOR;

	/**
	 * Holds one of the InteractionSpec verb constants; the setter does no range check.
	 */
	private int interactionVerb;
	
	protected EISInteractionSpec() {
		// New specs default to send-and-receive until a caller sets another verb.
		this.interactionVerb = InteractionSpec.SYNC_SEND_RECEIVE;
	}

	public void setTranslatorType(int type) {
		translatorType = type;
	}

	public int getTranslatorType() {
		return translatorType;
	}

	/**
	 * Gets the interaction verb for this interaction spec instance.
	 * Interaction verb determines whether the EIS function is sync-send, sync-send-receive
	 * or sync-receive.
	 * @return the interaction verb
	 */
	public int getInteractionVerb() {
		return interactionVerb;
	}

	/**
	 * Sets the interaction verb for this interaction spec instance.
	 * Interaction verb determines whether the EIS function is sync-send, sync-send-receive
	 * or sync-receive.
	 * @param verb interaction verb
	 */
	public void setInteractionVerb(int verb) {
		this.interactionVerb = verb;
	}

}
