// Stand-in for the EHR server's forward-queue plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.forwardqueue.data;

import com.tmed.cldtofw.forward.ForwardClientDto;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The forward-queue orders found.
 */
public class ForwardQueueClearingFilterQueryRsp implements Serializable {
  private static final long serialVersionUID = 1L;

  private List<ForwardClientDto> listForwardClientDto = new ArrayList<ForwardClientDto>();

  public ForwardQueueClearingFilterQueryRsp() {
  }

  public List<ForwardClientDto> getListForwardClientDto() {
    return listForwardClientDto;
  }
}
