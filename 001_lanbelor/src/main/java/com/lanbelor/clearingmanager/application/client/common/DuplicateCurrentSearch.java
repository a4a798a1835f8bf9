/*
 * Holds the criteria of the current duplicate search in one shared, mutable object whose fields
 * are read and written directly. getInstance creates the object on first use and returns that same
 * object afterwards. reset swaps in a fresh object with default values. Code that kept a reference
 * from before the reset still sees the old criteria. groupedByRegID holds lists of DuplicateEntry
 * keyed by string.
 */
package com.lanbelor.clearingmanager.application.client.common;

import com.lanbelor.config.interfaces.domain.Domain;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateOrigin;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateStatus;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateType;
import com.tmed.cldtoehr.pat.EhrPatientClientDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DuplicateCurrentSearch
{
    
    private volatile static DuplicateCurrentSearch instance = null;
    public String firstName;
    public String lastName;
    public String pid;
    public Date dateOfBirth;
    public Domain hospital;
    public DuplicateType duplicateType;
    public DuplicateStatus duplicateStatus;
    /**
     * A fresh search, including one created by reset, starts with the last 28 days selected.
     */
    public DateRangeType dateRangeType = DateRangeType.LAST_TWENTY_EIGHT_DAYS;
    public Date dateFrom;
    public Date dateTo;
    public EhrPatientClientDto patient;
    public boolean reverse = false;
    public ArrayList<DuplicateOrigin> duplicateOrigins = new ArrayList<DuplicateOrigin>();
    public HashMap<String,List<DuplicateEntry>> groupedByRegID = new HashMap<String,List<DuplicateEntry>>(); 
    
    protected DuplicateCurrentSearch()
    {
    }
    
    public static DuplicateCurrentSearch getInstance()
    {
        if( instance == null )
        {
            instance = new DuplicateCurrentSearch();
        }
        return instance;
    }
    
    /**
     * The old object is not cleared. Only the reference returned by later getInstance calls
     * changes.
     */
    public static void reset()
    {
        instance = new DuplicateCurrentSearch();
    }
    
    @Override
    public String toString()
    {
        // hospital is dereferenced for display() and domain(), so it must be set before toString
        // is called.
        return "Firstname: "+this.firstName+"\n"+
               "Lastname: "+this.lastName+"\n"+
               "PID: "+this.pid+"\n"+
               "DOB: "+this.dateOfBirth+"\n"+
               "Hospital: "+this.hospital.display()+"("+this.hospital.domain()+")"+"\n"+
               "Duplicate Type: "+this.duplicateType+"\n"+
               "Duplicate Status: "+this.duplicateStatus+"\n"+
               "Date Range Type: "+this.dateRangeType+"\n"+
               "Date From: "+this.dateFrom+"\n"+
               "Date To: "+this.dateTo;
    }
}
