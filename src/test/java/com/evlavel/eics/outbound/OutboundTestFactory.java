package com.evlavel.eics.outbound;

import com.evlavel.eics.exception.EICSException;
import com.evlavel.ra.siebel.eai.factory.SiebelServicesFactory;

/**
 * An adapter of the tests' own: the Siebel adapter plus an outbound formatter. An event header
 * reads "icName:adapter:methodName"; the formatted event is &lt;EVENT header="..."&gt;data&lt;/EVENT&gt;
 * with the selector "icName:methodName". Formatting takes a while, as it may for a real EIS.
 */
public class OutboundTestFactory extends SiebelServicesFactory {
    public AbstractOutboundFormatter createOutboundFormatter() throws EICSException {
        return new AbstractOutboundFormatter() {
            public String toXml() {
                try {
                    // The sleep lasts 300 ms. On interrupt the flag is restored so the caller
                    // still sees it.
                    Thread.sleep(300);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
                return "<EVENT header=\"" + header + "\">" + data + "</EVENT>";
            }

            public String getMessageSelector() {
                String[] parts = header.split(":");
                // The header must have at least three colon-separated parts. For example,
                // "Restart:Siebel:stored" gives "Restart:stored".
                return parts[0] + ":" + parts[2];
            }
        };
    }
}
