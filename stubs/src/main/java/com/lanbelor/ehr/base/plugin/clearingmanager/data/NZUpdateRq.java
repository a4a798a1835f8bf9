// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data;

import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZStatus;
import com.lanbelor.fq.review.client.ReviewHolder;
import java.io.Serializable;

/**
 * New status and notes (newDescription) for a review.
 */
public class NZUpdateRq implements Serializable {
  private static final long serialVersionUID = 1L;

  private ReviewHolder review;
  private String newDescription;
  private NZStatus newStatus;

  public NZUpdateRq() {
  }

  public ReviewHolder getReview() {
    return review;
  }

  public void setReview(ReviewHolder review) {
    this.review = review;
  }

  public String getNewDescription() {
    return newDescription;
  }

  public void setNewDescription(String newDescription) {
    this.newDescription = newDescription;
  }

  public NZStatus getNewStatus() {
    return newStatus;
  }

  public void setNewStatus(NZStatus newStatus) {
    this.newStatus = newStatus;
  }
}
