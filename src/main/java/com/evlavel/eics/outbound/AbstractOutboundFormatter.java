/*
 * Base for per-EIS formatters: init stores one event's header and data, which subclasses then turn
 * into XML and a message selector.
 */
package com.evlavel.eics.outbound;

import com.evlavel.eics.exception.EICSException;

public abstract class AbstractOutboundFormatter {
	protected String header;
	protected String data;
	
	protected AbstractOutboundFormatter(){
		
	}
	
	public void init(String header, String data){
		this.header = header;
		this.data = data;
	}
	
	public abstract String toXml() throws EICSException;

	public abstract String getMessageSelector() throws EICSException;

}
