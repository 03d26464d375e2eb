/*
 * Carries one message reported for a store and request: its application, phase, severity, code,
 * long text and when it was received. The receive date arrives as a Date and is formatted once
 * through the inherited formatDate. After that only the string exists, and the copy constructor
 * and setDateReceived move strings without parsing. Unlike its sibling envelopes, it adds no keys
 * of its own to the parameter map.
 */
package com.evdarex.polling.json;

import com.evdarex.polling.api.Hypermedia;

import java.util.Date;
import java.util.Map;

public class DestinationEnvelope
  extends Hypermedia
{
  private static final long serialVersionUID = 3839100736565009644L;

  private String storeNbr;
  private String requestId;
  private String application;
  private String phase;
  private String severity;
  private String msgCode;
  private String longMsg;
  private String dateReceivedFormatted;

  public DestinationEnvelope()
  {
  }

  public DestinationEnvelope( final String storeNbr, final String requestId, final String application,
     final String phase, final String severity, final String msgCode, final String longMsg, final Date dateReceived )
  {
    this.storeNbr = storeNbr;
    this.requestId = requestId;
    this.application = application;
    this.phase = phase;
    this.severity = severity;
    this.msgCode = msgCode;
    this.longMsg = longMsg;
    // Formatting happens only here, so later changes to the passed Date do not reach this
    // envelope.
    this.dateReceivedFormatted = formatDate( dateReceived );
  }

  public DestinationEnvelope( final DestinationEnvelope c )
  {
    this.storeNbr = c.getStoreNbr();
    this.requestId = c.getRequestId();
    this.application = c.getApplication();
    this.phase = c.getPhase();
    this.severity = c.getSeverity();
    this.msgCode = c.getMsgCode();
    this.longMsg = c.getLongMsg();
    // Copies the formatted string as is, so both envelopes show the same text.
    this.dateReceivedFormatted = c.getDateReceived();
  }

  public String getStoreNbr()
  {
    return storeNbr;
  }

  public void setStoreNbr( final String sn )
  {
    this.storeNbr = sn;
  }

  public String getRequestId()
  {
    return requestId;
  }

  public void setRequestId(String requestId)
  {
    this.requestId = requestId;
  }

  public String getApplication()
  {
    return application;
  }

  public void setApplication( String app )
  {
    this.application = app;
  }

  public String getPhase()
  {
    return phase;
  }

  public void setPhase( String phase )
  {
    this.phase = phase;
  }

  public String getSeverity()
  {
    return severity;
  }

  public void setSeverity( String severity )
  {
    this.severity = severity;
  }

  public String getMsgCode()
  {
    return msgCode;
  }

  public void setMsgCode( String msgCode )
  {
    this.msgCode = msgCode;
  }

  public String getLongMsg()
  {
    return longMsg;
  }

  public void setLongMsg( String longMsg )
  {
    this.longMsg = longMsg;
  }

  public String getDateReceived()
  {
    return dateReceivedFormatted;
  }

  /**
   * Takes text already formatted; nothing checks it against formatDate's output.
   */
  public void setDateReceived( final String dateReceivedFormatted )
  {
    this.dateReceivedFormatted = dateReceivedFormatted;
  }

  /**
   * Returns the inherited map unchanged, so storeNbr and requestId are not added.
   */
  @Override
  public Map<String, Object> loadParameterMap()
  {
    return super.getParameterMap();
  }
}
