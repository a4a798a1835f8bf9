// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data;

import com.lanbelor.ehr.base.plugin.clearingmanager.susi.ClearingSubType;
import com.lanbelor.fq.review.client.ReviewHolder;
import java.io.Serializable;

/**
 * Runs the actions of a clearing sub type on the messages of an STL context.
 */
public class ExecuteClearingActionsRq implements Serializable {
  private static final long serialVersionUID = 1L;

  private String sTLContextID;
  private ClearingSubType selectedClearingSubType;
  private ReviewHolder review;

  public ExecuteClearingActionsRq() {
  }

  public String getSTLContextID() {
    return sTLContextID;
  }

  public void setSTLContextID(String sTLContextID) {
    this.sTLContextID = sTLContextID;
  }

  public ClearingSubType getSelectedClearingSubType() {
    return selectedClearingSubType;
  }

  public void setSelectedClearingSubType(ClearingSubType selectedClearingSubType) {
    this.selectedClearingSubType = selectedClearingSubType;
  }

  public ReviewHolder getReview() {
    return review;
  }

  public void setReview(ReviewHolder review) {
    this.review = review;
  }
}
