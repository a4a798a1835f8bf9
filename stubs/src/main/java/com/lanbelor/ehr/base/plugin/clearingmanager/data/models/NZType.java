// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data.models;

/**
 * The kinds of NZ cases (clearing cases).
 */
public enum NZType {
  NZ_0, NZ_1, NZ_2, NZ_3, NZ_3_RE, NZ_4, NZ_4_RE, NZ_5, NZ_6, NZ_6_FE, NZ_7, NZ_7_RE, NZ_8, NZ_9, NZ_10, NZ_11, NZ_11_FE,
  NZ_11_ME, NZ_11_RE, NZ_12, NZ_12_RE;

  /** The type whose lower-case name is value, e.g. "nz_3_re". */
  public static NZType fromValue(String value) {
    for (NZType type : values()) {
      if (type.name().toLowerCase().equals(value)) {
        return type;
      }
    }
    throw new IllegalArgumentException("Unknown NZ type: " + value);
  }

  /** The use-case id as shown, e.g. "NZ-3-RE". */
  public String getDisplay() {
    return name().replace('_', '-');
  }
}
