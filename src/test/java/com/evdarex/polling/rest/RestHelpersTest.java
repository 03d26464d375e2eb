/*
 * Tests for the REST helpers. EntityLoaderFactory turns a map or a form into a multipart or JSON
 * request body. RestNoun's response helpers return the expected statuses and build links from
 * @Path templates. The form classes convert their text fields, and the link and allowed-method
 * annotations can be read by reflection.
 */
package com.evdarex.polling.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdarex.polling.annotation.RestAllowedMethods;
import com.evdarex.polling.annotation.RestLink;
import com.evdarex.polling.annotation.RestLinks;
import com.evdarex.polling.enums.FixType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.Path;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

public class RestHelpersTest {

	@Path("{appId}/{requestId}")
	@RestLinks({@RestLink(rel = "self", restNoun = Noun.class)})
	@RestAllowedMethods({"GET", "POST"})
	public static class Noun extends RestNoun {
		@Override
		public String getRelativeHtml() {
			return "/noun.html";
		}
	}

	/**
	 * Loads the entity onto a throwaway POST and writes it out, so the tests see the exact bytes,
	 * including multipart boundaries and part headers.
	 */
	private static String body(EntityLoader loader) throws Exception {
		HttpPost post = new HttpPost("http://localhost/");
		loader.loadEntity(post);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		post.getEntity().writeTo(out);
		return out.toString("UTF-8");
	}

	@Test
	public void multipartBodyHasTextBinaryAndJsonParts() throws Exception {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("checksum", "abc");
		map.put("blob", new byte[] {'x', 'y'});
		map.put("transforms", Arrays.asList("gzip"));
		// true asks for multipart. A String becomes a text part, a byte array becomes a binary
		// part with filename file, and a list becomes a JSON part.
		String multipart = body(EntityLoaderFactory.create(map, true));
		assertTrue(multipart, multipart.contains("name=\"checksum\"\r\nContent-Type: text/plain; charset=ISO-8859-1\r\n"));
		assertTrue(multipart, multipart.contains("name=\"blob\"; filename=\"file\"\r\nContent-Type: application/octet-stream"));
		assertTrue(multipart, multipart.contains("Content-Type: application/json; charset=UTF-8\r\n"));
		assertTrue(multipart, multipart.contains("[\"gzip\"]"));

		BinaryForm form = new BinaryForm();
		form.setBlob(new ByteArrayInputStream(new byte[] {'z'}));
		form.setFilename("f.bin");
		String fromForm = body(EntityLoaderFactory.create(form, true));
		// The blob part's filename is file here as well, while f.bin still appears elsewhere in
		// the body.
		assertTrue(fromForm, fromForm.contains("name=\"blob\"; filename=\"file\""));
		assertTrue(fromForm, fromForm.contains("f.bin"));

		HttpPost post = new HttpPost("http://localhost/");
		// false sends the map as a plain JSON body with Content-type application/json.
		EntityLoaderFactory.create(Collections.singletonMap("type", "store"), false).loadEntity(post);
		assertEquals("application/json", post.getFirstHeader("Content-type").getValue());
		assertEquals("{\"type\":\"store\"}", EntityUtils.toString(post.getEntity()));
	}

	@Test
	public void statusHelpersAndSingleLink() {
		Noun noun = new Noun();
		assertEquals(200, noun.ok("x", Collections.<String, Object>singletonMap("X-A", "1")).getStatus());
		assertEquals("1", noun.ok("x", Collections.<String, Object>singletonMap("X-A", "1")).getHeaderString("X-A"));
		assertEquals(201, noun.created(URI.create("/a"), "x").getStatus());
		// deleted answers 303 See Other rather than a 2xx status.
		assertEquals(303, noun.deleted(URI.create("/a")).getStatus());
		assertEquals(400, noun.badRequest("x").getStatus());
		assertEquals(404, noun.notFound("x").getStatus());
		assertEquals(405, noun.putNotAllowed().getStatus());
		assertEquals("PUT not allowed", noun.putNotAllowed().getEntity());
		assertEquals(409, noun.notSupported("x").getStatus());
		assertEquals(500, noun.internalError("x").getStatus());

		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("appId", "APP");
		params.put("requestId", "7");
		// Placeholders are filled from the map by name, and the UriQuery appends view=full as the
		// query string.
		assertEquals(URI.create("/APP/7?view=full"),
				noun.generateSingleLink(params, Noun.class, noun.new UriQuery("view", "full")));
	}

	@Test
	public void formsConvertTheirText() {
		RequestForm form = new RequestForm();
		form.setFixOption("PUSH");
		assertEquals(FixType.push, form.getFixOption());
		// An empty string clears the option to null. Matching ignores case, as PUSH shows, and an
		// unknown name throws IllegalArgumentException.
		form.setFixOption("");
		assertNull(form.getFixOption());
		try {
			form.setFixOption("undo");
			throw new AssertionError("unknown fix option accepted");
		} catch (IllegalArgumentException expected) {
		}

		BinaryForm bin = new BinaryForm();
		// The text NULL is stored as an empty string, and other text is kept as given.
		bin.setTransforms("NULL");
		assertEquals("", bin.getTransforms());
		bin.setTransforms("gzip");
		assertEquals("gzip", bin.getTransforms());
	}

	@Test
	public void annotationsAreReadAtRunTime() {
		// These reads succeed only because both annotations are retained at run time.
		RestLink link = Noun.class.getAnnotation(RestLinks.class).value()[0];
		assertEquals("self", link.rel());
		assertEquals(Noun.class, link.restNoun());
		assertEquals(Arrays.asList("GET", "POST"), Arrays.asList(Noun.class.getAnnotation(RestAllowedMethods.class).value()));
	}
}
