// Stand-in for the EHR server's forward-queue plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.forwardqueue.data;

import com.tmed.cldtofw.forward.ForwardClientDto;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Orders to send again; retry says whether failed orders are retried.
 */
public class ForwardQueueRetryRq implements Serializable {
  private static final long serialVersionUID = 1L;

  private ArrayList<ForwardClientDto> listForwardClientDto = new ArrayList<ForwardClientDto>();
  private boolean retry;

  public ForwardQueueRetryRq() {
  }

  public ForwardQueueRetryRq(ArrayList<ForwardClientDto> listForwardClientDto, boolean retry) {
    this.listForwardClientDto = listForwardClientDto;
    this.retry = retry;
  }

  public ArrayList<ForwardClientDto> getListForwardClientDto() {
    return listForwardClientDto;
  }

  public void setListForwardClientDto(ArrayList<ForwardClientDto> listForwardClientDto) {
    this.listForwardClientDto = listForwardClientDto;
  }

  public boolean isRetry() {
    return retry;
  }

  public void setRetry(boolean retry) {
    this.retry = retry;
  }
}
