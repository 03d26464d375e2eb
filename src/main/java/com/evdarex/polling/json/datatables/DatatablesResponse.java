/*
 * Builds the response body of a DataTables server-side call: the draw counter, total and filtered
 * record counts, the page of rows, and optional error and per-row fields. The constructor is
 * private, so instances come only from createResponse. It fills the four core fields and leaves
 * error and the DT_Row fields null until their setters are called. The getters for the optional
 * fields are marked with required set to false.
 */
package com.evdarex.polling.json.datatables;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DatatablesResponse<T> implements Serializable {
	private static final long serialVersionUID = -2887402649060193720L;
	private Integer draw;
	private Integer recordsTotal;
	private Integer recordsFiltered;
	private T[] data;
	private String error;
	
	//Optional Datatables Row specific JSON values
	private String DT_RowId;
	private Object DT_RowClass;
	private Object DT_RowData;
	
	private DatatablesResponse(){}
	
	/**
	 * Boxes the int arguments into the Integer fields and stores data as given; an empty array is
	 * a page with no rows. For example, createResponse(3, 120, 40, rows) answers draw 3 with 120
	 * records overall and 40 left after filtering.
	 */
	public static <T> DatatablesResponse<T> createResponse(int draw, int recsTotal, 
			int recsFiltered, T[] data){
		DatatablesResponse<T> resp = new DatatablesResponse<T>();
		resp.setDraw(draw);
		resp.setRecordsTotal(recsTotal);
		resp.setRecordsFiltered(recsFiltered);
		resp.setData(data);
		return resp;
	}
	
	@XmlAttribute
	public Integer getDraw() {
		return draw;
	}
	
	public void setDraw(Integer draw) {
		this.draw = draw;
	}
	
	@XmlAttribute
	public Integer getRecordsTotal() {
		return recordsTotal;
	}
	
	public void setRecordsTotal(Integer recordsTotal) {
		this.recordsTotal = recordsTotal;
	}
	
	@XmlAttribute
	public Integer getRecordsFiltered() {
		return recordsFiltered;
	}
	
	public void setRecordsFiltered(Integer recordsFiltered) {
		this.recordsFiltered = recordsFiltered;
	}
	
	@XmlAttribute
	public T[] getData() {
		return data;
	}
	
	public void setData(T[] data) {
		this.data = data;
	}
	
	@XmlAttribute(required = false)
	public String getError() {
		return error;
	}
	
	public void setError(String error) {
		this.error = error;
	}
	
	@XmlAttribute(required = false)
	public String getDT_RowId() {
		return DT_RowId;
	}
	
	public void setDT_RowId(String dT_RowId) {
		DT_RowId = dT_RowId;
	}
	
	@XmlAttribute(required = false)
	public Object getDT_RowClass() {
		return DT_RowClass;
	}
	
	public void setDT_RowClass(Object dT_RowClass) {
		DT_RowClass = dT_RowClass;
	}
	
	@XmlAttribute(required = false)
	public Object getDT_RowData() {
		return DT_RowData;
	}
	
	public void setDT_RowData(Object dT_RowData) {
		DT_RowData = dT_RowData;
	}
}
