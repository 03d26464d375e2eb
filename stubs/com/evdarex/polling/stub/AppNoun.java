/*
 * POST creates a request record with the next numeric id, status OPEN and self, operations and
 * stores links, and answers 201. GET returns the app's last committed request, and only for
 * last=true.
 */
package com.evdarex.polling.stub;

import com.evdarex.polling.api.Link;
import com.evdarex.polling.json.MaintenanceEnvelope;
import com.evdarex.polling.rest.RestNoun;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

/**
 * Stand-in for the polling service's application resource: creates maintenance requests and
 * answers an app's last committed one.
 */
@Path("{appId}")
public class AppNoun extends RestNoun {

	@Override
	public String getRelativeHtml() {
		return "/request.html";
	}

	@POST
	@Produces(MediaType.APPLICATION_JSON)
	public Response create(@PathParam("appId") String appId, @Context UriInfo uriInfo) {
		MaintenanceEnvelope envelope = new MaintenanceEnvelope();
		envelope.setRequestId(String.valueOf(PollingStub.REQUESTS.size() + 1));
		envelope.setApplication(appId);
		envelope.setCreateDt(new SimpleDateFormat("yyyy-MM-dd HH:mm.ss").format(new Date()));
		envelope.setStatus("OPEN");
		URI self = uriInfo.getBaseUriBuilder().path(appId).path(envelope.getRequestId()).build();
		envelope.getLinks().add(new Link("self", self));
		envelope.getLinks().add(new Link("operations", URI.create(self + "/operations")));
		envelope.getLinks().add(new Link("stores", URI.create(self + "/stores")));
		PollingStub.REQUESTS.put(envelope.getRequestId(), new PollingStub.Recorded(envelope));
		System.out.println("POST " + appId + ": created request " + envelope.getRequestId());
		return created(self, envelope);
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response last(@PathParam("appId") String appId, @QueryParam("last") boolean last) {
		if (!last) {
			return getNotAllowed("Only ?last=true is served");
		}
		String requestId = PollingStub.LAST.get(appId);
		System.out.println("GET " + appId + "?last=true: " + requestId);
		return ok(requestId == null ? "null" : PollingStub.REQUESTS.get(requestId).envelope);
	}
}
