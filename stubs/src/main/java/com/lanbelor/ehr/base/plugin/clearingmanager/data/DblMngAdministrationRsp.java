// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data;

import com.tmed.cldtoehr.pat.EhrPatientClientDto;
import java.io.Serializable;

/**
 * The result of a duplicate administration step: the patient it concerned.
 */
public class DblMngAdministrationRsp implements Serializable {
  private static final long serialVersionUID = 1L;

  private EhrPatientClientDto responseData;

  public DblMngAdministrationRsp() {
  }

  public DblMngAdministrationRsp(EhrPatientClientDto responseData) {
    this.responseData = responseData;
  }

  public EhrPatientClientDto getResponseData() {
    return responseData;
  }
}
