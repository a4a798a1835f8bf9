/*
 * Keeps the criteria and results of the current NZ search in one shared, mutable object. The first
 * getInstance call seeds nzResults with one NZOverviewEntry of count 0 for each NZType. It also
 * gives each NZType an empty review list in reviewMapping. Later calls return that object
 * unchanged. resetReviewMapping empties and re-seeds only the map, while reset drops the object so
 * the next getInstance builds and seeds a new one.
 */
package com.lanbelor.clearingmanager.application.client.common;

import com.lanbelor.config.interfaces.domain.Domain;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZStatusCategory;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZType;
import com.lanbelor.fq.review.client.ReviewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class NZCurrentSearch
{

    private volatile static NZCurrentSearch instance = null;
    public boolean dirty = false;
    public String pid;
    public DateRangeType dateRangeType = DateRangeType.LAST_TWENTY_EIGHT_DAYS;
    public Date dateFrom;
    public Date dateTo;
    public Domain hospital;
    public NZType selectedNZType;
    /**
     * Unlike the other lists, this one starts as null and stays null until a caller assigns it.
     */
    public ArrayList<NZStatusCategory> nzStatusCategories;
    public ArrayList<NZOverviewEntry> nzResults = new ArrayList<NZOverviewEntry>();
    public ArrayList<ReviewHolder> reviewHolders = new ArrayList<ReviewHolder>();
    public HashMap<NZType,ArrayList<ReviewHolder>> reviewMapping = new HashMap<NZType,ArrayList<ReviewHolder>>();

    protected NZCurrentSearch()
    {
    }

    public static NZCurrentSearch getInstance()
    {
        if( instance == null )
        {
            instance = new NZCurrentSearch();
            for ( NZType nzType : NZType.values() )
            {
                instance.nzResults.add( new NZOverviewEntry( nzType, 0 ) );
                instance.reviewMapping.put( nzType, new ArrayList<ReviewHolder>());
            }
        }
        return instance;
    }
    
    /**
     * Works on the existing object, so getInstance must have run since the last reset; otherwise
     * instance is null here. Re-seeding keeps the rule that every NZType maps to a list, even
     * after clear().
     */
    public static void resetReviewMapping()
    {
        instance.reviewMapping.clear();
        for ( NZType nzType : NZType.values() )
        {
            instance.reviewMapping.put( nzType, new ArrayList<ReviewHolder>());
        }
    }
    
    public static void reset()
    {
        // The dropped object's lists are left as they are. Seeding happens only on the next
        // getInstance call.
        instance = null;
    }

    @Override
    public String toString()
    {
        return "PID: " + this.pid + "\n" + "DOB: " + this.dateRangeType + "\n" + "Date From: " + this.dateFrom
                + "\n" + "Date To: " + this.dateTo;
    }
}
