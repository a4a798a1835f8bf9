// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.application;

/**
 * Holds the running application; the application presenter registers itself when it is created.
 */
public class SpiritGwtApplicationAccess {
  private static SpiritGwtApplication application;

  public static SpiritGwtApplication get() {
    return application;
  }

  public static void set(SpiritGwtApplication runningApplication) {
    application = runningApplication;
  }
}
