/*
 * Lists the date range choices used by the search state classes, each paired with the key returned
 * by getKey. Util.getDatesForSearch turns a choice into concrete from and to bounds, and ALL
 * leaves both bounds null.
 */
package com.lanbelor.clearingmanager.application.client.common;

public enum DateRangeType
{
    FROM_TO( "general.daterange.from.to" ),
    SPECIFIC_DAY( "general.daterange.specific.day" ),
    TODAY( "general.daterange.today" ),
    LAST_THREE_DAYS( "general.daterange.last.three.days" ),
    LAST_SEVEN_DAYS( "general.daterange.last.seven.days" ),
    LAST_TWENTY_EIGHT_DAYS( "general.daterange.last.twenty.eight.days" ),
    ALL( "general.daterange.all" );
    
    private final String key;
    
    DateRangeType( String key )
    {
        this.key = key;
    }
    
    public String getKey()
    {
        return key;
    }
}
