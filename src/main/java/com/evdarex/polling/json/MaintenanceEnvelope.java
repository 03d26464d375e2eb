/*
 * Describes one maintenance request for an application: its dates, time to live, run-after
 * conditions, fix id and option, and status. Every field is a string except timeToLive. No
 * constructor is declared, so instances start empty and are filled through setters.
 * loadParameterMap exposes the request and application ids. equals and hashCode compare the same
 * ten fields, so two envelopes with matching values act as one key in hash collections.
 */
package com.evdarex.polling.json;

import com.evdarex.polling.api.Hypermedia;

import java.util.Map;

public class MaintenanceEnvelope
      extends Hypermedia
{

   private static final long serialVersionUID = -7324661544063658937L;
   private String requestId;
   private String application;
   private String genDt;
   private String createDt;
   /**
    * Defaults to 0 when never set; equals and hashCode treat 0 like any other value.
    */
   private int timeToLive;
   private String runAfterDate;
   private String runAfterRequestId;
   /**
    * fixId and fixOption are plain strings; nothing here checks them against FixType.
    */
   private String fixId;
   private String fixOption;
   private String status;

   
   
   public String getRequestId()
   {
      return requestId;
   }

   
   public void setRequestId( String requestId )
   {
      this.requestId = requestId;
   }

   
   public String getApplication()
   {
      return application;
   }

   
   public void setApplication( String application )
   {
      this.application = application;
   }

   
   public String getGenDt()
   {
      return genDt;
   }

   
   public void setGenDt( String genDt )
   {
      this.genDt = genDt;
   }

   
   public String getCreateDt()
   {
      return createDt;
   }

   
   public void setCreateDt( String createDt )
   {
      this.createDt = createDt;
   }

   
   public int getTimeToLive()
   {
      return timeToLive;
   }

   
   public void setTimeToLive( int timeToLive )
   {
      this.timeToLive = timeToLive;
   }

   
   public String getRunAfterDate()
   {
      return runAfterDate;
   }

   
   public void setRunAfterDate( String runAfterDate )
   {
      this.runAfterDate = runAfterDate;
   }

   
   public String getRunAfterRequestId()
   {
      return runAfterRequestId;
   }

   
   public void setRunAfterRequestId( String runAfterRequestId )
   {
      this.runAfterRequestId = runAfterRequestId;
   }

   
   public String getFixId()
   {
      return fixId;
   }

   
   public void setFixId( String fixId )
   {
      this.fixId = fixId;
   }

   
   public String getFixOption()
   {
      return fixOption;
   }

   
   public void setFixOption( String fixOption )
   {
      this.fixOption = fixOption;
   }

   
   public String getStatus()
   {
      return status;
   }

   
   public void setStatus( String status )
   {
      this.status = status;
   }


   @Override
   public Map<String, Object> loadParameterMap()
   {
      Map<String, Object> params = super.getParameterMap();
      // application goes in under the key appId, the same key AppEnvelope uses; the other eight
      // fields stay out of the map.
      params.put( "requestId", requestId );
      params.put( "appId", application );
      return params;
   }


   /**
    * Starts at 1 and, for each field, multiplies by 31 before adding that field's hash, counting
    * null as 0. timeToLive is added raw as the last term. With every string null and timeToLive 5
    * the result is 31^10 + 5, wrapped by int overflow. Hypermedia state takes no part here. Any
    * field added to hashCode or equals must be added to the other as well.
    */
   @Override
   public int hashCode()
   {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((application == null) ? 0 : application.hashCode());
      result = prime * result + ((createDt == null) ? 0 : createDt.hashCode());
      result = prime * result + ((fixId == null) ? 0 : fixId.hashCode());
      result = prime * result + ((fixOption == null) ? 0 : fixOption.hashCode());
      result = prime * result + ((genDt == null) ? 0 : genDt.hashCode());


      result = prime * result + ((requestId == null) ? 0 : requestId.hashCode());
      result = prime * result + ((runAfterDate == null) ? 0 : runAfterDate.hashCode());
      result = prime * result + ((runAfterRequestId == null) ? 0 : runAfterRequestId.hashCode());
      result = prime * result + ((status == null) ? 0 : status.hashCode());
      result = prime * result + timeToLive;
      return result;
   }


   @Override
   public boolean equals( Object obj )
   {
      // The same reference returns true before any field is read.
      if ( this == obj )
      {
         return true;
      }
      if ( obj == null )
      {
         return false;
      }
      // Classes must match exactly, so a subclass instance never equals a MaintenanceEnvelope even
      // when all fields match.
      if ( getClass() != obj.getClass() )
      {
         return false;
      }

      MaintenanceEnvelope other = (MaintenanceEnvelope) obj;
      // Each string field follows this pattern: null matches only null, otherwise String.equals
      // decides, and the first mismatch returns false.
      if ( application == null )
      {
         if ( other.application != null )
         {
            return false;
         }
      }
      else if ( !application.equals( other.application ) )
      {
         return false;
      }
      if ( createDt == null )
      {
         if ( other.createDt != null )
         {
            return false;
         }
      }
      else if ( !createDt.equals( other.createDt ) )
      {
         return false;
      }
      if ( fixId == null )
      {
         if ( other.fixId != null )
         {
            return false;
         }
      }
      else if ( !fixId.equals( other.fixId ) )
      {
         return false;
      }
      if ( fixOption == null )
      {
         if ( other.fixOption != null )
         {
            return false;
         }
      }
      else if ( !fixOption.equals( other.fixOption ) )
      {
         return false;
      }
      if ( genDt == null )
      {
         if ( other.genDt != null )
         {
            return false;
         }
      }
      else if ( !genDt.equals( other.genDt ) )
      {
         return false;
      }
      if ( requestId == null )
      {
         if ( other.requestId != null )
         {
            return false;
         }
      }
      else if ( !requestId.equals( other.requestId ) )
      {
         return false;
      }
      if ( runAfterDate == null )
      {
         if ( other.runAfterDate != null )
         {
            return false;
         }
      }
      else if ( !runAfterDate.equals( other.runAfterDate ) )
      {
         return false;
      }
      if ( runAfterRequestId == null )
      {
         if ( other.runAfterRequestId != null )
         {
            return false;
         }
      }
      else if ( !runAfterRequestId.equals( other.runAfterRequestId ) )
      {
         return false;
      }
      if ( status == null )
      {
         if ( other.status != null )
         {
            return false;
         }
      }
      else if ( !status.equals( other.status ) )
      {
         return false;
      }
      // timeToLive compares as a primitive int, the only field not checked for null.
      if ( timeToLive != other.timeToLive )
      {
         return false;
      }
      return true;
   }

}
