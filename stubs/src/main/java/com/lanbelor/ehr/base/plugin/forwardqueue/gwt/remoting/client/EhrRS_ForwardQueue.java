// Stand-in for the EHR server's forward-queue plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.forwardqueue.gwt.remoting.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.lanbelor.ehr.base.plugin.forwardqueue.data.ForwardQueueClearingFilterQueryRq;
import com.lanbelor.ehr.base.plugin.forwardqueue.data.ForwardQueueClearingFilterQueryRsp;
import com.lanbelor.ehr.base.plugin.forwardqueue.data.ForwardQueueRetryRq;
import com.lanbelor.ehr.base.plugin.forwardqueue.data.ForwardQueueRetryRsp;

/**
 * The forward queue's EHR service: orders of an STL context and their retry.
 */
@RemoteServiceRelativePath("ehrForwardQueue")
public interface EhrRS_ForwardQueue extends RemoteService {
  ForwardQueueClearingFilterQueryRsp queueClearingFilterQuery(ForwardQueueClearingFilterQueryRq rq);

  ForwardQueueRetryRsp retryFq(ForwardQueueRetryRq rq);

  /** The client proxy. */
  class Util {
    private static EhrRS_ForwardQueueAsync instance;

    public static EhrRS_ForwardQueueAsync getInstance() {
      if (instance == null) {
        instance = GWT.create(EhrRS_ForwardQueue.class);
      }
      return instance;
    }
  }
}
