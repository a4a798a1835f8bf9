// Stand-in for the lanbelor transaction log (outside code that cannot be had).
package com.lanbelor.translog.soap;

/**
 * Where a plugin call writes its transaction line.
 */
public interface STLSoap {
  void writeTransaction(String line);
}
