// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.gwt.remoting.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.DuplicateOriginRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.DuplicateOriginRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.DuplicatesAndLinkgroupRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.DuplicatesAndLinkgroupRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.ExecuteClearingActionsRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.ExecuteClearingActionsRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.GetDomainsRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.GetDomainsRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.NZSearchRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.NZSearchRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.NZUpdateRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.NZUpdateRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.SetDuplicateCommentRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.SetDuplicateCommentRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.SetDuplicateStatusRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.SetDuplicateStatusRsp;

/**
 * The clearing manager's EHR service: domains, duplicates and NZ reviews.
 */
@RemoteServiceRelativePath("ehrClearingManager")
public interface EhrRS_ClearingManager extends RemoteService {
  GetDomainsRsp getDomains(GetDomainsRq rq);

  DuplicateOriginRsp getDuplicateOrigins(DuplicateOriginRq rq);

  DuplicatesAndLinkgroupRsp getDuplicatesAndLinkgroup(DuplicatesAndLinkgroupRq rq);

  SetDuplicateStatusRsp setDuplicateStatus(SetDuplicateStatusRq rq);

  SetDuplicateCommentRsp setDuplicateComment(SetDuplicateCommentRq rq);

  NZSearchRsp getReviews(NZSearchRq rq);

  NZUpdateRsp updateReview(NZUpdateRq rq);

  ExecuteClearingActionsRsp executeClearingActions(ExecuteClearingActionsRq rq);

  /** The client proxy. */
  class Util {
    private static EhrRS_ClearingManagerAsync instance;

    public static EhrRS_ClearingManagerAsync getInstance() {
      if (instance == null) {
        instance = GWT.create(EhrRS_ClearingManager.class);
      }
      return instance;
    }
  }
}
