// Stand-in for the com.tmed DTO factory (outside code that cannot be had).
package com.tmed.cldto.base.creator;

/**
 * Creates the DTOs of one group.
 */
public interface DtoGroupCreatorFac {
  String getDtoGroup();
}
