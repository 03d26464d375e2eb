package com.evdarex.polling.stub;

import com.evdarex.polling.json.MaintenanceEnvelope;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.core.Application;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.resource.Resource;
import org.jboss.resteasy.plugins.server.servlet.HttpServletDispatcher;

/**
 * Stand-in for the polling REST service, which this project does not hold: RESTEasy in an embedded
 * Jetty, listening where rest.root.local points, keeping its requests in memory. It serves only
 * what RestAdapter calls, through resources built on the project's RestNoun, RequestForm and
 * BinaryForm, and checks no credentials.
 */
public class PollingStub extends Application {

	/** What the stand-in keeps of one maintenance request. */
	public static class Recorded {
		public final MaintenanceEnvelope envelope;
		/** One line a file: name, size and transforms. */
		public final List<String> files = new ArrayList<String>();
		/** Destinations under their type, "store" or "chain". */
		public final Map<String, List<Object>> destinations = new LinkedHashMap<String, List<Object>>();

		Recorded(MaintenanceEnvelope envelope) {
			this.envelope = envelope;
		}
	}

	/** Requests by request id. */
	public static final Map<String, Recorded> REQUESTS = new ConcurrentHashMap<String, Recorded>();

	/** The last committed request id of each app. */
	static final Map<String, String> LAST = new ConcurrentHashMap<String, String>();

	@Override
	public Set<Object> getSingletons() {
		return Set.of(new AppNoun(), new RequestNoun(), new JacksonJsonProvider());
	}

	public static URI root() {
		return URI.create(ResourceBundle.getBundle("rest").getString("rest.root.local"));
	}

	public static Server start() throws Exception {
		URI root = root();
		Server server = new Server(new InetSocketAddress(root.getHost(), root.getPort()));
		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath(root.getPath().substring(0, root.getPath().length() - 1));
		context.setBaseResource(Resource.newClassPathResource("/stub-web"));
		context.addServlet(HttpServletDispatcher.class, "/*")
				.setInitParameter("javax.ws.rs.Application", PollingStub.class.getName());
		server.setHandler(context);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		Server server = start();
		System.out.println("Polling stand-in listening at " + root());
		server.join();
	}
}
