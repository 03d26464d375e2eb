/*
 * Integration tests that drive RestAdapter against the embedded PollingStub server and then
 * inspect what it recorded under each returned request id. The server is started once for the
 * class and stopped after it. The tests cover a full upload with a fix and chain plus CIS
 * destinations, prerequisite values and their thread scope, and consumeRest's mapping of HTTP
 * statuses and redirects against a throwaway JDK HttpServer. They also cover the resource's
 * post-redirect-get and HTML page.
 */
package com.evdarex.polling.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdarex.polling.enums.FixType;
import com.evdarex.polling.json.MaintenanceEnvelope;
import com.evdarex.polling.rest.EntityLoaderFactory.HttpMethod;
import com.evdarex.polling.stub.PollingStub;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs the client against the polling service stand-in of stubs/, started where rest.root.local points. */
public class PollingServiceTest {
	/**
	 * One server serves every test. PollingStub.REQUESTS is static as well, so records from one
	 * test stay visible in the next.
	 */
	private static Server stub;

	@BeforeClass
	public static void startStub() throws Exception {
		stub = PollingStub.start();
	}

	@AfterClass
	public static void stopStub() throws Exception {
		stub.stop();
	}

	private static PollingFileMetadata[] oneFile() {
		return new PollingFileMetadata[] {PollingFileMetadata.create("x".getBytes(), "x.txt", null)};
	}

	private static PollingDestMetadata stores() {
		return PollingDestMetadata.create(Arrays.asList("101"), false, false);
	}

	@Test
	public void sendsFilesWithFixToChainAndCis() throws Exception {
		File file = File.createTempFile("polling", ".bin");
		file.deleteOnExit();
		// 5000 zero bytes, so this file is recorded as "b.bin 5000 []", clearly apart from the
		// 3-byte array file.
		Files.write(file.toPath(), new byte[5000]);
		PollingHeaderMetadata header = PollingHeaderMetadata.create(RestAdapter.Environment.local, "APP", "41", FixType.replace);
		PollingDestMetadata dests = PollingDestMetadata.create(Arrays.asList("101", "102"), true, true);

		String id = RestAdapter.writeFileToPolling("user", "secret", header, dests,
				PollingFileMetadata.create("abc".getBytes(), "a.txt", Arrays.asList("gzip")),
				PollingFileMetadata.create(file, (int) file.length(), "b.bin", Collections.emptyList()));

		PollingStub.Recorded recorded = PollingStub.REQUESTS.get(id);
		assertEquals("COMMITTED", recorded.envelope.getStatus());
		assertEquals("41", recorded.envelope.getFixId());
		assertEquals("replace", recorded.envelope.getFixOption());
		// Each recorded line holds the file name, its byte count and its transforms, in upload
		// order.
		assertEquals(Arrays.asList("a.txt 3 [\"gzip\"]", "b.bin 5000 []"), recorded.files);
		// Both destination codes land under chain, and chainWithCis adds a separate store entry
		// for CIS.
		assertEquals(Map.of("chain", List.of("101", "102"), "store", List.of("CIS")), recorded.destinations);
	}

	@Test
	public void prerequisitesReachTheService() throws Exception {
		// Values are set on the enum constant before the upload reads them. The later refusal
		// shows that they belong to this thread and are used up by one upload.
		RestAdapter.Prerequisite.REQUIREMENTS.afterDt(new Date(0)).timeToLiveDays(3);
		String first = RestAdapter.writeFileToPolling("u", "p",
				PollingHeaderMetadata.create("local", "DEP", RestAdapter.Prerequisite.REQUIREMENTS), stores(), oneFile());
		// timeToLiveDays(3) reaches the server as the expiration field, which it stores as the
		// time to live.
		assertEquals(3, PollingStub.REQUESTS.get(first).envelope.getTimeToLive());
		assertTrue(PollingStub.REQUESTS.get(first).envelope.getRunAfterDate() != null);

		// The upload took its values, and values set on another thread stay with that thread.
		Thread other = new Thread(() -> RestAdapter.Prerequisite.REQUIREMENTS.afterRequest("9"));
		other.start();
		other.join();
		try {
			RestAdapter.writeFileToPolling("u", "p", PollingHeaderMetadata.create("local", "DEP", RestAdapter.Prerequisite.REQUIREMENTS),
					stores(), oneFile());
			throw new AssertionError("REQUIREMENTS without values accepted");
		} catch (InvalidInputException expected) {
		}

		String second = RestAdapter.writeFileToPolling("u", "p",
				PollingHeaderMetadata.create("local", "DEP", RestAdapter.Prerequisite.LAST_REQUEST), stores(), oneFile());
		// The first DEP upload is the last request the server committed for that app, so
		// LAST_REQUEST makes it the new request's run-after id.
		assertEquals(first, PollingStub.REQUESTS.get(second).envelope.getRunAfterRequestId());

		try {
			// The call passes no files, so the varargs array is empty and must be refused.
			RestAdapter.writeFileToPolling("u", "p", PollingHeaderMetadata.create("local", "DEP"), stores());
			throw new AssertionError("zero files accepted");
		} catch (InvalidInputException expected) {
		}
	}

