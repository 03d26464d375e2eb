package com.evdarex.polling.json.datatables;

import java.util.List;

public class ServerSideDataset<T> {
	private List<T> queryResults;
	private int rows;
	private int filteredRows;
	
	/**
	 * Uses the total as the filtered count, for results that had no filter applied.
	 */
	public ServerSideDataset(List<T> queryResults, int rows) {
		this(queryResults, rows, rows);
	}
	
	public ServerSideDataset(List<T> queryResults, int rows, int filteredRows) {
		this.queryResults = queryResults;
		this.rows = rows;
		this.filteredRows = filteredRows;
	}

	public List<T> getQueryResults() {
		return queryResults;
	}

	public void setQueryResults(List<T> queryResults) {
		this.queryResults = queryResults;
	}

	public int getRowCount() {
		return rows;
	}

	public void setRowCount(int rowCount) {
		this.rows = rowCount;
	}

	public int getFilteredRowCount() {
		return filteredRows;
	}

	public void setFilteredRowCount(int filteredRowCount) {
		this.filteredRows = filteredRowCount;
	}
}
