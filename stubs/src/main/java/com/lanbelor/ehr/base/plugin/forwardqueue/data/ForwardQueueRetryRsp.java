// Stand-in for the EHR server's forward-queue plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.forwardqueue.data;

import java.io.Serializable;

/**
 * The answer to a retry; it carries nothing.
 */
public class ForwardQueueRetryRsp implements Serializable {
  private static final long serialVersionUID = 1L;

  public ForwardQueueRetryRsp() {
  }
}
