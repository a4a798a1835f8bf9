// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.rpc.server;

import com.google.gwt.user.server.rpc.RPCRequest;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

/**
 * A GWT-RPC servlet that writes every call it receives to the servlet log.
 */
public class VerboseRemoteServiceServlet extends RemoteServiceServlet {
  private static final long serialVersionUID = 1L;

  @Override
  protected void onAfterRequestDeserialized(RPCRequest rpcRequest) {
    log("RPC call " + rpcRequest.getMethod().getDeclaringClass().getSimpleName() + "." + rpcRequest.getMethod().getName());
  }
}
