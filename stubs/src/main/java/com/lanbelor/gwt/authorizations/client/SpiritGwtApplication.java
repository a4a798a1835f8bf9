// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.authorizations.client;

/**
 * The applications; the constant's name is the application name.
 */
public enum SpiritGwtApplication {
  SpiritClearingManager
}
