// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.time;

/**
 * Units of time, converted to milliseconds.
 */
public enum TimeUnit {
  SECONDS(1000L),
  MINUTES(60L * 1000L),
  HOURS(60L * 60L * 1000L);

  private final long millis;

  TimeUnit(long millis) {
    this.millis = millis;
  }

  public long toMillis(long duration) {
    return duration * millis;
  }
}
