// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data.models;

/**
 * The outcome of running the actions of a clearing sub type.
 */
public enum ExecuteClearingActionStatus {
  SUCCESSFUL, NO_FQ_ENTRIES_FOUND, NO_CALLABLES_CREATED, CALLABLE_EXECUTION_ERRORS
}
