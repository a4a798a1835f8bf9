// Stand-in for the EHR server's data (outside system that cannot be had): an in-memory store loaded from ehr-seed.txt.
package com.lanbelor.ehr.standin.server;

import com.lanbelor.config.interfaces.domain.DomainImpl;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateStatus;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateType;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZStatus;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZType;
import com.lanbelor.fq.review.client.ReviewCode;
import com.lanbelor.fq.review.client.ReviewHolder;
import com.tmed.cldtoehr.pat.EhrDomainClientDto;
import com.tmed.cldtoehr.pat.EhrPIDClientDto;
import com.tmed.cldtoehr.pat.EhrPatientClientDto;
import com.tmed.cldtofw.forward.ForwardClientDto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;

/**
 * The EHR data behind the clearing-manager and forward-queue servlets: domains, patients, duplicate relations
 * between link groups, reviews, forward-queue orders and the clearing configuration. One instance per servlet
 * context; callers synchronize on it.
 */
public class EhrStore {

  private static final String ATTRIBUTE = EhrStore.class.getName();
  private static final String SEED = "ehr-seed.txt";

  /** A duplicate relation from an origin link group to a duplicate link group, both keyed by regional ID. */
  public static class Relation {
    public String origin;
    public String duplicate;
    public DuplicateType type;
    public DuplicateStatus status;
    public Date time;
    public String comment;
  }

  /** A clearing sub type as configured, with the command behind each action. */
  public static class SubType {
    public Set<NZType> nzTypes = new LinkedHashSet<NZType>();
    public String key;
    public String title;
    public String description;
    public List<String> commands = new ArrayList<String>();
    public List<String> actionDescriptions = new ArrayList<String>();
  }

  private final Date start = new Date();
  public DomainImpl regionalDomain;
  public String svnrDomain;
  public final List<DomainImpl> hospitalDomains = new ArrayList<DomainImpl>();
  public final List<DomainImpl> allowedDomains = new ArrayList<DomainImpl>();
  public final List<EhrPatientClientDto> patients = new ArrayList<EhrPatientClientDto>();
  public final List<Relation> relations = new ArrayList<Relation>();
  public final List<SubType> subTypes = new ArrayList<SubType>();
  public final List<ReviewHolder> reviews = new ArrayList<ReviewHolder>();
  public final List<ForwardClientDto> forwardQueue = new ArrayList<ForwardClientDto>();

  /** The store of this servlet context, loaded from the seed on first use. */
  public static EhrStore get(ServletContext context) {
    synchronized (EhrStore.class) {
      EhrStore store = (EhrStore) context.getAttribute(ATTRIBUTE);
      if (store == null) {
        store = new EhrStore();
        store.load();
        context.setAttribute(ATTRIBUTE, store);
      }
      return store;
    }
  }

