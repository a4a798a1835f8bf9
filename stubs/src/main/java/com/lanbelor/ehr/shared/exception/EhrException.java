// Stand-in for the EHR server's exception type (outside code that cannot be had).
package com.lanbelor.ehr.shared.exception;

/**
 * A failure inside the EHR server.
 */
public class EhrException extends Exception {
  private static final long serialVersionUID = 1L;

  public EhrException() {
  }

  public EhrException(String message) {
    super(message);
  }
}