	@Test
	public void consumeRestMapsStatusesAndRedirects() throws Exception {
		RestAdapter rest = new RestAdapter();
		try {
			// A 404 surfaces as InvalidInputException, with the status code at the start of its
			// message.
			rest.consumeRest("u", "p", PollingStub.root().resolve("APP/999"), null, HttpMethod.GET, MaintenanceEnvelope.class);
			throw new AssertionError("404 accepted");
		} catch (InvalidInputException expected) {
			assertTrue(expected.getMessage().startsWith("404"));
		}
		try {
			// A null URI gives an IOException, not an input error.
			rest.consumeRest("u", "p", null, null, HttpMethod.GET);
			throw new AssertionError("null URI accepted");
		} catch (IOException expected) {
		}

		// Port 0 lets the system choose a free port, which is read back below to build the base
		// URI.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/empty")) {
				exchange.sendResponseHeaders(204, -1);
				exchange.close();
				return;
			}
			// /ok answers 200 and /fail answers 503. Every other path, including /moved, /away and
			// /nowhere, answers 307.
			int status = path.equals("/ok") ? 200 : path.equals("/fail") ? 503 : 307;
			if (path.equals("/moved")) {
				exchange.getResponseHeaders().add("Location", "/ok");
			} else if (path.equals("/away")) {
				exchange.getResponseHeaders().add("Location", "http://elsewhere.invalid/ok");
			}
			byte[] body = (status == 200 ? "{\"requestId\":\"9\",\"_links\":[]}" : "down").getBytes();
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			URI base = URI.create("http://localhost:" + server.getAddress().getPort());
			// /moved redirects to /ok on the same host. consumeRest follows it and parses the 200
			// JSON body, so the POST yields request id 9.
			MaintenanceEnvelope moved = (MaintenanceEnvelope) rest.consumeRest("u", "p", base.resolve("/moved"), null,
					HttpMethod.POST, MaintenanceEnvelope.class);
			assertEquals("9", moved.getRequestId());
			// A 204 with no body gives null instead of an envelope.
			assertNull(rest.consumeRest("u", "p", base.resolve("/empty"), null, HttpMethod.PUT, MaintenanceEnvelope.class));
			// A 503, a redirect to another host and a 307 without Location must each raise
			// ServerErrorException.
			for (String path : new String[] {"/fail", "/away", "/nowhere"}) {
				try {
					rest.consumeRest("u", "p", base.resolve(path), null, HttpMethod.POST);
					throw new AssertionError(path + " accepted");
				} catch (ServerErrorException expected) {
				}
			}
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void resourcesRedirectAfterPostAndServeTheirPage() throws Exception {
		String id = RestAdapter.writeFileToPolling("u", "p", PollingHeaderMetadata.create("local", "WEB"), stores(), oneFile());
		URI self = PollingStub.root().resolve("WEB/" + id);
		// Redirect handling is off so the test can inspect the 303 and its Location header
		// directly.
		try (CloseableHttpClient client = HttpClients.custom().disableRedirectHandling().build()) {
			try (CloseableHttpResponse commit = client.execute(new HttpPost(self))) {
				assertEquals(303, commit.getStatusLine().getStatusCode());
				assertEquals(self.toString(), commit.getFirstHeader("Location").getValue());
			}
			HttpGet page = new HttpGet(self);
			page.setHeader("Accept", "text/html");
			try (CloseableHttpResponse html = client.execute(page)) {
				assertEquals(200, html.getStatusLine().getStatusCode());
				assertTrue(EntityUtils.toString(html.getEntity()).contains("<h1>Polling request</h1>"));
			}
		}
	}
}
