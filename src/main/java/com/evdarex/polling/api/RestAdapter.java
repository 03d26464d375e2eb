/*
 * Runs a polling submission against a REST service and wraps each HTTP exchange.
 * writeFileToPolling opens an envelope with a POST to a root URL built from the "rest" resource
 * bundle, the environment and the app id, then reads the envelope's links by rel. It then, in
 * order, may PUT header updates to the self link, POSTs each file to the file link, POSTs
 * destinations to the stores link and finally POSTs to self. Every call goes through consumeRest,
 * which adds query parameters, sends JSON-accepting Basic-auth requests, maps status classes to
 * exceptions, follows same-server redirects and deserializes 2xx bodies with Jackson. Dependency
 * values for the header reach the submission per thread through the Prerequisite constants.
 */
package com.evdarex.polling.api;

import com.evdarex.polling.json.MaintenanceEnvelope;
import com.evdarex.polling.rest.EntityLoader;
import com.evdarex.polling.rest.EntityLoaderFactory;
import com.evdarex.polling.rest.EntityLoaderFactory.HttpMethod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpEntity;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.codehaus.jackson.map.ObjectMapper;

public class RestAdapter {
	/**
	 * Constant names form the bundle key verbatim, so qa looks up rest.root.qa.
	 */
	public static enum Environment {
		local,
		dev,
		qa,
		prod
	}
	
	/**
	 * Values set through the builder methods are kept for the calling thread alone, until the next
	 * header update built on that thread takes them.
	 */
	public static enum Prerequisite {
		NONE,
		LAST_REQUEST,
		REQUIREMENTS;
		
		/**
		 * Each enum constant is one shared instance, so these holders are shared by every caller
		 * of that constant; ThreadLocal keeps one thread's values from being read or cleared by
		 * another.
		 */
		private final ThreadLocal<String> id = new ThreadLocal<String>();
		private final ThreadLocal<Date> dt = new ThreadLocal<Date>();
		private final ThreadLocal<Integer> ttl = new ThreadLocal<Integer>();
		
		/**
		 * The builders return the same constant so calls chain, e.g.
		 * REQUIREMENTS.afterDt(d).timeToLiveDays(30) before the submission is started on the same
		 * thread.
		 */
		public Prerequisite afterRequest(String id) {
			this.id.set(id);
			return this;
		}
		
		public Prerequisite afterDt(Date dt) {
			this.dt.set(dt);
			return this;
		}
		
		public Prerequisite timeToLiveDays(int ttl) {
			this.ttl.set(ttl);
			return this;
		}
		
		/**
		 * Only non-null values become header updates, so an empty map means no dependency value
		 * was set on this thread since the last update was built.
		 */
		protected Map<String, Object> buildHeaderUpdateMap() {
			Map<String, Object> out = new HashMap<String, Object>();
			if (id.get() != null) {
				out.put("afterSequence", id.get());
			}
			if (dt.get() != null) {
				out.put("afterDate", dt.get());
			}
			if (ttl.get() != null) {
				out.put("expiration", ttl.get());
			}
			// Clearing after reading means each set of values feeds one header update only, so
			// values cannot carry over into a later submission on a reused thread.
			id.remove();
			dt.remove();
			ttl.remove();
			return out;
		}
	}
	
