// Stand-in for the com.tmed forward-queue DTO (outside code that cannot be had).
package com.tmed.cldtofw.forward;

import java.io.Serializable;

/**
 * An order of the forward queue, tied to the STL context of the message that caused it.
 */
public class ForwardClientDto implements Serializable {
  private static final long serialVersionUID = 1L;

  private Long pk;
  private String stlContextID;
  private String orderStatus;
  private String lastErr;

  public ForwardClientDto() {
  }

  public Long getPk() {
    return pk;
  }

  public void setPk(Long pk) {
    this.pk = pk;
  }

  public String getStlContextID() {
    return stlContextID;
  }

  public void setStlContextID(String stlContextID) {
    this.stlContextID = stlContextID;
  }

  public String getOrderStatus() {
    return orderStatus;
  }

  public void setOrderStatus(String orderStatus) {
    this.orderStatus = orderStatus;
  }

  public String getLastErr() {
    return lastErr;
  }

  public void setLastErr(String lastErr) {
    this.lastErr = lastErr;
  }
}
