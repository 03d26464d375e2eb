/*
 * Pairs a page of query results with the total row count and the count left after filtering.
 */
package com.evdarex.polling.json.datatables;

import java.util.List;

public class ServerSideDataset<T> {
	private List<T> queryResults;
	private int rowCount;
	private int filteredRowCount;
	
	/**
	 * With no filtered count given, it equals the total: (rows, 50) stores 50 for both counts.
	 */
	public ServerSideDataset(List<T> queryResults, int rowCount) {
		this(queryResults, rowCount, rowCount);
	}
	
	public ServerSideDataset(List<T> queryResults, int rowCount, int filteredRowCount) {
		this.queryResults = queryResults;
		this.rowCount = rowCount;
		this.filteredRowCount = filteredRowCount;
	}

	public List<T> getQueryResults() {
		return queryResults;
	}

	public void setQueryResults(List<T> queryResults) {
		this.queryResults = queryResults;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public int getFilteredRowCount() {
		return filteredRowCount;
	}

	public void setFilteredRowCount(int filteredRowCount) {
		this.filteredRowCount = filteredRowCount;
	}
}
