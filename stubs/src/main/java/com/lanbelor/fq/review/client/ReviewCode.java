// Stand-in for the lanbelor forward-queue review types (outside code that cannot be had).
package com.lanbelor.fq.review.client;

import java.io.Serializable;

/**
 * An error code of a review with its text.
 */
public class ReviewCode implements Serializable {
  private static final long serialVersionUID = 1L;

  private String code;
  private String text;

  public ReviewCode() {
  }

  public ReviewCode(String code, String text) {
    this.code = code;
    this.text = text;
  }

  public String getCode() {
    return code;
  }

  public String getText() {
    return text;
  }
}
