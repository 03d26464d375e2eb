/*
 * Abstract Hypermedia variant carrying a typed data list; the no-argument constructor leaves data
 * null.
 */
package com.evdarex.polling.api;

import java.util.List;

public abstract class HypermediaList<T> extends Hypermedia {
	private static final long serialVersionUID = 1L;
	private List<T> data;
	
	public HypermediaList(){}
	
	public HypermediaList(List<T> data){
		this.data = data;
	}

	public List<T> getData() {
		return data;
	}	
}
