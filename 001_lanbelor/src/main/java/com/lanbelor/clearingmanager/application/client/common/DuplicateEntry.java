/*
 * Wraps a patient with its link group string, a status and an ownLinkGroup flag. The flag stays
 * false unless the four-argument constructor sets it. Entries are ordered in descending order by
 * the patient ID that belongs to the regional domain held in Util.regionalDomain.
 */
package com.lanbelor.clearingmanager.application.client.common;

import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateStatus;
import com.tmed.cldtoehr.pat.EhrPIDClientDto;
import com.tmed.cldtoehr.pat.EhrPatientClientDto;

public class DuplicateEntry implements Comparable<DuplicateEntry>
{
    private EhrPatientClientDto patient;
    private String linkgroup;
    private DuplicateStatus status;
    private boolean ownLinkGroup = false;
    
    public DuplicateEntry( EhrPatientClientDto patient,String linkgroup,DuplicateStatus status )
    {
        this.patient = patient;
        this.linkgroup = linkgroup;
        this.status = status;
        
    }
    
    public DuplicateEntry( EhrPatientClientDto patient,String linkgroup,DuplicateStatus status,boolean ownLinkGroup )
    {
        this.patient = patient;
        this.linkgroup = linkgroup;
        this.status = status;
        this.ownLinkGroup = ownLinkGroup;
        
    }
    
    public EhrPatientClientDto getPatient()
    {
        return patient;
    }
    
    public void setPatient( EhrPatientClientDto patient )
    {
        this.patient = patient;
    }
    
    public String getLinkgroup()
    {
        return linkgroup;
    }
    
    public void setLinkgroup( String linkgroup )
    {
        this.linkgroup = linkgroup;
    }
    
    public DuplicateStatus getStatus()
    {
        return status;
    }
    
    public void setStatus( DuplicateStatus status )
    {
        this.status = status;
    }
    
    public boolean isOwnLinkGroup()
    {
        return ownLinkGroup;
    }
    
    public void setOwnLinkGroup( boolean ownLinkGroup )
    {
        this.ownLinkGroup = ownLinkGroup;
    }
    
    @Override
    public int compareTo( DuplicateEntry o )
    {
        // Takes the first PID whose domain authority ID equals Util.regionalDomain.domain(), or
        // null if there is none. Util.regionalDomain must therefore be set before any sort.
        EhrPIDClientDto ownRegionalPid = patient.getPid().stream().filter( p -> p.getDomain().getAuthUniversalID().equals( Util.regionalDomain.domain() ) ).findFirst().orElse( null );
        EhrPIDClientDto otherRegionalPid = o.getPatient().getPid().stream().filter( p -> p.getDomain().getAuthUniversalID().equals( Util.regionalDomain.domain() ) ).findFirst().orElse( null );
        // The other entry's ID is compared against this one's, which reverses natural order. With
        // own "100" and other "200", "200".compareTo("100") > 0, so this entry sorts after the
        // other. IDs compare as strings, so "9" sorts ahead of "10". If either entry lacks a
        // regional PID, the result is 0 and the pair counts as equal.
        if(otherRegionalPid !=null && ownRegionalPid != null)
        {
        return otherRegionalPid.getPatientID().compareTo( ownRegionalPid.getPatientID() );
        }
        return 0;
    }
    
}
