// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data;

import com.tmed.cldtoehr.pat.EhrPatientClientDto;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of patients as one part of an answer.
 */
public class PatientRsp implements Serializable {
  private static final long serialVersionUID = 1L;

  private List<EhrPatientClientDto> responseData = new ArrayList<EhrPatientClientDto>();

  public PatientRsp() {
  }

  public PatientRsp(List<EhrPatientClientDto> responseData) {
    this.responseData = responseData;
  }

  public List<EhrPatientClientDto> getResponseData() {
    return responseData;
  }
}
