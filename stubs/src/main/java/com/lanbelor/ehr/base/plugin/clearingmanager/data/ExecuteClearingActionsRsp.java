// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data;

import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.ExecuteClearingActionStatus;
import java.io.Serializable;

/**
 * The outcome of the clearing actions.
 */
public class ExecuteClearingActionsRsp implements Serializable {
  private static final long serialVersionUID = 1L;

  private ExecuteClearingActionStatus statusCode;
  private ExecuteClearingActionsDetail responseDetail = new ExecuteClearingActionsDetail();

  public ExecuteClearingActionsRsp() {
  }

  public ExecuteClearingActionStatus getStatusCode() {
    return statusCode;
  }

  public void setStatusCode(ExecuteClearingActionStatus statusCode) {
    this.statusCode = statusCode;
  }

  public ExecuteClearingActionsDetail getResponseDetail() {
    return responseDetail;
  }
}
