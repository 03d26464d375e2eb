/*
 * Serves as a base for JAX-RS resources. It answers a plain GET for HTML by streaming a page from
 * the servlet context, and gives subclasses one-line builders for common responses and for links
 * to single resources. Each NotAllowed helper goes through one 405 builder, using either a default
 * message naming the method or the caller's reason. postRedirectGet ties these together: it takes
 * the entity's parameter map and answers 303 with a link to this resource's own path, with those
 * values filled in.
 */
package com.evdarex.polling.rest;

import com.evdarex.polling.api.Hypermedia;

import java.io.InputStream;
import java.net.URI;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.ws.rs.GET;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

public abstract class RestNoun {

	public abstract String getRelativeHtml();
	@GET
	@Produces({"text/html"})
	public InputStream getHtml(@Context ServletContext ctx){
		// The subclass supplies the path; ServletContext returns null when no resource exists
		// there.
		return ctx.getResourceAsStream(getRelativeHtml());
	}
	
	private Response methodNotAllowed(String reason){
		return Response.status(Response.Status.METHOD_NOT_ALLOWED).entity(reason).build();
	}
	public Response getNotAllowed(String reason){
		return methodNotAllowed(reason);
	}
	public Response getNotAllowed(){
		return methodNotAllowed("GET not allowed");
	}
	public Response postNotAllowed(String reason){
		return methodNotAllowed(reason);
	}
	public Response postNotAllowed(){
		return methodNotAllowed("POST not allowed");
	}
	public Response putNotAllowed(String reason){
		return methodNotAllowed(reason);
	}
	public Response putNotAllowed(){
		return methodNotAllowed("PUT not allowed");
	}
	public Response deleteNotAllowed(String reason){
		return methodNotAllowed(reason);
	}
	public Response deleteNotAllowed(){
		return methodNotAllowed("DELETE not allowed");
	}
	
	public Response ok(Object responseBody){
		return Response.ok(responseBody).build();
	}
	
	/**
	 * Each map entry becomes one response header, and the map must not be null.
	 */
	public Response ok(Object responseBody, Map<String, Object> headers){
		Response.ResponseBuilder rb = Response.ok(responseBody);
		for (Map.Entry<String, Object> entry : headers.entrySet()){
			rb.header(entry.getKey(), entry.getValue());
		}
		return rb.build();
	}
	
	public Response created(URI dest, Object responseBody){
		return Response.created(dest) .entity(responseBody).build();
	}
	
	
	/**
	 * Answers a delete with 303 See Other to the given URI.
	 */
	public Response deleted(URI redirect){
		return this.seeOther(redirect);
	}
	
	public Response notFound(String detailedMessage){
		return Response.status(Response.Status.NOT_FOUND).entity(detailedMessage).build();
	}

	public Response seeOther(URI dest){
		return Response.seeOther(dest).build();
	}
	
	public Response badRequest(String detailedMessage){
		return Response.status(Response.Status.BAD_REQUEST).entity(detailedMessage).build();
	}
	
	/**
	 * Answers with status 409 Conflict.
	 */
	public Response notSupported(String detailedMessage){
		return Response.status(Response.Status.CONFLICT).entity(detailedMessage).build();
	}
	
	public Response internalError(String message){
		return Response.serverError().entity(message).build();
	}

	/**
	 * Redirects the client for a successful POST to the Single Resource GET of the given entity.
	 * */
	public Response postRedirectGet(Hypermedia entity){
		return this.seeOther(generateSingleLink(entity.loadParameterMap(), this.getClass()));
	}
	
	/**
	 * This is an inner class, not a static one, so it can only be created with an enclosing
	 * RestNoun instance, such as inside a subclass's instance methods.
	 */
	public class UriQuery {
		private String key;
		private String val;

		public UriQuery(String key, String val){
			this.key = key;
			this.val = val;
		}
		public String getKey() {
			return key;
		}
		public String getVal() {
			return val;
		}
	}

	public URI generateSingleLink(Map<String, Object> map, Class<?> target, UriQuery... queries){
		UriBuilder builder = UriBuilder.fromPath("/");
		builder.path(target);
		for (int i=0; i<queries.length; i++){
			builder.queryParam(queries[i].getKey(), queries[i].getVal());
		}
		return builder.buildFromEncodedMap(map);
	}
}
