package com.evlavel.eics.outbound;

/**
 * Remote interface, so every call may fail with RemoteException.
 */
public interface DataOutBoundServer extends java.rmi.Remote {
  public java.lang.String processEvent(java.lang.String jsLog, java.lang.String dataVer)
      throws java.rmi.RemoteException;
}
