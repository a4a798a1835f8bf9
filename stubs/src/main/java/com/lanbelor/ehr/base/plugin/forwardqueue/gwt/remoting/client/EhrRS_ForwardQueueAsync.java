// Stand-in for the EHR server's forward-queue plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.forwardqueue.gwt.remoting.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.ehr.base.plugin.forwardqueue.data.ForwardQueueClearingFilterQueryRq;
import com.lanbelor.ehr.base.plugin.forwardqueue.data.ForwardQueueClearingFilterQueryRsp;
import com.lanbelor.ehr.base.plugin.forwardqueue.data.ForwardQueueRetryRq;
import com.lanbelor.ehr.base.plugin.forwardqueue.data.ForwardQueueRetryRsp;

public interface EhrRS_ForwardQueueAsync {
  void queueClearingFilterQuery(ForwardQueueClearingFilterQueryRq rq, AsyncCallback<ForwardQueueClearingFilterQueryRsp> callback);

  void retryFq(ForwardQueueRetryRq rq, AsyncCallback<ForwardQueueRetryRsp> callback);
}
