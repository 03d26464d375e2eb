/*
 * Tests for the JSON envelope classes, using a Jackson 1 ObjectMapper. Links serialize under
 * _links and survive a round trip, and equality includes the link list. Date fields use the
 * pattern yyyy-MM-dd HH:mm.ss. The statistics and list envelopes carry their lists and parameter
 * maps.
 */
package com.evdarex.polling.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evdarex.polling.api.Link;

import java.math.BigDecimal;
import java.net.URI;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

public class RepresentationTest {
	private final ObjectMapper mapper = new ObjectMapper();

	@Test
	public void envelopeJsonRoundTripKeepsLinks() throws Exception {
		MaintenanceEnvelope env = new MaintenanceEnvelope();
		env.setRequestId("7");
		env.setApplication("APP");
		env.getLinks().add(new Link("self", URI.create("http://localhost/polling/APP/7")));
		env.getLinks().add(new Link("operations", URI.create("http://localhost/polling/APP/7/operations")));
		String json = mapper.writeValueAsString(env);
		// Links serialize in insertion order, each with rel before uri, so self is the first
		// element of _links.
		assertTrue(json, json.contains("\"_links\":[{\"rel\":\"self\",\"uri\":\"http://localhost/polling/APP/7\"}"));

		MaintenanceEnvelope read = mapper.readValue(json, MaintenanceEnvelope.class);
		assertEquals(env, read);
		assertEquals(env.getLinks(), read.getLinks());
		assertEquals(URI.create("http://localhost/polling/APP/7/operations"), read.getLink("operations"));
		assertNull(read.getLink("stores"));
		assertEquals("APP", read.loadParameterMap().get("appId"));
		assertSame(read, read.unmarshal(MaintenanceEnvelope.class));
		// unmarshal returns the envelope itself when asked for its own class, and null for any
		// other envelope type.
		assertNull(read.unmarshal(AppEnvelope.class));
	}

	@Test
	public void equalityFollowsLinks() {
		AppEnvelope a = new AppEnvelope("APP", "App", "7", "DONE", null);
		AppEnvelope b = new AppEnvelope(a);
		a.getLinks().add(new Link("self", URI.create("/APP")));
		// A copy made before the link was added differs from the original, so equality covers the
		// links. Once an equal link is added to the copy, both equality and hash code agree.
		assertNotEquals(a, b);
		b.getLinks().add(new Link("self", URI.create("/APP")));
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
	}

	@Test
	public void datesFormatWithTheCalendarYear() {
		Calendar late = new GregorianCalendar(2026, Calendar.DECEMBER, 29, 10, 30, 15);
		// The pattern uses the calendar year, so a date in the last days of December keeps its own
		// year rather than a week-based one.
		assertEquals("2026-12-29 10:30.15", new AppEnvelope("APP", "App", "7", "DONE", late).getDateSent());
		assertEquals("2026-12-29 10:30.15",
				new DestinationEnvelope("12", "7", "APP", "SEND", "INFO", "OK", "sent", late.getTime()).getDateReceived());

		MulticastEnvelope multicast = new MulticastEnvelope("12", late);
		assertEquals("2026-12-29 10:30.15", multicast.getExpDt());
		assertEquals(late.getTime(), multicast.extractExpDt().getTime());
		multicast.setExpDt("29/12/2026");
		// extractExpDt parses only the same pattern. Any other text gives null, not an exception.
		assertNull(multicast.extractExpDt());
	}

	@Test
	public void statsCarryTheirLists() throws Exception {
		DestinationEnvelope dest = new DestinationEnvelope("12", "7", "APP", "SEND", "INFO", "OK", "sent", null);
		StatsEnvelope stats = new StatsEnvelope(Arrays.asList(new AppEnvelope("APP", "App", "7", "DONE", null)),
				Arrays.asList(dest), Arrays.asList(new IssueCt("APP", "E1", BigDecimal.TEN)));
		// getLists holds two lists, with the destination list second. The issue counts are not
		// among them, yet they still serialize as issueFrequencies, with BigDecimal.TEN written as
		// the plain number 10.
		assertEquals(2, stats.getLists().length);
		assertEquals(dest, stats.getLists()[1].get(0));
		String json = mapper.writeValueAsString(stats);
		assertTrue(json, json.contains("\"issueFrequencies\":[{\"appId\":\"APP\",\"code\":\"E1\",\"ct\":10}]"));

		DestListEnvelope list = mapper.readValue(mapper.writeValueAsString(new DestListEnvelope(Arrays.asList(dest), "7")),
				DestListEnvelope.class);
		assertEquals("7", list.loadParameterMap().get("requestId"));
		assertEquals("12", list.getData().get(0).getStoreNbr());
	}
}
