// Stand-in for the lanbelor configuration types (outside code that cannot be had).
package com.lanbelor.config.interfaces.domain;

import java.io.Serializable;

/**
 * A domain as sent to the client.
 */
public class DomainImpl implements Domain, Serializable {
  private static final long serialVersionUID = 1L;

  private String domain;
  private String display;

  public DomainImpl() {
  }

  public DomainImpl(String domain, String display) {
    this.domain = domain;
    this.display = display;
  }

  @Override
  public String domain() {
    return domain;
  }

  @Override
  public String display() {
    return display;
  }
}
