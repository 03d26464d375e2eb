/*
 * Serves one recorded request by id. PUT copies the non-null header fields into the envelope. POST
 * to operations checks the file's checksum with the named algorithm before recording the file.
 * POST to stores appends destinations under their type. A bare POST marks the request COMMITTED,
 * stores it as the app's last request and answers 303. An unknown id answers 404 through find.
 */
package com.evdarex.polling.stub;

import com.evdarex.polling.json.MaintenanceEnvelope;
import com.evdarex.polling.rest.BinaryForm;
import com.evdarex.polling.rest.RequestForm;
import com.evdarex.polling.rest.RestNoun;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.codec.binary.Hex;
import org.jboss.resteasy.annotations.providers.multipart.MultipartForm;

/**
 * Stand-in for the polling service's maintenance request resource: header update, files,
 * destinations and commit of one request.
 */
@Path("{appId}/{requestId}")
@Produces(MediaType.APPLICATION_JSON)
public class RequestNoun extends RestNoun {

	@Override
	public String getRelativeHtml() {
		return "/request.html";
	}

	/** The request with this id; an unknown id answers RestNoun.notFound. */
	private PollingStub.Recorded find(String requestId) {
		PollingStub.Recorded request = PollingStub.REQUESTS.get(requestId);
		if (request == null) {
			System.out.println("Request " + requestId + ": unknown");
			throw new WebApplicationException(notFound("No request " + requestId));
		}
		return request;
	}

	@GET
	public Response get(@PathParam("requestId") String requestId) {
		PollingStub.Recorded request = find(requestId);
		System.out.println("GET request " + requestId + ": " + request.envelope.getStatus());
		return ok(request.envelope);
	}

	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	public Response update(@PathParam("requestId") String requestId, RequestForm form) {
		PollingStub.Recorded request = find(requestId);
		MaintenanceEnvelope envelope = request.envelope;
		if (form.getAfterSequence() != null) {
			envelope.setRunAfterRequestId(form.getAfterSequence());
		}
		if (form.getAfterDate() != null) {
			envelope.setRunAfterDate(new SimpleDateFormat("yyyy-MM-dd HH:mm.ss").format(form.getAfterDate()));
		}
		if (form.getExpiration() != null) {
			envelope.setTimeToLive(form.getExpiration());
		}
		if (form.getFixRequestId() != null) {
			envelope.setFixId(form.getFixRequestId());
		}
		if (form.getFixOption() != null) {
			envelope.setFixOption(form.getFixOption().name());
		}
		System.out.println("PUT request " + requestId + ": after " + envelope.getRunAfterRequestId() + " / "
				+ envelope.getRunAfterDate() + ", ttl " + envelope.getTimeToLive() + ", fix " + envelope.getFixId()
				+ " " + envelope.getFixOption());
		return ok(envelope);
	}

	@POST
	@Path("operations")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	public Response addFile(@PathParam("requestId") String requestId, @MultipartForm BinaryForm form)
			throws IOException {
		PollingStub.Recorded request = find(requestId);
		byte[] blob = form.getBlob().readAllBytes();
		String checksum;
		try {
			checksum = Hex.encodeHexString(MessageDigest.getInstance(form.getAlgorithm()).digest(blob));
		} catch (NoSuchAlgorithmException e) {
			return badRequest("Unknown checksum algorithm " + form.getAlgorithm());
		}
		boolean matched = checksum.equalsIgnoreCase(form.getChecksum());
		System.out.println("POST request " + requestId + " file " + form.getFilename() + ": " + blob.length
				+ " bytes, " + form.getAlgorithm() + " checksum " + (matched ? "matched" : "DID NOT MATCH")
				+ ", transforms " + form.getTransforms());
		if (!matched) {
			return badRequest("Checksum of " + form.getFilename() + " does not match");
		}
		request.files.add(form.getFilename() + " " + blob.length + " " + form.getTransforms());
		return ok(request.envelope);
	}

	@POST
	@Path("stores")
	@Consumes(MediaType.APPLICATION_JSON)
	@SuppressWarnings("unchecked")
	public Response addDestinations(@PathParam("requestId") String requestId, Map<String, Object> body) {
		PollingStub.Recorded request = find(requestId);
		String type = (String) body.get("type");
		List<Object> data = (List<Object>) body.get("data");
		request.destinations.computeIfAbsent(type, t -> new ArrayList<Object>()).addAll(data);
		System.out.println("POST request " + requestId + " destinations: " + type + " " + data);
		return ok(request.envelope);
	}

	@POST
	public Response commit(@PathParam("requestId") String requestId) {
		PollingStub.Recorded request = find(requestId);
		request.envelope.setStatus("COMMITTED");
		PollingStub.LAST.put(request.envelope.getApplication(), requestId);
		System.out.println("POST request " + requestId + ": committed with " + request.files.size() + " files");
		return postRedirectGet(request.envelope);
	}
}