	public static String writeFileToPolling(String username, String password, PollingHeaderMetadata header, PollingDestMetadata dests, PollingFileMetadata... pollingFiles) throws IOException, InvalidInputException, ServerErrorException {
		RestAdapter rest = new RestAdapter();
		// getBundle and getString throw MissingResourceException if the bundle or the rest.root
		// key for this environment is absent.
		ResourceBundle bundle = ResourceBundle.getBundle("rest");
		if (header.getEnv() != null) {
			StringBuilder url = new StringBuilder(bundle.getString("rest.root." + header.getEnv().toString()));
			// No separator is added between root and app id, so the root value's own trailing
			// characters decide the resulting path.
			String restStart = url.append(header.getAppId()).toString();
			URI start;
			MaintenanceEnvelope request;
			try {
				start = new URI(restStart);
				// The opening POST creates the envelope. Its requestId is the return value, and
				// its links supply the URIs for the later steps. It is sent before the file count
				// is checked, so an empty file list still sends this POST.
				request = (MaintenanceEnvelope)rest.consumeRest(username, password, start, null, HttpMethod.POST, MaintenanceEnvelope.class);
				// A link missing from the reply comes back null, and consumeRest then throws
				// IOException when that step is reached.
				URI files = getLink(request.getLinks(), Rel.FILE);
				URI recips = getLink(request.getLinks(), Rel.STORES);
				URI self = getLink(request.getLinks(), Rel.SELF);
				if (pollingFiles.length > 0) {
					Map<String, Object> updates = new HashMap<String, Object>();
					
					// If the prerequisite to the polling is that it has to go into the queue after the last one, set up that dependency
					switch (header.getPrereq()) {
						case LAST_REQUEST:
							Map<String, String> qParam = new HashMap<String, String>();
							qParam.put("last", "true");
							// Sends a GET to the root with last=true. A 2xx reply with an empty
							// body yields null, and then no dependency is added.
							MaintenanceEnvelope last = (MaintenanceEnvelope)rest.consumeRest(username, password, start, null, HttpMethod.GET, MaintenanceEnvelope.class, qParam);
							if (last != null) {
								// Any afterDt or timeToLiveDays values set earlier on LAST_REQUEST
								// on this thread are also taken here, alongside afterSequence.
								updates.putAll(header.getPrereq().afterRequest(last.getRequestId()).buildHeaderUpdateMap());
							}
							break;
						case REQUIREMENTS:
							// Only values set on REQUIREMENTS by this same thread before the call
							// are seen. If none were set, the map is empty and the submission is
							// rejected.
							updates.putAll(header.getPrereq().buildHeaderUpdateMap());
							if (updates.isEmpty()) {
								throw new InvalidInputException("Attempted to specify a dependency requirement without providing dependency values");
							}
							break;
						case NONE:
						default:
							// nothing to do
					}
					
					// If the user is correcting a previous error, set that here
					if (header.getFixId() != null && header.getFixType() != null) {
						updates.put("fixRequestId", header.getFixId());
						updates.put("fixOption", header.getFixType());
					}
					
					// The PUT is skipped when there is nothing to change, so a NONE submission
					// with no fix sends no header update.
					if (!updates.isEmpty()) {
						// update header
						rest.consumeRest(username, password, self, EntityLoaderFactory.create(updates, false), HttpMethod.PUT);
					}
					
					// add each file to the polling envelope
					for (PollingFileMetadata file : pollingFiles) {
						Map<String, Object> fileMap = new HashMap<String, Object>();
						// When both are present, the in-memory bytes take precedence over the file
						// reference.
						if (file.getFileBytes() != null) {
							fileMap.put("blob", file.getFileBytes());
						} else {
							fileMap.put("blob", file.getFile());
						}
						fileMap.put("checksum", file.getChecksum());
						fileMap.put("algorithm", file.getCksmAlgorithm());
						fileMap.put("filename", file.getFileName());
						fileMap.put("transforms", file.getFileTransformations());
						rest.consumeRest(username, password, files, EntityLoaderFactory.create(fileMap, true), HttpMethod.POST);
					}
					
					// add list of destinations to polling envelope
					Map<String, Object> destMap = new HashMap<String, Object>();
					// The flag picks how the server reads the destination list, e.g. a true flag
					// sends type chain with the same data list.
					destMap.put("type", dests.isSendToChain() ? "chain" : "store");
					destMap.put("data", dests.getDestinations());
					rest.consumeRest(username, password, recips, EntityLoaderFactory.create(destMap, false), HttpMethod.POST);
					
					// add destinations for CIS system if using a chain send
					if (dests.isChainWithCis()) {
						// When the flag is set, a second destinations POST adds the single store
						// CIS after the main list.
						Map<String, Object> cisMap = new HashMap<String, Object>();
						cisMap.put("type", "store");
						cisMap.put("data", Arrays.asList(new String[] {"CIS"}));
						rest.consumeRest(username, password, recips, EntityLoaderFactory.create(cisMap, false), HttpMethod.POST);
					}
					
					// finally, commit the polling back to the rest service
					rest.consumeRest(username, password, self, null, HttpMethod.POST);
				} else {
					throw new InvalidInputException("Cannot call Polling with 0 files");
				}
			} catch (URISyntaxException ex) {
				ex.printStackTrace();
				throw new ServerErrorException("Error while parsing Polling URI", ex);
			}
			// The id comes from the opening reply, not from the commit reply.
			return request.getRequestId();
		} else {
			throw new InvalidInputException("Environment not specified. Please use one of \"dev\", \"qa\", or \"prod\"");
		}
	}
	
