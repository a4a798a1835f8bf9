// Stand-in for the com.tmed forward-queue DTO factory (outside code that cannot be had).
package com.tmed.cldtofw.shared;

/**
 * What the forward-queue DTO group is called.
 */
public final class DtoInfoFacFW {
  public static final String DTO_GROUP = "FW";

  private static final DtoInfoFacFW INSTANCE = new DtoInfoFacFW();

  private DtoInfoFacFW() {
  }

  public static DtoInfoFacFW getInstance() {
    return INSTANCE;
  }
}
