package com.evdarex.polling.api;

import java.util.List;

/**
 * Where a polling request goes: its destinations, whether they are sent as a chain rather than as
 * stores, and whether a chain send also goes to CIS.
 */
public class PollingDestMetadata {

	private List<String> destinations;

	private boolean sendToChain;

	private boolean chainWithCis;

	private PollingDestMetadata(List<String> destinations, boolean sendToChain, boolean chainWithCis) {
		this.destinations = destinations;
		this.sendToChain = sendToChain;
		this.chainWithCis = chainWithCis;
	}

	public static PollingDestMetadata create(List<String> destinations, boolean sendToChain, boolean chainWithCis) {
		return new PollingDestMetadata(destinations, sendToChain, chainWithCis);
	}

	public List<String> getDestinations() {
		return destinations;
	}

	public boolean isSendToChain() {
		return sendToChain;
	}

	public boolean isChainWithCis() {
		return chainWithCis;
	}
}
