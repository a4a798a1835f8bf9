// Stand-in for the lanbelor transaction log (outside code that cannot be had).
package com.lanbelor.translog.soap;

/**
 * Writes transaction lines to standard output.
 */
public class STLSoapSysOut implements STLSoap {
  @Override
  public void writeTransaction(String line) {
    System.out.println("STL " + line);
  }
}
