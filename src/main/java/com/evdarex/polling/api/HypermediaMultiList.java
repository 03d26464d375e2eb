/*
 * Abstract Hypermedia variant whose subclasses expose several lists of Hypermedia as an array.
 */
package com.evdarex.polling.api;

import java.util.List;

public abstract class HypermediaMultiList extends Hypermedia {
	private static final long serialVersionUID = 1L;

	public abstract List<Hypermedia>[] getLists();
}
