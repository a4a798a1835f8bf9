// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data;

import com.lanbelor.fq.review.client.ReviewHolder;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The reviews found.
 */
public class NZSearchRsp implements Serializable {
  private static final long serialVersionUID = 1L;

  private boolean error;
  private List<ReviewHolder> reviews = new ArrayList<ReviewHolder>();

  public NZSearchRsp() {
  }

  public boolean isError() {
    return error;
  }

  public void setError(boolean error) {
    this.error = error;
  }

  public List<ReviewHolder> getReviews() {
    return reviews;
  }

  public void setReviews(List<ReviewHolder> reviews) {
    this.reviews = reviews;
  }
}