	/**
	 * Each link's rel is compared with the Rel text, so Rel.FILE finds the link whose rel is
	 * operations. A null list or no match returns null.
	 */
	private static URI getLink(List<Link> links, Rel target) {
		if (links != null) {
			for (Link link : links) {
				if (link.getRel().equals(target.toString())) {
					return link.getUri();
				}
			}
		}
		return null;
	}
	
	/**
	 * Each constant holds the rel string the server uses, and toString returns that string for
	 * getLink to compare.
	 */
	private static enum Rel {
		HEADER("header"),
		FILE("operations"),
		STORES("stores"),
		SELF("self");
		
		private String nm;
		
		private Rel(String nm) {
			this.nm = nm;
		}
		
		@Override
		public String toString() {
			return nm;
		}
	}
	
	/**
	 * The result is discarded, and because pojoClass is null no body is deserialized.
	 */
	public void consumeRest(String user, String pswd, URI uri, EntityLoader entity, HttpMethod method) throws IOException, InvalidInputException, ServerErrorException {
		consumeRest(user, pswd, uri, entity, method, null);
	}
	
	public Hypermedia consumeRest(String user, String pswd, URI uri, EntityLoader entity, HttpMethod method, Class<? extends Hypermedia> pojoClass)
			throws IOException, InvalidInputException, ServerErrorException {
		return consumeRest(user, pswd, uri, entity, method, pojoClass, null);
	}
	
