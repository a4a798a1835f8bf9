// Stand-in for the EHR server's clearing-manager plugin service (outside system that cannot be had).
package com.lanbelor.ehr.standin.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.lanbelor.config.interfaces.domain.DomainImpl;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.DblMngAdministrationRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.DuplicateOriginRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.DuplicateOriginRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.DuplicatesAndLinkgroupRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.DuplicatesAndLinkgroupRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.ExecuteClearingActionsRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.ExecuteClearingActionsRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.GetDomainsRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.GetDomainsRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.NZSearchRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.NZSearchRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.NZUpdateRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.NZUpdateRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.PatientRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.SetDuplicateCommentRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.SetDuplicateCommentRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.SetDuplicateStatusRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.SetDuplicateStatusRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateOrigin;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateStatus;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateType;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.ExecuteClearingActionStatus;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZStatus;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZType;
import com.lanbelor.ehr.base.plugin.clearingmanager.gwt.remoting.client.EhrRS_ClearingManager;
import com.lanbelor.ehr.base.plugin.clearingmanager.susi.ClearingAction;
import com.lanbelor.ehr.base.plugin.clearingmanager.susi.ClearingSubType;
import com.lanbelor.ehr.base.plugin.clearingmanager.susi.ClearingType;
import com.lanbelor.fq.review.client.ReviewHolder;
import com.tmed.cldtoehr.pat.EhrPIDClientDto;
import com.tmed.cldtoehr.pat.EhrPatientClientDto;
import com.tmed.cldtofw.forward.ForwardClientDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The clearing-manager service over the in-memory EHR store: domains and clearing configuration, duplicate
 * origins, link groups and their duplicates, duplicate status and comment, NZ reviews and clearing actions.
 */
public class EhrClearingManagerServiceImpl extends RemoteServiceServlet implements EhrRS_ClearingManager {

  private static final long serialVersionUID = 1L;

  private EhrStore store() {
    return EhrStore.get(getServletContext());
  }

  @Override
  public GetDomainsRsp getDomains(GetDomainsRq rq) {
    EhrStore store = store();
    synchronized (store) {
      GetDomainsRsp rsp = new GetDomainsRsp();
      rsp.setRegionalDomain(EhrStore.copy(store.regionalDomain));
      for (DomainImpl domain : store.hospitalDomains) {
        rsp.getDomains().add(EhrStore.copy(domain));
      }
      for (DomainImpl domain : store.allowedDomains) {
        rsp.getAllowedDomains().add(EhrStore.copy(domain));
      }
      for (NZType nzType : NZType.values()) {
        ClearingType clearingType = new ClearingType();
        clearingType.setNZType(nzType.name().toLowerCase());
        for (EhrStore.SubType subType : store.subTypes) {
          if (subType.nzTypes.contains(nzType)) {
            ClearingSubType dto = new ClearingSubType();
            dto.setKey(subType.key);
            dto.setTitle(subType.title);
            dto.setDescription(subType.description);
            for (String description : subType.actionDescriptions) {
              dto.getClearingActions().add(new ClearingAction(description));
            }
            clearingType.getClearingSubTypes().add(dto);
          }
        }
        rsp.getClearingTypesList().getClearingTypes().add(clearingType);
      }
      return rsp;
    }
  }

