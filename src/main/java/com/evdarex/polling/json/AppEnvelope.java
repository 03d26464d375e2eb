/*
 * Holds an application's id and name plus the id, status and formatted date of its last sent item,
 * for output as a hypermedia envelope. The date becomes text once, through the inherited
 * formatDate, and only that string is kept. The copy constructor and setDateSent pass the string
 * along unchanged. loadParameterMap adds appId to the inherited parameter map.
 */
package com.evdarex.polling.json;

import com.evdarex.polling.api.Hypermedia;

import java.util.Calendar;
import java.util.Map;

public class AppEnvelope
   extends Hypermedia
{
  private static final long serialVersionUID = -2255881580133306984L;

  private String appId;
  private String appName;
  private String lastSentId;
  private String lastSentStatus;
  private String lastSentDtFormatted;

  public AppEnvelope()
  {

  }
  
  public AppEnvelope( String appId, String appName, String lastSentId, String status, Calendar dateSent )
  {
    this.appId = appId;
    this.appName = appName;
    setLastSentId( lastSentId );
    lastSentStatus = status;
    lastSentDtFormatted = formatDate( dateSent );
  }
  
  public AppEnvelope( final AppEnvelope a )
  {
     appId = a.getAppId(); 
     appName = a.getAppName();
     setLastSentId( a.getLastSentId() );
     // getStatus and getDateSent read the lastSent fields despite their shorter names.
     setStatus( a.getStatus() ); 
     setDateSent( a.getDateSent() );
  }
  
  
  @Override
  public Map<String, Object> loadParameterMap()
  {
    Map<String, Object> map = super.getParameterMap();
    // Only appId is added; name, status and date stay out of the map.
    map.put( "appId", appId );

    return map;
  }

  public String getAppId()
  {
    return appId;
  }
  public String getAppName()
  {
    return appName;
  }

  public String getStatus()
  {
    return lastSentStatus;
  }

  public void setStatus( String status )
  {
    lastSentStatus = status;
  }
  
  public String getDateSent()
  {
     return lastSentDtFormatted;
  }
  
  public void setDateSent( final String dateSentFormatted)
  {
     this.lastSentDtFormatted = dateSentFormatted;
  }

  public String getLastSentId()
  {
    return lastSentId;
  }

  public void setLastSentId( String lastSentId )
  {
    this.lastSentId = lastSentId;
  }
}
