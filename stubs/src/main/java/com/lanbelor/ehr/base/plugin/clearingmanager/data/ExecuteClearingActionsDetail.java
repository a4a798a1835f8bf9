// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The errors of the clearing actions that failed.
 */
public class ExecuteClearingActionsDetail implements Serializable {
  private static final long serialVersionUID = 1L;

  private List<String> listError = new ArrayList<String>();

  public ExecuteClearingActionsDetail() {
  }

  public List<String> getListError() {
    return listError;
  }
}
