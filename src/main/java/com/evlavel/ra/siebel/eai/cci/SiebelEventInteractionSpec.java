package com.evlavel.ra.siebel.eai.cci;

import com.evlavel.ra.cci.EventInteractionSpec;

/**
 * An event raised for each document Siebel sends out for an integration object.
 */
public class SiebelEventInteractionSpec extends EventInteractionSpec {
	/**
	 * There is no setter here; SiebelMessageListener compares this value exactly with the
	 * IntObjectName attribute of each outbound document.
	 */
	private String intObjectName = null;

	public String getIntObjectName() {
		return intObjectName;
	}

	public String toString() {
		return "SiebelEventInteractionSpec(intObjectName=" + intObjectName + ", jmsType="
				+ getJmsType() + ", factory=" + getEventConnectionFactoryName()
				+ ", destination=" + getEventTopicQueueName() + ")";
	}
}
