/*
 * Declares an RMI remote interface that accepts an event's header and data strings and returns a
 * string.
 */
package com.evlavel.eics.outbound;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface DataOutBoundServer extends Remote {
  public String processEvent(String header, String data)
      throws RemoteException;
}
