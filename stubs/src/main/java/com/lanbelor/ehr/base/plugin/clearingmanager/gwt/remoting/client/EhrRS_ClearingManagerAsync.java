// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.gwt.remoting.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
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

public interface EhrRS_ClearingManagerAsync {
  void getDomains(GetDomainsRq rq, AsyncCallback<GetDomainsRsp> callback);

  void getDuplicateOrigins(DuplicateOriginRq rq, AsyncCallback<DuplicateOriginRsp> callback);

  void getDuplicatesAndLinkgroup(DuplicatesAndLinkgroupRq rq, AsyncCallback<DuplicatesAndLinkgroupRsp> callback);

  void setDuplicateStatus(SetDuplicateStatusRq rq, AsyncCallback<SetDuplicateStatusRsp> callback);

  void setDuplicateComment(SetDuplicateCommentRq rq, AsyncCallback<SetDuplicateCommentRsp> callback);

  void getReviews(NZSearchRq rq, AsyncCallback<NZSearchRsp> callback);

  void updateReview(NZUpdateRq rq, AsyncCallback<NZUpdateRsp> callback);

  void executeClearingActions(ExecuteClearingActionsRq rq, AsyncCallback<ExecuteClearingActionsRsp> callback);
}
