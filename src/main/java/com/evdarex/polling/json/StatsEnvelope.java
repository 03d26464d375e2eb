/*
 * Holds polling statistics as three lists (per-app status, per-destination status and issue
 * counts) inside a hypermedia multi-list, and exposes the first two as its hypermedia lists.
 */
package com.evdarex.polling.json;

import com.evdarex.polling.api.Hypermedia;
import com.evdarex.polling.api.HypermediaMultiList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatsEnvelope extends HypermediaMultiList {
    private static final long serialVersionUID = 8972719959190929538L;
    private final List<AppEnvelope> appStatus;
    private final List<DestinationEnvelope> statusByDestination;
    private final List<IssueCt> issueFrequencies;

    /**
     * Starts all three lists empty, so the getters of a default-built envelope never return null.
     */
    public StatsEnvelope(){
        this.appStatus = new ArrayList<>();
        this.statusByDestination = new ArrayList<>();
        this.issueFrequencies = new ArrayList<>();
    }

    /**
     * Keeps the given list references as passed, with no copy or null check, so later changes by
     * the caller show through.
     */
    public StatsEnvelope(List<AppEnvelope> appStatus,
                         List<DestinationEnvelope> status,
                         List<IssueCt> issues){
        this.appStatus = appStatus;
        this.statusByDestination = status;
        this.issueFrequencies = issues;
    }

    public List<AppEnvelope> getAppStatus() {
        return appStatus;
    }

    public List<DestinationEnvelope> getStatusByDestination() {
        return statusByDestination;
    }

    public List<IssueCt> getIssueFrequencies(){
        return this.issueFrequencies;
    }

    @Override
    public Map<String, Object> loadParameterMap() {
        return super.getParameterMap();
    }

    /**
     * Returns appStatus first, then statusByDestination; issueFrequencies is not among the lists
     * returned here.
     */
    @Override
    public List<Hypermedia>[] getLists() {
        return new List[]{appStatus,statusByDestination};
    }
}
