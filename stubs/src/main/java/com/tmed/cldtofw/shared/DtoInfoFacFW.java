// Stand-in for the com.tmed forward-queue DTO factory (outside code that cannot be had).
package com.tmed.cldtofw.shared;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What the forward-queue DTO group holds: its name and the names of its DTOs.
 */
public final class DtoInfoFacFW {
  public static final String DTO_GROUP = "FW";

  private static final DtoInfoFacFW INSTANCE = new DtoInfoFacFW();

  private final List<String> dtoNames = Collections.unmodifiableList(Arrays.asList("ForwardClientDto"));

  private DtoInfoFacFW() {
  }

  public static DtoInfoFacFW getInstance() {
    return INSTANCE;
  }

  public List<String> getDtoNames() {
    return dtoNames;
  }
}
