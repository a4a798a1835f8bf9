// Stand-in for the EHR server's forward-queue plugin service (outside system that cannot be had).
package com.lanbelor.ehr.standin.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.lanbelor.ehr.base.plugin.forwardqueue.data.ForwardQueueClearingFilterQueryRq;
import com.lanbelor.ehr.base.plugin.forwardqueue.data.ForwardQueueClearingFilterQueryRsp;
import com.lanbelor.ehr.base.plugin.forwardqueue.data.ForwardQueueRetryRq;
import com.lanbelor.ehr.base.plugin.forwardqueue.data.ForwardQueueRetryRsp;
import com.lanbelor.ehr.base.plugin.forwardqueue.gwt.remoting.client.EhrRS_ForwardQueue;
import com.tmed.cldtofw.forward.ForwardClientDto;

/**
 * The forward-queue service over the in-memory EHR store: the orders of an STL context and the retry of failed ones.
 */
public class EhrForwardQueueServiceImpl extends RemoteServiceServlet implements EhrRS_ForwardQueue {

  private static final long serialVersionUID = 1L;

  private EhrStore store() {
    return EhrStore.get(getServletContext());
  }

  @Override
  public ForwardQueueClearingFilterQueryRsp queueClearingFilterQuery(ForwardQueueClearingFilterQueryRq rq) {
    EhrStore store = store();
    synchronized (store) {
      ForwardQueueClearingFilterQueryRsp rsp = new ForwardQueueClearingFilterQueryRsp();
      for (ForwardClientDto entry : store.forwards(rq.getSTLContextID())) {
        rsp.getListForwardClientDto().add(EhrStore.copy(entry));
      }
      return rsp;
    }
  }

  /** Sets the given orders that are stored as FAILED back to PENDING. */
  @Override
  public ForwardQueueRetryRsp retryFq(ForwardQueueRetryRq rq) {
    EhrStore store = store();
    synchronized (store) {
      for (ForwardClientDto dto : rq.getListForwardClientDto()) {
        ForwardClientDto entry = store.forward(dto.getPk());
        if (entry != null && entry.getOrderStatus().equals("FAILED")) {
          entry.setOrderStatus("PENDING");
        }
      }
      return new ForwardQueueRetryRsp();
    }
  }
}
