/*
 * Value object for one rel/uri pair. It has a no-argument constructor and setters, which lets
 * Jackson read it back from JSON. Equality and hash code cover both fields and treat two nulls as
 * equal, so lists of links compare element by element, as envelope equality relies on.
 */
package com.evdarex.polling.api;

import java.io.Serializable;
import java.net.URI;

/**
 * One hypermedia link of a representation, written as {"rel": "...", "uri": "..."} inside
 * "_links".
 */
public class Link implements Serializable {
	private static final long serialVersionUID = 1L;

	private String rel;
	private URI uri;

	public Link() {}

	public Link(String rel, URI uri) {
		this.rel = rel;
		this.uri = uri;
	}

	public String getRel() {
		return rel;
	}

	public void setRel(String rel) {
		this.rel = rel;
	}

	public URI getUri() {
		return uri;
	}

	public void setUri(URI uri) {
		this.uri = uri;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((rel == null) ? 0 : rel.hashCode());
		result = prime * result + ((uri == null) ? 0 : uri.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		Link other = (Link) obj;
		return (rel == null ? other.rel == null : rel.equals(other.rel))
				&& (uri == null ? other.uri == null : uri.equals(other.uri));
	}
}
