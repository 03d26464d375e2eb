/*
 * Targets one store with an optional expiry, kept as text in the pattern yyyy-MM-dd HH:mm.ss,
 * where a dot separates minutes from seconds. The Calendar constructor formats the expiry.
 * extractExpDt parses it back with the same pattern in the default time zone and converts it
 * through Joda DateTime to a Calendar. loadParameterMap sends the store number under the key
 * destination.
 */
package com.evdarex.polling.json;

import com.evdarex.polling.api.Hypermedia;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;

public class MulticastEnvelope extends Hypermedia {

    private static final long serialVersionUID = -5202536188882019189L;

    private String storeNbr;
    
    private String expDt;
    
    
    public MulticastEnvelope()
    {
    	
    }
    
    public MulticastEnvelope( final String storeNbr, final Calendar expDt )
    {
    	this.storeNbr = storeNbr;
    	// A null Calendar leaves expDt null, and extractExpDt then returns null.
    	if ( expDt != null )
    	{
    	  SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm.ss");
    	  this.expDt = sdf.format( expDt.getTime() );
    	}
    }
    
    
	public String getStoreNbr() {
		return storeNbr;
	}

	public void setStoreNbr(String sn) {
		this.storeNbr = sn;
	}
	
	public String getExpDt() 
	{
	   return this.expDt;
	}
	
	public void setExpDt( final String ed )
	{
	   this.expDt = ed;
	}
	
	public Calendar extractExpDt()
	{
	   if ( expDt == null )
	   {
	      return null;
	   }
	   
	   DateFormat df = new SimpleDateFormat( "yyyy-MM-dd HH:mm.ss" );
      try
      {
         // A string set through setExpDt in any other shape fails here; the stack trace is printed
         // and null is returned, the same as having no expiry.
         return new DateTime( df.parse( expDt ) ).toCalendar( Locale.US );
      }
      catch ( ParseException e )
      {
         e.printStackTrace();
      }

	   return null;
	}
	
	@Override
	public Map<String, Object> loadParameterMap()
	{
		Map<String, Object> map = super.getParameterMap();
		map.put( "destination", storeNbr );
		
		return map;
	}
}
