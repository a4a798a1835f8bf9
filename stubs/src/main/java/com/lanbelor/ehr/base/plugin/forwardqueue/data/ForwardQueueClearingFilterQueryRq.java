// Stand-in for the EHR server's forward-queue plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.forwardqueue.data;

import java.io.Serializable;

/**
 * Asks for the forward-queue orders of an STL context.
 */
public class ForwardQueueClearingFilterQueryRq implements Serializable {
  private static final long serialVersionUID = 1L;

  private String sTLContextID;

  public ForwardQueueClearingFilterQueryRq() {
  }

  public String getSTLContextID() {
    return sTLContextID;
  }

  public void setSTLContextID(String sTLContextID) {
    this.sTLContextID = sTLContextID;
  }
}
