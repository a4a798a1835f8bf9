// Stand-in for the EHR server's forward-queue plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.forwardqueue.data;

import java.io.Serializable;

/**
 * Whether the retry failed.
 */
public class ForwardQueueRetryRsp implements Serializable {
  private static final long serialVersionUID = 1L;

  private boolean error;

  public ForwardQueueRetryRsp() {
  }

  public boolean isError() {
    return error;
  }

  public void setError(boolean error) {
    this.error = error;
  }
}
