/*
 * Shared client-side helpers and configuration for the clearing manager. Static maps and fields
 * hold domains, the regional domain and flags that other classes read; for example, DuplicateEntry
 * sorts by regionalDomain. The methods turn status categories into lists of NZStatus ordinals as
 * strings and pull IDs, name, birth date and sex out of a pipe-delimited PID segment. They also
 * map domain IDs to display names, turn a DateRangeType into concrete search dates, and normalize
 * birth dates of several lengths to dd.MM.yyyy using cached formats.
 */
package com.lanbelor.clearingmanager.application.client.common;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.datepicker.client.CalendarUtil;
import com.lanbelor.config.interfaces.domain.Domain;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZStatus;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZStatusCategory;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZType;
import com.lanbelor.ehr.base.plugin.clearingmanager.susi.ClearingType;
import com.lanbelor.gwt.application.SpiritGwtApplicationAccess;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.time.TimeUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Util
{
    /**
     * Keyed by domain ID. domainIdToDisplay reads this map to find display names.
     */
    public static HashMap<String,Domain> domains = new HashMap<>();
    public static HashMap<String,Domain> allowedDomains = new HashMap<>();
    public static HashMap<String,Domain> piDomains = new HashMap<>();
    public static HashMap<NZType,ClearingType> clearingActions = new HashMap<>();
    /**
     * Stays null until assigned, and DuplicateEntry.compareTo dereferences it, so it must be set
     * before entries are sorted.
     */
    public static Domain regionalDomain = null;
    public static String svnrDomainID = null;
    public static String clearingManagerURL = null;
    /**
     * Evaluated when Util is first initialized, so the first use of any Util member calls
     * SpiritGwtApplicationAccess.get().
     */
    public static LanguageProperties language = SpiritGwtApplicationAccess.get().getLanguage().getLanguageProperties();
    /**
     * Output format shared by parseDateOfBirth: day, month and four-digit year separated by dots.
     */
    public static DateTimeFormat dateTimeFormatDateOfBirth = DateTimeFormat.getFormat( "dd.MM.yyyy" );
    public static boolean isAllowReverseSearchWithoutPatientId = false;
    public static boolean isEnableDuplicateDetailsPotentialComments = false;
    
    /**
     * Returns NZStatus ordinals as decimal strings, so the values depend on the declaration order
     * of NZStatus. Categories are processed in list order and their statuses appended, until ALL
     * cuts this short. An empty list yields an empty result, and a null list throws a
     * NullPointerException at the loop. A status can appear twice: [OPEN, FORWARD_ELGA] adds
     * FORWARD_ELGA's ordinal once for each category.
     */
    public static List<String> convertStatusCategoryToList( ArrayList<NZStatusCategory> nzStatusCategories )
    {
        ArrayList<String> possibleStatusList = new ArrayList<String>();
        for ( NZStatusCategory nzStatusCategory : nzStatusCategories )
        {
            switch( nzStatusCategory )
            {
                case ALL:
                {
                    // Returns at once a new list holding every NZStatus ordinal. Anything earlier
                    // categories added is discarded, and the remaining categories are ignored.
                    ArrayList<String> statusAllList = new ArrayList<String>();
                    for( int i=0;i<NZStatus.values().length;i++ )
                    {
                        statusAllList.add( String.valueOf( NZStatus.values()[i].ordinal() ) );
                    }
                    return statusAllList;
                }
                case DONE:
                {
                    possibleStatusList.add( String.valueOf( NZStatus.DONE.ordinal() ) );
                    break;
                }
                // The category names differ from the status names here: ERROR selects FAILED, and
                // ACTIVE further down selects EXECUTING.
                case ERROR:
                {
                    possibleStatusList.add( String.valueOf( NZStatus.FAILED.ordinal() ) );
                    break;
                }
                case EDITING:
                {
                    possibleStatusList.add( String.valueOf( NZStatus.EDITING.ordinal() ) );
                    break;
                }
                case FORWARD_ELGA:
                {
                    possibleStatusList.add( String.valueOf( NZStatus.FORWARD_ELGA.ordinal() ) );
                    break;
                }
                case FORWARD_HOLDING:
                {
                    possibleStatusList.add( String.valueOf( NZStatus.FORWARD_HOLDING.ordinal() ) );
                    break;
                }
                case FORWARD_OPERATIONS:
                {
                    possibleStatusList.add( String.valueOf( NZStatus.FORWARD_OPERATIONS.ordinal() ) );
                    break;
                }
                case OPEN:
                {
                    // OPEN covers more than OPEN itself: it also adds the three forwarding
                    // statuses and APPOINTMENT.
                    possibleStatusList.add( String.valueOf( NZStatus.OPEN.ordinal() ) );
                    possibleStatusList.add( String.valueOf( NZStatus.FORWARD_HOLDING.ordinal() ) );
                    possibleStatusList.add( String.valueOf( NZStatus.FORWARD_OPERATIONS.ordinal() ) );
                    possibleStatusList.add( String.valueOf( NZStatus.FORWARD_ELGA.ordinal() ) );
                    possibleStatusList.add( String.valueOf( NZStatus.APPOINTMENT.ordinal() ) );
                    break;
                }
                case INFO:
                {
                    possibleStatusList.add( String.valueOf( NZStatus.INFO.ordinal() ) );
                    break;
                }
                case APPOINTMENT:
                {
                    possibleStatusList.add( String.valueOf( NZStatus.APPOINTMENT.ordinal() ) );
                    break;
                }
                case ACTIVE:
                {
                    possibleStatusList.add( String.valueOf( NZStatus.EXECUTING.ordinal() ) );
                    break;
                }
                // A category without its own case adds nothing to the result.
                default:
                    break;
            }
        }
        return possibleStatusList;
    }
    
    /**
     * Parses the pid segment of a message to a parsed object
     * 
     * @param pidSegment the pid segment of the message as a String
     * @param svnrDomainId the domain id (OID) for the social security number
     * @param hospitalDomain the domain id (OID) for the patient id (hospital)
     * @param logger instance of logger to output some debug informations (can
     *            be null, if you do not need any logging)
     * @return the parsed message as a object
     */
    public static PidSegmentParsed parsePidSegment( String pidSegment,String svnrDomainId,String hospitalDomain,
                                                    SpiritGwtLogger logger )
    {
        // Returned even when nothing can be read. Callers always get an object, never null, and
        // its unread fields stay null.
        PidSegmentParsed parsedPidSegment = new PidSegmentParsed();

        if( pidSegment != null )
        {
            // Fields are separated by "|". Element 0 holds the text before the first pipe, so
            // index n corresponds to field PID-n as labelled below.
            String[] split = pidSegment.split( "\\|" );
            // Indices up to 7 are read, so shorter segments leave every field null. String.split
            // drops trailing empty fields, so a segment whose fields from index 7 on are all empty
            // also yields no values, not even IDs or names.
            if( split.length > 7 )
            {
                // PID-3 (pos 3) contains PID´s from all systems (SVNR, Local ID,
                // GDA, EKVK etc...)
                if( split[3] != null && !split[3].equals( "" ) )
                {
                    // Repetitions inside PID-3 are separated by "~". Each repetition starts with
                    // the ID, which ends at the first "^".
                    List<String> pids = Arrays.asList(split[3].split( "\\~" ));

                    // With a null domain ID this lookup is skipped and the value stays null. The
                    // match is a substring test anywhere in the repetition, and the first hit
                    // wins: with domain "DOM", the repetition "A1^^^DOM" yields "A1".
                    if( svnrDomainId != null )
                    {
                        // svnr is available, so it is easy to find it out
                        String svnr = pids.stream().filter( pid -> pid.contains( svnrDomainId ) ).findFirst().orElse( null );
                        if( svnr != null )
                        {
                            parsedPidSegment.setSvnr( svnr.split("\\^")[0] );
                        }
                    }

                    // Uses the same first-substring match against the hospital domain, and stores
                    // the result as the patient ID.
                    if( hospitalDomain != null )
                    {
                        // the local id is available, so it is easy to find
                        // it out
                        String hospitalID = pids.stream().filter( pid -> pid.contains( hospitalDomain ) ).findFirst().orElse( null );
                        if( hospitalID != null )
                        {
                            parsedPidSegment.setPatientId( hospitalID.split("\\^")[0] );
                        }
                    }
                }

                // PID-5
                if( split[5].split( "\\^" ).length > 1 )
                {
                    // PID-5 is split on "^": component 0 becomes the last name and component 1 the
                    // first name, as in "Lastname^Firstname". A value without "^" sets neither
                    // name.
                    parsedPidSegment.setLastName( split[5].split( "\\^" )[0] );
                    parsedPidSegment.setFirstName( split[5].split( "\\^" )[1] );
                }

                // PID-7
                if( split[7] != null && !split[7].equals( "" ) )
                {
                    // Date format from message is expected as yyyyMMdd
                    try
                    {
                        // Reads PID-7 as yyyyMMdd and rewrites it as dd.MM.yyyy, so the same eight
                        // digits come out reordered with dots.
                        parsedPidSegment.setDateOfBirth( DateTimeFormat.getFormat( "dd.MM.yyyy" ).format( DateTimeFormat.getFormat( "yyyyMMdd" ).parse( split[7] ) ) );
                    } catch ( Exception e )
                    {
                    	if (logger != null) {
                    		logger.debug( "Unable to parse " + split[7] + " using 'yyyyMMdd'!" ); 	
                    	}

                        // When parsing fails, the raw PID-7 text is stored instead, so this field
                        // may hold either format.
                        parsedPidSegment.setDateOfBirth( split[7] );
                    }
                }

                // PID-8
                if( split.length > 8 && split[8] != null && !split[8].isEmpty() )
                {
                    // PID-8 is optional, and the array may end at index 7. That is why the length
                    // is checked before index 8 is read.
                    parsedPidSegment.setSex( split[8] );
                }
            }
        }

        return parsedPidSegment;
    }

    /**
     * Holds the results of parsePidSegment. Each field stays null unless the segment supplied it,
     * and toString prints "null" for those fields.
     */
    public static class PidSegmentParsed
    {
        protected String svnr;
        protected String patientId;
        protected String lastName;
        protected String firstName;
        protected String dateOfBirth;
        protected String sex;

        // ************************ getters and setters ************************
        
        public String getSvnr()
        {
            return svnr;
        }

        public void setSvnr( String svnr )
        {
            this.svnr = svnr;
        }

        public String getPatientId()
        {
            return patientId;
        }

        public void setPatientId( String patientId )
        {
            this.patientId = patientId;
        }

        public String getLastName()
        {
            return lastName;
        }

        public void setLastName( String lastName )
        {
            this.lastName = lastName;
        }

        public String getFirstName()
        {
            return firstName;
        }

        public void setFirstName( String firstName )
        {
            this.firstName = firstName;
        }

        public String getDateOfBirth()
        {
            return dateOfBirth;
        }

        public void setDateOfBirth( String dateOfBirth )
        {
            this.dateOfBirth = dateOfBirth;
        }

        public String getSex()
        {
            return sex;
        }

        public void setSex( String sex )
        {
            this.sex = sex;
        }

        // ************************ other methods for convenience ...
        
        @Override
        public String toString()
        {
            StringBuilder sbInfoString = new StringBuilder();

            sbInfoString.append( "SVNR: " );
            sbInfoString.append( getSvnr() );
            sbInfoString.append( "\n" );

            sbInfoString.append( "PatientId: " );
            sbInfoString.append( getPatientId() );
            sbInfoString.append( "\n" );

            sbInfoString.append( "LastName: " );
            sbInfoString.append( getLastName() );
            sbInfoString.append( "\n" );

            sbInfoString.append( "FirstName: " );
            sbInfoString.append( getFirstName() );
            sbInfoString.append( "\n" );

            sbInfoString.append( "DateOfBirth: " );
            sbInfoString.append( getDateOfBirth() );
            sbInfoString.append( "\n" );

            sbInfoString.append( "Sex: " );
            sbInfoString.append( getSex() );
            sbInfoString.append( "\n" );

            return sbInfoString.toString();
        }
    }
    
    /**
     * A null ID gives "-". Otherwise the display name comes from domains. The ID itself is
     * returned when it is unknown or its display is null, so an ID missing from the map comes back
     * unchanged.
     */
    public static String domainIdToDisplay(String domainId)
    {
        if(domainId == null)
        {
            return "-";
        }
        if(domains != null)
        {
            Domain domain = domains.get(domainId);
            if(domain != null)
            {
                String domainDisplay = domain.display();
                if(domainDisplay != null)
                {
                    return domain.display();
                }
            }
        }
        return domainId;
    }
    
    /**
     * Builds from and to bounds from the range type and the picker values. Both stay null for ALL.
     * They also stay null for FROM_TO or SPECIFIC_DAY when a needed picker value is null. A null
     * dateRangeType throws a NullPointerException at the switch. Relative ranges end at the
     * current instant and start at local midnight a number of days back.
     */
    public static SearchDates getDatesForSearch(DateRangeType dateRangeType,Date pickerDateFrom,Date pickerDateTo,Date pickerSpecificDate)
    {
        Date dateToday = null;
        Date dateFrom = null;
        Date dateTo = null;
        
        switch( dateRangeType )
        {
            case ALL:
            {
                dateTo = null;
                dateFrom = null;
                break;
            }
            case FROM_TO:
            {
                if( pickerDateFrom != null && pickerDateTo != null )
                {
                    dateFrom = pickerDateFrom;
                    dateToday = new Date();
                    // If the end day is today, the range ends at the current instant. Any other
                    // day is extended by 23h59m59s, so a picker date at 00:00:00 covers that whole
                    // day up to 23:59:59. The start date is used exactly as picked.
                    if(CalendarUtil.isSameDate( dateToday,  pickerDateTo ))
                    {
                        dateTo = dateToday;
                    }
                    else
                    {
                        dateTo = new Date( pickerDateTo.getTime()+TimeUnit.HOURS.toMillis( 23 )+TimeUnit.MINUTES.toMillis( 59 )+TimeUnit.SECONDS.toMillis( 59 ) );
                    }
                }
                break;
            }
            case LAST_SEVEN_DAYS:
            {
                dateTo = new Date();
                dateFrom = new Date();
                // resetTime moves dateFrom to 00:00 today before stepping back. Both CalendarUtil
                // calls change the Date in place, which is why dateFrom and dateTo are separate
                // objects. Run at 15:00, the range spans from 00:00 seven days ago to 15:00 today:
                // seven full days plus today so far.
                CalendarUtil.resetTime( dateFrom );
                CalendarUtil.addDaysToDate( dateFrom, -7 );
                break;
            }
            case LAST_THREE_DAYS:
            {
                dateTo = new Date();
                dateFrom = new Date();
                CalendarUtil.resetTime( dateFrom );
                CalendarUtil.addDaysToDate( dateFrom, -3 );
                break;
            }
            case LAST_TWENTY_EIGHT_DAYS:
            {
                dateTo = new Date();
                dateFrom = new Date();
                CalendarUtil.resetTime( dateFrom );
                CalendarUtil.addDaysToDate( dateFrom, -28 );
                break;
            }
            case SPECIFIC_DAY:
            {
                if( pickerSpecificDate != null )
                {
                    dateFrom = pickerSpecificDate;
                    dateToday = new Date();
                    // Applies the same end-of-day rule as FROM_TO, with the one picked day serving
                    // as both start and end.
                    if(CalendarUtil.isSameDate( dateToday,  pickerSpecificDate ))
                    {
                        dateTo = dateToday;
                    }
                    else
                    {
                        dateTo = new Date( pickerSpecificDate.getTime()+TimeUnit.HOURS.toMillis( 23 )+TimeUnit.MINUTES.toMillis( 59 )+TimeUnit.SECONDS.toMillis( 59 ) );
                    }
                }
                break;
            }
            case TODAY:
            {
                dateTo = new Date();
                dateFrom = new Date();
                // Spans from 00:00 today up to the current instant.
                CalendarUtil.resetTime( dateFrom );
                break;
            }
            // Every current DateRangeType has its own case. A constant added later would fall
            // through to here and produce null bounds.
            default:
                break;
            
        }
        return new SearchDates(dateFrom,dateTo);
    }
    
    /**
     * Pair of search bounds. Either bound may be null, which is how getDatesForSearch leaves them
     * for ALL or for missing picker values.
     */
    public static class SearchDates
    {
        private Date dateFrom;
        private Date dateTo;
        
        public SearchDates()
        {
            this(null,null);
        }
        
        public SearchDates(Date dateFrom,Date dateTo)
        {
            this.dateFrom = dateFrom;
            this.dateTo = dateTo;
        }

        public Date getDateFrom()
        {
            return dateFrom;
        }

        public void setDateFrom( Date dateFrom )
        {
            this.dateFrom = dateFrom;
        }

        public Date getDateTo()
        {
            return dateTo;
        }

        public void setDateTo( Date dateTo )
        {
            this.dateTo = dateTo;
        }
    }
    
    /**
     * Picks a parse pattern from the input length, then reformats the parsed date as dd.MM.yyyy
     * via dateTimeFormatDateOfBirth. Returns null for null or empty input, for unsupported lengths
     * and when parsing fails, logging through the logger when one is given. The output format
     * drops the time parts of 10-, 12- and 14-character input, so only the date part of
     * yyyyMMddHHmmss remains.
     */
    public static String parseDateOfBirth(String dateOfBirth,SpiritGwtLogger logger)
    {
        String parsedDateOfBirth = null;
        DateTimeFormat dateTimeParseFormat = DateOfBirthDateTimeFormater.getDateTimeParseFormat( dateOfBirth );
        try
        {
            if(dateTimeParseFormat != null)
            {
                parsedDateOfBirth = dateTimeFormatDateOfBirth.format( dateTimeParseFormat.parse( dateOfBirth ) );
            }
            else
            {
                if(logger != null)
                {
                    logger.debug( "Unable to parse '" + dateOfBirth + "' because of an unknown date pattern" );
                }
                GWT.log( "Unable to parse '" + dateOfBirth + "' because of an unknown date pattern" );
            }
        }
        catch ( Exception e )
        {
            if(logger != null)
            {
                logger.debug( "Unable to parse '"+dateOfBirth+"' using the pattern: '"+dateTimeParseFormat+"'" );
                GWT.log( "Unable to parse '"+dateOfBirth+"' using the pattern: '"+dateTimeParseFormat+"'" );
            }
        }
        return parsedDateOfBirth;
    }
    
    public static class DateOfBirthDateTimeFormater
    {
        /**
         * Holds one cached format per supported input length, each created on first need by
         * getDateTimeParseFormat.
         */
        private static DateTimeFormat dateTimeFormat4  = null;
        private static DateTimeFormat dateTimeFormat6  = null;
        private static DateTimeFormat dateTimeFormat8  = null;
        private static DateTimeFormat dateTimeFormat10 = null;
        private static DateTimeFormat dateTimeFormat12 = null;
        private static DateTimeFormat dateTimeFormat14 = null;

        /**
         * Lengths 4, 6 and 8 map to yyyy, yyyyMM and yyyyMMdd; lengths 10, 12 and 14 add HH, mm
         * and ss in turn. Any other length, or null or empty input, gives null. Only the length is
         * checked, so "abcd" still gets yyyy and fails later, during parsing.
         */
        public static DateTimeFormat getDateTimeParseFormat( String dateTime )
        {
            DateTimeFormat dateTimeFormat = null;

            if( dateTime != null && !dateTime.isEmpty() )
            {
                switch ( dateTime.length() )
                {
                    case 4:
                    {
                        if( dateTimeFormat4 == null )
                        {
                            dateTimeFormat4 = DateTimeFormat.getFormat( "yyyy" );
                        }
                        dateTimeFormat = dateTimeFormat4;
                        break;
                    }
                    case 6:
                    {
                        if( dateTimeFormat6 == null )
                        {
                            dateTimeFormat6 = DateTimeFormat.getFormat( "yyyyMM" );
                        }
                        dateTimeFormat = dateTimeFormat6;
                        break;
                    }
                    case 8:
                    {
                        if( dateTimeFormat8 == null )
                        {
                            dateTimeFormat8 = DateTimeFormat.getFormat( "yyyyMMdd" );
                        }
                        dateTimeFormat = dateTimeFormat8;
                        break;
                    }
                    case 10:
                    {
                        if( dateTimeFormat10 == null )
                        {
                            dateTimeFormat10 = DateTimeFormat.getFormat( "yyyyMMddHH" );
                        }
                        dateTimeFormat = dateTimeFormat10;
                        break;
                    }
                    case 12:
                    {
                        if( dateTimeFormat12 == null )
                        {
                            dateTimeFormat12 = DateTimeFormat.getFormat( "yyyyMMddHHmm" );
                        }
                        dateTimeFormat = dateTimeFormat12;
                        break;
                    }
                    case 14:
                    {
                        if( dateTimeFormat14 == null )
                        {
                            dateTimeFormat14 = DateTimeFormat.getFormat( "yyyyMMddHHmmss" );
                        }
                        dateTimeFormat = dateTimeFormat14;
                        break;
                    }
                }
            }

            return dateTimeFormat;
        }
    }
}
