// Stand-in for the com.tmed forward-queue DTO factory (outside code that cannot be had).
package com.tmed.cldtofw.creator;

import com.tmed.cldto.base.creator.DtoGroupCreatorFac;
import com.tmed.cldtofw.shared.DtoInfoFacFW;

/**
 * Creates the forward-queue DTOs on the client.
 */
public class DtoCreatorFacClFW implements DtoGroupCreatorFac {
  @Override
  public String getDtoGroup() {
    return DtoInfoFacFW.DTO_GROUP;
  }
}
