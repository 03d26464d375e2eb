/*
 * Unit tests for the metadata factories. PollingFileMetadata must give the same checksum, with
 * algorithm SHA-512, whether it is built from bytes or from a file path. PollingHeaderMetadata
 * must resolve environments by name and default its prerequisite to NONE. The second test also
 * chains a Prerequisite's fluent setters and checks the three entries of the header update map
 * they produce.
 */
package com.evdarex.polling.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evdarex.polling.enums.FixType;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.junit.Test;

public class MetadataTest {
	/**
	 * Expected hex checksum shared by both creation paths, so metadata built from a path and
	 * metadata built from bytes must agree for the same three bytes.
	 */
	private static final String SHA512_ABC = "ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
			+ "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f";

	@Test
	public void fileMetadataHashesBytesAndFilesAlike() throws Exception {
		PollingFileMetadata fromBytes = PollingFileMetadata.create("abc".getBytes(), "a.txt", Arrays.asList("gzip"));
		assertEquals(SHA512_ABC, fromBytes.getChecksum());
		assertEquals("SHA-512", fromBytes.getCksmAlgorithm());

		File file = File.createTempFile("polling", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "abc".getBytes());
		PollingFileMetadata fromPath = PollingFileMetadata.create(file.getPath());
		assertEquals(SHA512_ABC, fromPath.getChecksum());
		assertEquals(file.getName(), fromPath.getFileName());
		// Metadata built from a path keeps no bytes in memory, and its transformations default to
		// an empty list rather than null.
		assertNull(fromPath.getFileBytes());
		assertEquals(Collections.emptyList(), fromPath.getFileTransformations());
	}

	@Test
	public void headerMetadataByNameAndPrerequisiteUpdates() {
		PollingHeaderMetadata header = PollingHeaderMetadata.create("qa", "APP", RestAdapter.Prerequisite.LAST_REQUEST,
				"41", FixType.replace);
		assertEquals(RestAdapter.Environment.qa, header.getEnv());
		assertEquals(RestAdapter.Prerequisite.LAST_REQUEST, header.getPrereq());
		assertEquals(RestAdapter.Prerequisite.NONE, PollingHeaderMetadata.create("dev", "APP").getPrereq());

		Date after = new Date(0);
		Map<String, Object> updates = RestAdapter.Prerequisite.NONE.afterRequest("40").afterDt(after)
				.timeToLiveDays(3).buildHeaderUpdateMap();
		assertEquals(3, updates.size());
		assertEquals("40", updates.get("afterSequence"));
		assertEquals(after, updates.get("afterDate"));
		assertEquals(3, updates.get("expiration"));
	}
}