  /**
   * Patients of the searched hospital (PID, names as case-insensitive prefixes, birth date) whose link group is the
   * origin (reverse: the duplicate) of a relation of the type, status and time range asked for; local relations give
   * the local list, remote ones the remote list.
   */
  @Override
  public DuplicateOriginRsp getDuplicateOrigins(DuplicateOriginRq rq) {
    EhrStore store = store();
    synchronized (store) {
      EhrPatientClientDto search = rq.getPatient();
      EhrPIDClientDto searchPid = search.getPid().get(0);
      String hospital = searchPid.getDomain().getAuthUniversalID();
      List<EhrPatientClientDto> local = new ArrayList<EhrPatientClientDto>();
      List<EhrPatientClientDto> remote = new ArrayList<EhrPatientClientDto>();
      for (EhrPatientClientDto patient : store.patients) {
        String id = EhrStore.idIn(patient, hospital);
        String regionalId = store.regionalId(patient);
        if (id == null || regionalId == null
            || (searchPid.getPatientID() != null && !searchPid.getPatientID().equals(id))
            || !startsWith(patient.getFamilyName(), search.getFamilyName())
            || !startsWith(patient.getGivenName(), search.getGivenName())
            || (search.getBirthdate() != null && !search.getBirthdate().equals(patient.getBirthdate()))) {
          continue;
        }
        if (hasRelation(store, rq, regionalId, DuplicateType.LOCAL)) {
          local.add(EhrStore.copy(patient));
        }
        if (hasRelation(store, rq, regionalId, DuplicateType.REMOTE)) {
          remote.add(EhrStore.copy(patient));
        }
      }
      DuplicateOriginRsp rsp = new DuplicateOriginRsp();
      if (rq.getDuplicateType() != DuplicateType.REMOTE) {
        rsp.setLocalPatientRsp(new PatientRsp(local));
      }
      if (rq.getDuplicateType() != DuplicateType.LOCAL) {
        rsp.setRemotePatientRsp(new PatientRsp(remote));
      }
      return rsp;
    }
  }

  private static boolean startsWith(String value, String prefix) {
    return prefix == null || (value != null && value.toLowerCase().startsWith(prefix.toLowerCase()));
  }

  private static boolean hasRelation(EhrStore store, DuplicateOriginRq rq, String regionalId, DuplicateType type) {
    for (EhrStore.Relation relation : store.relations) {
      if ((rq.isReverse() ? relation.duplicate : relation.origin).equals(regionalId) && relation.type == type
          && matches(relation, rq.getDuplicateStatus(), rq.getStartDate(), rq.getEndDate())) {
        return true;
      }
    }
    return false;
  }

  /** Whether the relation has the status (when set) and its time lies within start and end (each when set). */
  private static boolean matches(EhrStore.Relation relation, String status, Date start, Date end) {
    return (status == null || relation.status.name().equals(status)) && within(relation.time, start, end);
  }

  /** Whether the time is not before start and not after end (each when set). */
  private static boolean within(Date time, Date start, Date end) {
    return (start == null || !time.before(start)) && (end == null || !time.after(end));
  }

  /**
   * The origin's link group, and every patient of each link group related to it by a relation of the origin's type,
   * status and time range asked for (reverse: the link groups it is a duplicate of), split by the relation's status
   * and carrying its comment.
   */
  @Override
  public DuplicatesAndLinkgroupRsp getDuplicatesAndLinkgroup(DuplicatesAndLinkgroupRq rq) {
    EhrStore store = store();
    synchronized (store) {
      DuplicatesAndLinkgroupRsp rsp = new DuplicatesAndLinkgroupRsp();
      EhrPatientClientDto origin = store.find(rq.getPatient());
      if (origin == null) {
        rsp.setError(true);
        return rsp;
      }
      String regionalId = store.regionalId(origin);
      if (regionalId == null) {
        rsp.getLinkgroup().getResponseData().add(EhrStore.copy(origin));
        return rsp;
      }
      for (EhrPatientClientDto member : store.linkgroup(regionalId)) {
        rsp.getLinkgroup().getResponseData().add(EhrStore.copy(member));
      }
      for (EhrStore.Relation relation : store.relations) {
        String own = rq.isReverse() ? relation.duplicate : relation.origin;
        String other = rq.isReverse() ? relation.origin : relation.duplicate;
        if (!own.equals(regionalId) || (rq.getDuplicateType() != null && rq.getDuplicateType() != DuplicateType.ALL
            && relation.type != rq.getDuplicateType())
            || !matches(relation, rq.getDuplicateStatus(), rq.getStartDate(), rq.getEndDate())) {
          continue;
        }
        PatientRsp list = relation.status == DuplicateStatus.ACTIVE ? rsp.getActiveDuplicates()
            : rsp.getTerminatedDuplicates();
        for (EhrPatientClientDto member : store.linkgroup(other)) {
          EhrPatientClientDto copy = EhrStore.copy(member);
          copy.setDuplicateComment(relation.comment);
          list.getResponseData().add(copy);
        }
      }
      return rsp;
    }
  }

