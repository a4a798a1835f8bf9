/*
 * Pairs an NZType with a count. NZCurrentSearch creates one entry per type with count 0, and the
 * setters change the entry in place.
 */
package com.lanbelor.clearingmanager.application.client.common;

import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZType;

public class NZOverviewEntry
{
    private NZType type;
    private int count;
    
    public NZOverviewEntry( NZType type,int count )
    {
        this.type = type;
        this.count = count;
    }
    
    public NZType getNZType()
    {
        return type;
    }
    
    public void setNZType( NZType type )
    {
        this.type = type;
    }
    
    public int getNZCount()
    {
        return count;
    }
    
    public void setNZCount( int count )
    {
        this.count = count;
    }
}
