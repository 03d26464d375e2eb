/*
 * Holds the parameters of a DataTables server-side request: a draw counter, the paging window
 * given by start and length, a global search, a list of sort orders and per-column settings, where
 * each column has its own search. Getters are marked for JAXB attribute output, and setters are
 * bound to JAX-RS form fields of the same name. Every field is a wrapper or reference type, so
 * anything not supplied reads as null.
 */
package com.evdarex.polling.json.datatables;

import javax.ws.rs.FormParam;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class BaseJson {
	/**
	 * Holds a search term and a flag saying whether it is to be read as a regular expression. It
	 * serves both as the global search and as each column's search.
	 */
	@XmlRootElement
	public static class DT_Search {
		private String value;
		private Boolean regex;
		
		public DT_Search(){}
		
		/**
		 * Prints the given text to standard output and does not parse it, so value and regex stay
		 * null.
		 */
		public DT_Search(String fromString){
			System.out.println(fromString);
		}
		
		@XmlAttribute
		public String getValue() {
			return value;
		}
		
		@FormParam("value")
		public void setValue(String value) {
			this.value = value;
		}
		
		@XmlAttribute
		public Boolean isRegex() {
			return regex;
		}
		
		@FormParam("regex")
		public void setRegex(Boolean regex) {
			this.regex = regex;
		}
	}
	
	/**
	 * Holds one sort instruction: a column number and a direction string, both null until their
	 * setters run.
	 */
	@XmlRootElement
	public static class DT_Order {
		private Integer column;
		private String dir;
		
		public DT_Order(){}
		
		public DT_Order(String fromValue){
			System.out.println(fromValue);
		}
		
		@XmlAttribute
		public Integer getColumn() {
			return column;
		}
		
		@FormParam("column")
		public void setColumn(Integer column) {
			this.column = column;
		}
		
		@XmlAttribute
		public String getDir() {
			return dir;
		}
		
		@FormParam("dir")
		public void setDir(String dir) {
			this.dir = dir;
		}
	}
	
	/**
	 * Holds per-column settings. Because search nests a DT_Search, one request can carry a global
	 * search plus a separate search for each column.
	 */
	@XmlRootElement
	public static class DT_Column {
		private String data;
		private String name;
		private Boolean searchable;
		private Boolean orderable;
		private DT_Search search;
		
		public DT_Column(){}
		public DT_Column(String fromValue){
			System.out.println(fromValue);
		}
		
		@XmlAttribute
		public String getData() {
			return data;
		}
		
		@FormParam(value="data")
		public void setData(String data) {
			this.data = data;
		}
		
		@XmlAttribute
		public String getName() {
			return name;
		}
		
		@FormParam(value="name")
		public void setName(String name) {
			this.name = name;
		}
		
		@XmlAttribute
		public Boolean isSearchable() {
			return searchable;
		}
		
		@FormParam(value="searchable")
		public void setSearchable(Boolean searchable) {
			this.searchable = searchable;
		}
		
		@XmlAttribute
		public Boolean isOrderable() {
			return orderable;
		}
		
		@FormParam(value="orderable")
		public void setOrderable(Boolean orderable) {
			this.orderable = orderable;
		}
		
		@XmlAttribute
		public DT_Search getSearch() {
			return search;
		}
		
		@FormParam(value="search")
		public void setSearch(DT_Search search) {
			this.search = search;
		}
	}
	
	/**
	 * draw, start and length are boxed, so a missing value reads as null rather than zero; callers
	 * must check for null before unboxing.
	 */
	private Integer draw;
	private Integer start;
	private Integer length;
	private DT_Search search;
	/**
	 * The setters store the arrays that are passed in, so later changes the caller makes to those
	 * arrays show through here.
	 */
	private DT_Order[] order;
	private DT_Column[] columns;
	
	@XmlAttribute
	public Integer getDraw() {
		return draw;
	}
	
	@FormParam(value="draw")
	public void setDraw(Integer draw) {
		this.draw = draw;
	}
	
	@XmlAttribute
	public Integer getStart() {
		return start;
	}
	
	@FormParam(value="start")
	public void setStart(Integer start) {
		this.start = start;
	}
	
	@XmlAttribute
	public Integer getLength() {
		return length;
	}
	
	@FormParam(value="length")
	public void setLength(Integer length) {
		this.length = length;
	}
	
	@XmlAttribute
	public DT_Search getSearch() {
		return search;
	}
	
	@FormParam(value="search")
	public void setSearch(DT_Search search) {
		this.search = search;
	}
	
	@XmlAttribute
	public DT_Order[] getOrder() {
		return order;
	}
	
	@FormParam(value="order")
	public void setOrder(DT_Order[] order) {
		this.order = order;
	}
	
	@XmlAttribute
	public DT_Column[] getColumns() {
		return columns;
	}
	
	@FormParam(value="columns")
	public void setColumns(DT_Column[] columns) {
		this.columns = columns;
	}
}
