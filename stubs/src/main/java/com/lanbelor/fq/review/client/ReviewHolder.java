// Stand-in for the lanbelor forward-queue review types (outside code that cannot be had).
package com.lanbelor.fq.review.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A clearing case (NZ review) of a message; state is the NZStatus ordinal, id the server's key.
 */
public class ReviewHolder implements Serializable {
  private static final long serialVersionUID = 1L;

  private Long id;
  private String useCaseID;
  private Byte state;
  private Byte selectedAction;
  private String stlContextID;
  private String stlMessageID;
  private String notes;
  private Date eventDate;
  private Date creationDate;
  private Date lastUpdateTime;
  private String organization;
  private String newPIDSegment;
  private String oldDonorPIDSegment;
  private List<ReviewCode> codes = new ArrayList<ReviewCode>();

  public ReviewHolder() {
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getUseCaseID() {
    return useCaseID;
  }

  public void setUseCaseID(String useCaseID) {
    this.useCaseID = useCaseID;
  }

  public Byte getState() {
    return state;
  }

  public void setState(Byte state) {
    this.state = state;
  }

  public Byte getSelectedAction() {
    return selectedAction;
  }

  public void setSelectedAction(Byte selectedAction) {
    this.selectedAction = selectedAction;
  }

  public String getStlContextID() {
    return stlContextID;
  }

  public void setStlContextID(String stlContextID) {
    this.stlContextID = stlContextID;
  }

  public String getStlMessageID() {
    return stlMessageID;
  }

  public void setStlMessageID(String stlMessageID) {
    this.stlMessageID = stlMessageID;
  }

  public String getNotes() {
    return notes;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

  public Date getEventDate() {
    return eventDate;
  }

  public void setEventDate(Date eventDate) {
    this.eventDate = eventDate;
  }

  public Date getCreationDate() {
    return creationDate;
  }

  public void setCreationDate(Date creationDate) {
    this.creationDate = creationDate;
  }

  public Date getLastUpdateTime() {
    return lastUpdateTime;
  }

  public void setLastUpdateTime(Date lastUpdateTime) {
    this.lastUpdateTime = lastUpdateTime;
  }

  public String getOrganization() {
    return organization;
  }

  public void setOrganization(String organization) {
    this.organization = organization;
  }

  public String getNewPIDSegment() {
    return newPIDSegment;
  }

  public void setNewPIDSegment(String newPIDSegment) {
    this.newPIDSegment = newPIDSegment;
  }

  public String getOldDonorPIDSegment() {
    return oldDonorPIDSegment;
  }

  public void setOldDonorPIDSegment(String oldDonorPIDSegment) {
    this.oldDonorPIDSegment = oldDonorPIDSegment;
  }

  public List<ReviewCode> getCodes() {
    return codes;
  }
}
