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

  private List<ReviewHolder> reviews = new ArrayList<ReviewHolder>();

  public NZSearchRsp() {
  }

  public List<ReviewHolder> getReviews() {
    return reviews;
  }
}