  /**
   * Without a link-group patient: sets the status of every relation of each origin's link group of the origin's
   * type; with one: only the relation between the origin's link group and the link-group patient's. The relation
   * keeps its time, so it stays within the range of the search it was changed in.
   */
  @Override
  public SetDuplicateStatusRsp setDuplicateStatus(SetDuplicateStatusRq rq) {
    EhrStore store = store();
    synchronized (store) {
      SetDuplicateStatusRsp rsp = new SetDuplicateStatusRsp();
      for (DuplicateOrigin origin : rq.getOriginPatients()) {
        DuplicateStatus status = DuplicateStatus.valueOf(rq.getDuplicateStatus());
        String regionalId = store.regionalId(store.find(origin.getPatient()));
        if (regionalId == null) {
          rsp.setError(true);
          continue;
        }
        if (rq.getLinkgroupPatient() == null) {
          for (EhrStore.Relation relation : store.relations) {
            if ((rq.isReverse() ? relation.duplicate : relation.origin).equals(regionalId)
                && relation.type == origin.getType()) {
              relation.status = status;
            }
          }
        } else {
          EhrStore.Relation relation = relationTo(store, regionalId, rq.getLinkgroupPatient());
          if (relation == null) {
            rsp.setError(true);
            continue;
          }
          relation.status = status;
        }
      }
      return rsp;
    }
  }

  private static EhrStore.Relation relationTo(EhrStore store, String regionalId, EhrPatientClientDto linkgroupPatient) {
    String other = store.regionalId(store.find(linkgroupPatient));
    return other == null ? null : store.relationBetween(regionalId, other);
  }

  /** Stores the comment on the relation between the origin's link group and the link-group patient's. */
  @Override
  public SetDuplicateCommentRsp setDuplicateComment(SetDuplicateCommentRq rq) {
    EhrStore store = store();
    synchronized (store) {
      SetDuplicateCommentRsp rsp = new SetDuplicateCommentRsp();
      String regionalId = rq.getOriginPatient() == null ? null
          : store.regionalId(store.find(rq.getOriginPatient().getPatient()));
      EhrStore.Relation relation = regionalId == null ? null : relationTo(store, regionalId, rq.getLinkgroupPatient());
      if (relation == null) {
        rsp.setError(true);
        return rsp;
      }
      relation.comment = rq.getDuplicateComment();
      EhrPatientClientDto patient = EhrStore.copy(store.find(rq.getLinkgroupPatient()));
      patient.setDuplicateComment(relation.comment);
      rsp.setDblMngAdministrationRsp(new DblMngAdministrationRsp(patient));
      return rsp;
    }
  }

  /**
   * Reviews of the organisation in one of the possible states, created in the range, with the patient ID in PID-3
   * (organisation's domain) of the survivor or donor segment, and of the use case asked for.
   */
  @Override
  public NZSearchRsp getReviews(NZSearchRq rq) {
    EhrStore store = store();
    synchronized (store) {
      NZSearchRsp rsp = new NZSearchRsp();
      for (ReviewHolder review : store.reviews) {
        if (review.getOrganization().equals(rq.getOrganization())
            && (rq.getPossibleStates() == null || rq.getPossibleStates().contains(String.valueOf(review.getState())))
            && within(review.getCreationDate(), rq.getStartCreationDate(), rq.getEndCreationDate())
            && (rq.getPatientId() == null || hasPatientId(review.getNewPIDSegment(), rq.getOrganization(), rq.getPatientId())
                || hasPatientId(review.getOldDonorPIDSegment(), rq.getOrganization(), rq.getPatientId()))
            && (rq.getUseCaseID() == null || EhrStore.nzType(review.getUseCaseID()) == EhrStore.nzType(rq.getUseCaseID()))) {
          rsp.getReviews().add(EhrStore.copy(review));
        }
      }
      return rsp;
    }
  }

  private static boolean hasPatientId(String pidSegment, String domain, String patientId) {
    if (pidSegment == null) {
      return false;
    }
    for (String id : pidSegment.split("\\|")[3].split("~")) {
      if (id.contains(domain) && id.split("\\^")[0].equals(patientId)) {
        return true;
      }
    }
    return false;
  }