	/**
	 * Returns null unless the reply is 2xx, pojoClass is given and the body is non-empty.
	 */
	public Hypermedia consumeRest(String user, String pswd, URI uri, EntityLoader entity, HttpMethod method, Class<? extends Hypermedia> pojoClass, Map<String, String> queryParams) throws IOException, ServerErrorException, InvalidInputException {
		//transform the query parameters into a URI with those parameters if parameters exist
		if (uri != null) {
			if (queryParams != null && !queryParams.isEmpty()) {
				URIBuilder bld = new URIBuilder(uri);
				for (Map.Entry<String, String> entry : queryParams.entrySet()) {
					bld.addParameter(entry.getKey(), entry.getValue());
				}
				URI uriWithParams = null;
				try {
					uriWithParams = bld.build();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				// If building fails, the trace is printed and the request goes to the original URI
				// without the parameters.
				if (uriWithParams != null) {
					uri = uriWithParams;
				}
			}
		} else {
			throw new IOException("Null URI found");
		}
		
		//build the request for the given method and send it
		try (CloseableHttpClient client = HttpClients.createDefault()){
			HttpUriRequest httpRequest = null;
			switch (method) {
				case DELETE:
					httpRequest = new HttpDelete(uri);
					break;
				case GET:
					httpRequest = new HttpGet(uri);
					break;
				case POST:
					HttpPost post = new HttpPost(uri);
					if (entity != null) {
						entity.loadEntity(post);
					}
					httpRequest = post;
					break;
				case PUT:
					HttpPut put = new HttpPut(uri);
					if (entity != null) {
						entity.loadEntity(put);
					}
					httpRequest = put;
					break;
				default:
					break;
			}
			httpRequest.setHeader("Accept", "application/json");
			// The credentials are user:pswd in Base64, with getBytes using the platform default
			// charset.
			httpRequest.setHeader("Authorization", "Basic " + new String(Base64.encodeBase64((user + ":" + pswd).getBytes())));
			try (CloseableHttpResponse response = client.execute(httpRequest)) {
				StatusLine status = response.getStatusLine();
				HttpEntity reply = response.getEntity();
				// A bodyless reply such as 204 has no entity and reads as an empty body.
				InputStream is = reply != null ? reply.getContent() : InputStream.nullInputStream();
				String redirect = null;
				try {
					try (InputStreamReader read = new InputStreamReader(is)) {
						try (BufferedReader buf = new BufferedReader(read)) {
							// Lines are joined with no separator. The body is only placed in
							// exception messages or parsed as JSON, where line breaks carry no
							// meaning.
							String line = buf.readLine();
							StringBuilder msgBody = new StringBuilder();
							while (line != null) {
								msgBody.append(line);
								line = buf.readLine();
							}
							// Integer division picks the status class, e.g. 404 / 100 = 4 throws
							// InvalidInputException and 204 gives 2. A 1xx status falls to the
							// default branch.
							int code = status.getStatusCode() / 100;
							switch (code) {
								case 5: //server error
									throw new ServerErrorException(status.getStatusCode() + ": " + msgBody.toString());
								case 4: //client error
									throw new InvalidInputException(status.getStatusCode() + ": " + msgBody.toString());
								case 3: //redirect
									// The location is only recorded here; it is followed after the
									// finally block has consumed this reply.
									redirect = response.containsHeader("Location") ? response.getFirstHeader("Location").getValue() : null;
									break;
								case 2: //success
									Hypermedia out = null;
									if (pojoClass != null && msgBody.length() > 0) {
										out = deserialize(msgBody.toString(), pojoClass);
									}
									return out;
								default: //unknown error
									throw new ServerErrorException("Unexpected HTTP return code -- " + status.getStatusCode() + ": " + msgBody.toString());
							}
						}
					}
				} finally {
					// Drains any unread entity on both return and exception, so the connection is
					// released.
					EntityUtils.consume(reply);
				}
				// follow the redirect once the current reply has been consumed
				if (redirect != null) {
					URI target = uri.resolve(new URI(redirect));
					if (!isSameServer(uri, target)) {
						throw new ServerErrorException("Server sent redirect to a different server: " + target);
					}
					// The recursion reuses the same body loader and method. The query parameters
					// are not added again, so only the query carried in the location applies.
					return consumeRest(user, pswd, target, entity, method, pojoClass);
				} else {
					// Only a 3xx reply without a Location header reaches here, since every other
					// status class has returned or thrown inside the switch.
					throw new ServerErrorException("Server sent redirect but did not include location");
				}
			} catch (URISyntaxException e) {
				throw new ServerErrorException("Server sent syntactically invalid redirect", e);
			}
		}
	}
	
	private static boolean isSameServer(URI from, URI to) {
		// A null host on either side, or a target with no scheme, counts as a different server.
		if (from.getHost() == null || !from.getHost().equalsIgnoreCase(to.getHost()) || to.getScheme() == null) {
			return false;
		}
		if (from.getScheme() != null && from.getScheme().equalsIgnoreCase(to.getScheme())) {
			return effectivePort(from) == effectivePort(to);
		}
		return "http".equalsIgnoreCase(from.getScheme()) && "https".equalsIgnoreCase(to.getScheme());
	}
	
	private static int effectivePort(URI u) {
		if (u.getPort() != -1) {
			return u.getPort();
		}
		if ("https".equalsIgnoreCase(u.getScheme())) {
			return 443;
		}
		// An unknown scheme without an explicit port gives -1, so two such URIs count as having
		// the same port.
		return "http".equalsIgnoreCase(u.getScheme()) ? 80 : -1;
	}
	
	private Hypermedia deserialize(String json, Class<? extends Hypermedia> target) throws IOException {
		// A new mapper is made on each call. Parse and mapping failures surface as IOException
		// subclasses.
		return new ObjectMapper().readValue(json, target);
	}
}
