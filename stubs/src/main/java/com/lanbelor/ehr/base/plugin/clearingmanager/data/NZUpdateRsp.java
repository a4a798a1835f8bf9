// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data;

import java.io.Serializable;

/**
 * Whether the update failed.
 */
public class NZUpdateRsp implements Serializable {
  private static final long serialVersionUID = 1L;

  private boolean error;

  public NZUpdateRsp() {
  }

  public void setError(boolean error) {
    this.error = error;
  }
}
