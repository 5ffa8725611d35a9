/*
 * Abstract factory that subclasses implement to create an EISConnection from request info and an
 * InteractionEngine for a CCI Connection. Local transactions are refused unless a subclass
 * overrides getLocalTransaction.
 */
package com.evlavel.eis.factory;

import com.evlavel.eis.cci.InteractionEngine;
import com.evlavel.eis.connection.EISConnection;
import com.evlavel.eis.exception.EISException;
import com.evlavel.eis.spi.EISConnectionRequestInfo;

import java.io.Serializable;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.spi.LocalTransaction;

public abstract class EISFactory implements Serializable {
  
    public abstract EISConnection getConnection(EISConnectionRequestInfo conReqInfo) throws EISException;
  
    public abstract InteractionEngine getInteractionEngine(Connection conn)throws EISException;
    
    /**
     * The default always throws ResourceException, so callers get no LocalTransaction unless the
     * subclass provides one.
     */
    public LocalTransaction getLocalTransaction(EISConnection eisCon) throws ResourceException {
        throw new ResourceException("Local transaction not supported");
    }
}
