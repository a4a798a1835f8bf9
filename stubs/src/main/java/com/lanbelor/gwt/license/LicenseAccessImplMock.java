// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.license;

/**
 * Licence access that holds the single licence LICENSE_FOR_EVERYTHING and no other.
 */
public class LicenseAccessImplMock implements LicenseAccess {
  public static final String LICENSE_FOR_EVERYTHING = "LICENSE_FOR_EVERYTHING";

  @Override
  public boolean hasLicense(String license) {
    return LICENSE_FOR_EVERYTHING.equals(license);
  }
}
