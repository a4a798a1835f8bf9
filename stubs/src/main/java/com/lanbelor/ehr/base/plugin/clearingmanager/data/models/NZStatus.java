// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data.models;

/**
 * The state of an NZ review; the ordinal is its wire form (ReviewHolder.state, NZSearchRq.possibleStates).
 */
public enum NZStatus {
  OPEN, FORWARD_HOLDING, FORWARD_OPERATIONS, FORWARD_ELGA, APPOINTMENT, INFO, EXECUTING, DONE, FAILED, EDITING
}
