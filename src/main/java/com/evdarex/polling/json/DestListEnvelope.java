/*
 * Wraps a list of destination envelopes as one hypermedia list tagged with a request id, which
 * loadParameterMap adds to the inherited map under requestId.
 */
package com.evdarex.polling.json;

import com.evdarex.polling.api.HypermediaList;

import java.util.List;
import java.util.Map;

public class DestListEnvelope
   extends HypermediaList<DestinationEnvelope>
{
   private static final long serialVersionUID = 60224206855275082L;

   private String requestId;

   public DestListEnvelope()
   {
   }
   
   /**
    * The list goes to HypermediaList; only requestId is kept here.
    */
   public DestListEnvelope( final List<DestinationEnvelope> data, final String requestId )
   {
      super( data );
      this.requestId = requestId;
   }

   @Override
   public Map<String, Object> loadParameterMap( )
   {
     Map<String, Object> map = super.getParameterMap();
     map.put( "requestId", requestId );

     return map;
   }


   public String getRequestId()
   {
      return requestId;
   }

   public void setRequestId(String requestId)
   {
      this.requestId = requestId;
   }

}
