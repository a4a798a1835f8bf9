// Stand-in for the com.tmed EHR patient DTOs (outside code that cannot be had).
package com.tmed.cldtoehr.pat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A patient with its ids in every domain; the pid list is never null.
 */
public class EhrPatientClientDto implements Serializable {
  private static final long serialVersionUID = 1L;

  private List<EhrPIDClientDto> pid = new ArrayList<EhrPIDClientDto>();
  private String familyName;
  private String givenName;
  private String secondFamilyName;
  private String sex;
  private String birthdate;
  private String zip;
  private Date lastUpdtateTime;
  private String duplicateComment;

  public EhrPatientClientDto() {
  }

  public List<EhrPIDClientDto> getPid() {
    return pid;
  }

  public void setPid(List<EhrPIDClientDto> pid) {
    this.pid = pid;
  }

  public String getFamilyName() {
    return familyName;
  }

  public void setFamilyName(String familyName) {
    this.familyName = familyName;
  }

  public String getGivenName() {
    return givenName;
  }

  public void setGivenName(String givenName) {
    this.givenName = givenName;
  }

  public String getSecondFamilyName() {
    return secondFamilyName;
  }

  public void setSecondFamilyName(String secondFamilyName) {
    this.secondFamilyName = secondFamilyName;
  }

  public String getSex() {
    return sex;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public String getBirthdate() {
    return birthdate;
  }

  public void setBirthdate(String birthdate) {
    this.birthdate = birthdate;
  }

  public String getZip() {
    return zip;
  }

  public void setZip(String zip) {
    this.zip = zip;
  }

  public Date getLastUpdtateTime() {
    return lastUpdtateTime;
  }

  public void setLastUpdtateTime(Date lastUpdtateTime) {
    this.lastUpdtateTime = lastUpdtateTime;
  }

  public String getDuplicateComment() {
    return duplicateComment;
  }

  public void setDuplicateComment(String duplicateComment) {
    this.duplicateComment = duplicateComment;
  }
}
