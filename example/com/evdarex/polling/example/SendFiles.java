/*
 * Command-line entry point that builds header, destination and file metadata from its arguments
 * and passes them all to RestAdapter.writeFileToPolling in one call, then prints the returned
 * request id. Exit status 2 means too few arguments, and 1 means the upload was refused or failed.
 */
package com.evdarex.polling.example;

import com.evdarex.polling.api.InvalidInputException;
import com.evdarex.polling.api.PollingDestMetadata;
import com.evdarex.polling.api.PollingFileMetadata;
import com.evdarex.polling.api.PollingHeaderMetadata;
import com.evdarex.polling.api.RestAdapter;
import com.evdarex.polling.api.ServerErrorException;

import java.io.IOException;
import java.util.Arrays;

/**
 * Sends files to polling and prints the request id:
 * SendFiles environment appId destination[,destination...] file [file...]
 * The credentials come from the POLLING_USER and POLLING_PASSWORD environment variables.
 */
public class SendFiles {

	public static void main(String[] args) throws IOException {
		// Four arguments are the minimum: environment, appId, the destination list and at least
		// one file.
		if (args.length < 4) {
			System.err.println("usage: SendFiles environment appId destination[,destination...] file [file...]");
			System.exit(2);
		}
		PollingHeaderMetadata header = PollingHeaderMetadata.create(args[0], args[1]);
		// Destinations come comma-separated in one argument, so "101,102" gives two of them. Both
		// flags are false, so they are sent as stores, not as a chain, and CIS is not added.
		PollingDestMetadata dests = PollingDestMetadata.create(Arrays.asList(args[2].split(",")), false, false);
		PollingFileMetadata[] files = new PollingFileMetadata[args.length - 3];
		for (int i = 3; i < args.length; i++) {
			files[i - 3] = PollingFileMetadata.create(args[i]);
		}
		try {
			String requestId = RestAdapter.writeFileToPolling(System.getenv("POLLING_USER"),
					System.getenv("POLLING_PASSWORD"), header, dests, files);
			System.out.println("Request id: " + requestId);
		} catch (InvalidInputException | ServerErrorException e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}
}