  private void load() {
    Map<String, EhrPatientClientDto> byKey = new HashMap<String, EhrPatientClientDto>();
    InputStream in = EhrStore.class.getClassLoader().getResourceAsStream(SEED);
    if (in == null) {
      throw new IllegalStateException(SEED + " not found on the classpath");
    }
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
      String line;
      while ((line = reader.readLine()) != null) {
        if (line.trim().isEmpty() || line.startsWith("#")) {
          continue;
        }
        String[] f = line.split("\t", -1);
        for (int i = 0; i < f.length; i++) {
          f[i] = f[i].equals("-") ? null : f[i];
        }
        switch (f[0]) {
          case "DOMAIN":
            loadDomain(f);
            break;
          case "PATIENT":
            byKey.put(f[1], loadPatient(f));
            break;
          case "DUPLICATE":
            loadRelation(f);
            break;
          case "SUBTYPE":
            loadSubType(f);
            break;
          case "REVIEW":
            loadReview(f, byKey);
            break;
          case "FQ":
            loadForward(f);
            break;
          default:
            throw new IllegalStateException("Unknown record in " + SEED + ": " + line);
        }
      }
    } catch (IOException e) {
      throw new IllegalStateException("Cannot read " + SEED, e);
    }
  }

  private void loadDomain(String[] f) {
    DomainImpl domain = new DomainImpl(f[2], f[3]);
    if (f[1].equals("REGIONAL")) {
      regionalDomain = domain;
    } else if (f[1].equals("SVNR")) {
      svnrDomain = f[2];
    } else {
      hospitalDomains.add(domain);
      if ("ALLOWED".equals(f[4])) {
        allowedDomains.add(domain);
      }
    }
  }

  private EhrPatientClientDto loadPatient(String[] f) {
    EhrPatientClientDto patient = new EhrPatientClientDto();
    patient.getPid().add(pid(f[3], f[2]));
    if (f[4] != null) {
      patient.getPid().add(pid(f[4], regionalDomain.domain()));
    }
    if (f[5] != null) {
      patient.getPid().add(pid(f[5], svnrDomain));
    }
    patient.setFamilyName(f[6]);
    patient.setGivenName(f[7]);
    patient.setSecondFamilyName(f[8]);
    patient.setSex(f[9]);
    patient.setBirthdate(f[10]);
    patient.setZip(f[11]);
    patient.setLastUpdtateTime(time(f[12]));
    patients.add(patient);
    return patient;
  }

  private void loadRelation(String[] f) {
    Relation relation = new Relation();
    relation.origin = f[1];
    relation.duplicate = f[2];
    relation.type = DuplicateType.valueOf(f[3]);
    relation.status = DuplicateStatus.valueOf(f[4]);
    relation.time = time(f[5]);
    relation.comment = f[6];
    relations.add(relation);
  }

  private void loadSubType(String[] f) {
    SubType subType = new SubType();
    if (f[1].equals("*")) {
      for (NZType type : NZType.values()) {
        subType.nzTypes.add(type);
      }
    } else {
      for (String type : f[1].split(",")) {
        subType.nzTypes.add(nzType(type));
      }
    }
    subType.key = f[2];
    subType.title = f[3];
    subType.description = f[4];
    for (String action : f[5].split(";")) {
      String[] parts = action.split("=", 2);
      subType.commands.add(parts[0]);
      subType.actionDescriptions.add(parts[1]);
    }
    subTypes.add(subType);
  }

  private void loadReview(String[] f, Map<String, EhrPatientClientDto> byKey) {
    ReviewHolder review = new ReviewHolder();
    review.setId(Long.valueOf(f[1]));
    review.setUseCaseID(f[2]);
    review.setState((byte) NZStatus.valueOf(f[3]).ordinal());
    review.setCreationDate(time(f[4]));
    review.setEventDate(time(f[5]));
    review.setLastUpdateTime(time(f[6]));
    EhrPatientClientDto survivor = byKey.get(f[7]);
    review.setOrganization(survivor.getPid().get(0).getDomain().getAuthUniversalID());
    review.setNewPIDSegment(pidSegment(survivor));
    if (f[8] != null) {
      review.setOldDonorPIDSegment(pidSegment(byKey.get(f[8])));
    }
    review.setSelectedAction(f[9] == null ? null : Byte.valueOf(f[9]));
    review.setStlContextID(f[10]);
    review.setStlMessageID(f[11]);
    if (f[12] != null) {
      for (String code : f[12].split(";")) {
        String[] parts = code.split("=", 2);
        review.getCodes().add(new ReviewCode(parts[0], parts[1]));
      }
    }
    review.setNotes(f[13]);
    reviews.add(review);
  }

  private void loadForward(String[] f) {
    ForwardClientDto entry = new ForwardClientDto();
    entry.setPk(Long.valueOf(f[1]));
    entry.setStlContextID(f[2]);
    entry.setOrderStatus(f[3]);
    entry.setLastErr(f[4]);
    forwardQueue.add(entry);
  }

  /** A seed time such as "-3d", "-5h", "-30m" or "0", relative to the start; an empty field is no time. */
  private Date time(String text) {
    if (text == null) {
      return null;
    }
    if (text.equals("0")) {
      return new Date(start.getTime());
    }
    long amount = Long.parseLong(text.substring(0, text.length() - 1));
    char unit = text.charAt(text.length() - 1);
    long millis = unit == 'd' ? 86400000L : unit == 'h' ? 3600000L : 60000L;
    return new Date(start.getTime() + amount * millis);
  }

  /** The HL7 PID segment of a patient: PID-3 with hospital ID and SVNR, PID-5 name, PID-7 birth date, PID-8 sex. */
  private String pidSegment(EhrPatientClientDto patient) {
    StringBuilder ids = new StringBuilder();
    for (EhrPIDClientDto pid : patient.getPid()) {
      String domain = pid.getDomain().getAuthUniversalID();
      if (domain.equals(regionalDomain.domain())) {
        continue;
      }
      if (ids.length() > 0) {
        ids.append('~');
      }
      ids.append(pid.getPatientID()).append("^^^&").append(domain).append("&ISO");
    }
    return "PID|1||" + ids + "||" + patient.getFamilyName() + "^" + patient.getGivenName() + "||"
        + patient.getBirthdate() + "|" + patient.getSex();
  }

  private static EhrPIDClientDto pid(String id, String domainId) {
    EhrDomainClientDto domain = new EhrDomainClientDto();
    domain.setAuthUniversalID(domainId);
    EhrPIDClientDto pid = new EhrPIDClientDto();
    pid.setPatientID(id);
    pid.setDomain(domain);
    return pid;
  }

  /** The NZ type of a use-case id in any spelling ("NZ-3-RE", "nz_3_re"). */
  public static NZType nzType(String useCaseID) {
    return NZType.fromValue(useCaseID.replace('-', '_').toLowerCase());
  }

  // ------------------------------------------------------------------ lookups

  /** The ID of a patient in a domain, or null. */
  public static String idIn(EhrPatientClientDto patient, String domainId) {
    for (EhrPIDClientDto pid : patient.getPid()) {
      if (pid.getDomain() != null && domainId.equals(pid.getDomain().getAuthUniversalID())) {
        return pid.getPatientID();
      }
    }
    return null;
  }

  /** The stored patient that has one of the hospital IDs of the given patient, or null. */
  public EhrPatientClientDto find(EhrPatientClientDto patient) {
    if (patient == null) {
      return null;
    }
    for (EhrPatientClientDto stored : patients) {
      EhrPIDClientDto hospitalPid = stored.getPid().get(0);
      String id = idIn(patient, hospitalPid.getDomain().getAuthUniversalID());
      if (id != null && id.equals(hospitalPid.getPatientID())) {
        return stored;
      }
    }
    return null;
  }

  /** The link group (regional ID) of a stored patient, or null (also for no patient). */
  public String regionalId(EhrPatientClientDto stored) {
    return stored == null ? null : idIn(stored, regionalDomain.domain());
  }

  /** The stored patients of a link group. */
  public List<EhrPatientClientDto> linkgroup(String regionalId) {
    List<EhrPatientClientDto> group = new ArrayList<EhrPatientClientDto>();
    for (EhrPatientClientDto stored : patients) {
      if (regionalId.equals(regionalId(stored))) {
        group.add(stored);
      }
    }
    return group;
  }

  /** The relation between two link groups in either direction, or null. */
  public Relation relationBetween(String a, String b) {
    for (Relation relation : relations) {
      if ((relation.origin.equals(a) && relation.duplicate.equals(b))
          || (relation.origin.equals(b) && relation.duplicate.equals(a))) {
        return relation;
      }
    }
    return null;
  }

  /** The stored review with the id of the given one, or null. */
  public ReviewHolder review(ReviewHolder review) {
    if (review == null || review.getId() == null) {
      return null;
    }
    for (ReviewHolder stored : reviews) {
      if (stored.getId().equals(review.getId())) {
        return stored;
      }
    }
    return null;
  }

  /** The stored forward-queue orders of an STL context. */
  public List<ForwardClientDto> forwards(String stlContextID) {
    List<ForwardClientDto> entries = new ArrayList<ForwardClientDto>();
    for (ForwardClientDto entry : forwardQueue) {
      if (entry.getStlContextID().equals(stlContextID)) {
        entries.add(entry);
      }
    }
    return entries;
  }

  /** The stored forward-queue order with a pk, or null. */
  public ForwardClientDto forward(Long pk) {
    for (ForwardClientDto entry : forwardQueue) {
      if (entry.getPk().equals(pk)) {
        return entry;
      }
    }
    return null;
  }

  // ------------------------------------------------------------------ copies for the way out

  public static EhrPatientClientDto copy(EhrPatientClientDto patient) {
    EhrPatientClientDto copy = new EhrPatientClientDto();
    for (EhrPIDClientDto pid : patient.getPid()) {
      copy.getPid().add(pid(pid.getPatientID(), pid.getDomain().getAuthUniversalID()));
    }
    copy.setFamilyName(patient.getFamilyName());
    copy.setGivenName(patient.getGivenName());
    copy.setSecondFamilyName(patient.getSecondFamilyName());
    copy.setSex(patient.getSex());
    copy.setBirthdate(patient.getBirthdate());
    copy.setZip(patient.getZip());
    copy.setLastUpdtateTime(copy(patient.getLastUpdtateTime()));
    copy.setDuplicateComment(patient.getDuplicateComment());
    return copy;
  }

  public static ReviewHolder copy(ReviewHolder review) {
    ReviewHolder copy = new ReviewHolder();
    copy.setId(review.getId());
    copy.setUseCaseID(review.getUseCaseID());
    copy.setState(review.getState());
    copy.setSelectedAction(review.getSelectedAction());
    copy.setStlContextID(review.getStlContextID());
    copy.setStlMessageID(review.getStlMessageID());
    copy.setNotes(review.getNotes());
    copy.setEventDate(copy(review.getEventDate()));
    copy.setCreationDate(copy(review.getCreationDate()));
    copy.setLastUpdateTime(copy(review.getLastUpdateTime()));
    copy.setOrganization(review.getOrganization());
    copy.setNewPIDSegment(review.getNewPIDSegment());
    copy.setOldDonorPIDSegment(review.getOldDonorPIDSegment());
    for (ReviewCode code : review.getCodes()) {
      copy.getCodes().add(new ReviewCode(code.getCode(), code.getText()));
    }
    return copy;
  }

  public static ForwardClientDto copy(ForwardClientDto entry) {
    ForwardClientDto copy = new ForwardClientDto();
    copy.setPk(entry.getPk());
    copy.setStlContextID(entry.getStlContextID());
    copy.setOrderStatus(entry.getOrderStatus());
    copy.setLastErr(entry.getLastErr());
    return copy;
  }

  public static DomainImpl copy(DomainImpl domain) {
    return new DomainImpl(domain.domain(), domain.display());
  }

  private static Date copy(Date date) {
    return date == null ? null : new Date(date.getTime());
  }
}
