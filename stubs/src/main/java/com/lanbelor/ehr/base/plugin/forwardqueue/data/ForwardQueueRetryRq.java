// Stand-in for the EHR server's forward-queue plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.forwardqueue.data;

import com.tmed.cldtofw.forward.ForwardClientDto;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Orders to send again; the server retries those of them that failed, so the retry flag is not kept.
 */
public class ForwardQueueRetryRq implements Serializable {
  private static final long serialVersionUID = 1L;

  private ArrayList<ForwardClientDto> listForwardClientDto = new ArrayList<ForwardClientDto>();

  public ForwardQueueRetryRq() {
  }

  public ForwardQueueRetryRq(ArrayList<ForwardClientDto> listForwardClientDto, boolean retry) {
    this.listForwardClientDto = listForwardClientDto;
  }

  public ArrayList<ForwardClientDto> getListForwardClientDto() {
    return listForwardClientDto;
  }
}
