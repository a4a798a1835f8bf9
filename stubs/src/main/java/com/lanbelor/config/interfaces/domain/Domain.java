// Stand-in for the lanbelor configuration types (outside code that cannot be had).
package com.lanbelor.config.interfaces.domain;

/**
 * An assigning authority: its id and its display name.
 */
public interface Domain {
  String domain();

  String display();
}