  /** Sets state (if given), notes and last update of the stored review with the request review's id. */
  @Override
  public NZUpdateRsp updateReview(NZUpdateRq rq) {
    EhrStore store = store();
    synchronized (store) {
      NZUpdateRsp rsp = new NZUpdateRsp();
      ReviewHolder review = store.review(rq.getReview());
      if (review == null) {
        rsp.setError(true);
        return rsp;
      }
      if (rq.getNewStatus() != null) {
        review.setState((byte) rq.getNewStatus().ordinal());
      }
      review.setNotes(rq.getNewDescription());
      review.setLastUpdateTime(new Date());
      return rsp;
    }
  }

  /**
   * Runs each action of the chosen sub type (as configured for the review's NZ type) on each open forward-queue
   * order (not DONE or CANCELLED) of the STL context; an action that does not fit an order's status is an error.
   * Stores the chosen sub type as the review's selected action; a fully successful run sets the review EXECUTING.
   */
  @Override
  public ExecuteClearingActionsRsp executeClearingActions(ExecuteClearingActionsRq rq) {
    EhrStore store = store();
    synchronized (store) {
      ExecuteClearingActionsRsp rsp = new ExecuteClearingActionsRsp();
      String key = rq.getSelectedClearingSubType().getKey();
      ReviewHolder review = store.review(rq.getReview());
      if (review != null) {
        review.setSelectedAction(key == null ? null : Byte.valueOf(key));
        review.setLastUpdateTime(new Date());
      }
      List<ForwardClientDto> entries = store.forwards(rq.getSTLContextID());
      if (entries.isEmpty()) {
        rsp.setStatusCode(ExecuteClearingActionStatus.NO_FQ_ENTRIES_FOUND);
        return rsp;
      }
      List<String> commands = new ArrayList<String>();
      NZType nzType = EhrStore.nzType(rq.getReview().getUseCaseID());
      for (EhrStore.SubType subType : store.subTypes) {
        if (subType.key.equals(key) && subType.nzTypes.contains(nzType)) {
          commands = subType.commands;
        }
      }
      List<String> callableCommands = new ArrayList<String>();
      List<ForwardClientDto> callableEntries = new ArrayList<ForwardClientDto>();
      for (String command : commands) {
        for (ForwardClientDto entry : entries) {
          if (!entry.getOrderStatus().equals("DONE") && !entry.getOrderStatus().equals("CANCELLED")) {
            callableCommands.add(command);
            callableEntries.add(entry);
          }
        }
      }
      if (callableCommands.isEmpty()) {
        rsp.setStatusCode(ExecuteClearingActionStatus.NO_CALLABLES_CREATED);
        return rsp;
      }
      for (int i = 0; i < callableCommands.size(); i++) {
        ForwardClientDto entry = callableEntries.get(i);
        String next = nextStatus(callableCommands.get(i), entry.getOrderStatus());
        if (next == null) {
          rsp.getResponseDetail().getListError().add("Auftrag " + entry.getPk() + ": " + callableCommands.get(i)
              + " im Status " + entry.getOrderStatus() + " nicht möglich");
        } else {
          entry.setOrderStatus(next);
        }
      }
      if (!rsp.getResponseDetail().getListError().isEmpty()) {
        rsp.setStatusCode(ExecuteClearingActionStatus.CALLABLE_EXECUTION_ERRORS);
        return rsp;
      }
      if (review != null) {
        review.setState((byte) NZStatus.EXECUTING.ordinal());
      }
      rsp.setStatusCode(ExecuteClearingActionStatus.SUCCESSFUL);
      return rsp;
    }
  }

  /** The order status after a command, or null if the command does not fit the open status. */
  private static String nextStatus(String command, String status) {
    switch (command) {
      case "RELEASE":
        return status.equals("HOLD") ? "PENDING" : null;
      case "CANCEL":
        return "CANCELLED";
      case "RESEND":
        return status.equals("FAILED") ? "PENDING" : null;
      default:
        return null;
    }
  }
}
