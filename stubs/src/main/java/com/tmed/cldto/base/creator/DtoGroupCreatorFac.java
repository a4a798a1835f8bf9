// Stand-in for the com.tmed DTO factory (outside code that cannot be had).
package com.tmed.cldto.base.creator;

/**
 * Creates the DTOs of one group by name.
 */
public interface DtoGroupCreatorFac {
  String getDtoGroup();

  /** A new DTO of the given simple class name, or null if the group has none of that name. */
  Object createDto(String dtoName);
}
