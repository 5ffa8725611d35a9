/*
 * Contract for a serializable connection to an EIS: open and close it, test whether it is still
 * alive, and expose its managed-connection metadata and XA resource.
 */
package com.evlavel.eis.connection;

import com.evlavel.eis.exception.EISException;

import java.io.Serializable;

import javax.resource.spi.ManagedConnectionMetaData;
import javax.transaction.xa.XAResource;

public interface EISConnection extends Serializable {
  
    public void openConnection() throws EISException;
  
    public void closeConnection() throws EISException;
  
    public ManagedConnectionMetaData getManagedConnectionMetaData();
  
    public boolean isAlive() throws EISException;
  
    public XAResource getXAResource() throws EISException;
}
