// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.license;

/**
 * Tells whether a licence is held.
 */
public interface LicenseAccess {
  boolean hasLicense(String license);
}
