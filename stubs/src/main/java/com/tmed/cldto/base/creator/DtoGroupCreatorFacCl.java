// Stand-in for the com.tmed DTO factory (outside code that cannot be had).
package com.tmed.cldto.base.creator;

import java.util.HashMap;
import java.util.Map;

/**
 * The client's registry of DTO group creators.
 */
public final class DtoGroupCreatorFacCl {
  private static final Map<String, DtoGroupCreatorFac> FACS = new HashMap<String, DtoGroupCreatorFac>();

  private DtoGroupCreatorFacCl() {
  }

  public static void registerDtoGroupCreatorFac(DtoGroupCreatorFac fac) {
    FACS.put(fac.getDtoGroup(), fac);
  }
}
