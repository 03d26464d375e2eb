/*
 * Abstract Jackson-serializable base for representations that carry a list of links, written to
 * JSON as "_links". getLink builds a rel-to-URI lookup map lazily from that list the first time it
 * finds the map empty, so links added to the list after the map holds entries are not seen. The
 * parameter map and the lookup map are left out of JSON, and unknown JSON properties are ignored
 * when reading. Equality and hash code depend only on the concrete class and the link list.
 */
package com.evdarex.polling.api;

import java.io.Serializable;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class Hypermedia implements Serializable {
	private static final long serialVersionUID = 1L;

	@JsonProperty(value="_links")
	private final List<Link> links = new LinkedList<Link>();
	
	@JsonIgnore
	private Map<String, Object> parameterMap = new HashMap<String, Object>();
	
	@JsonIgnore
	private final Map<String, URI> pageLinks = new HashMap<String, URI>();
	
	public List<Link> getLinks() {
		return links;
	}
	
	/**
	 * Duplicate rels keep the last link's URI, since put overwrites earlier entries.
	 */
	public void loadLinks(List<Link> links){
		for(Link link : links){
			pageLinks.put(link.getRel(), link.getUri());
		}
	}
	
	public URI getLink(String rel){
		if(pageLinks.size()==0){
			loadLinks(getLinks());
		}
		return pageLinks.get(rel);
	}
	
	protected Map<String, Object> getParameterMap(){
		return parameterMap;
	}	
	
	
	public abstract Map<String, Object> loadParameterMap();
	
	/**
	 * @param target
	 *            The class object to unmarshal this representation to.
	 * @return The unmarshalled object.
	 */
	@SuppressWarnings("unchecked")
	public <T> T unmarshal(Class<T> target) {
		// Only casts: returns this when it already is an instance of target, else null.
		if (target.isInstance(this)) {
			return (T) this;
		} else {
			return null;
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((links == null) ? 0 : links.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Hypermedia other = (Hypermedia) obj;
		if (links == null) {
			if (other.links != null)
				return false;
		} else if (!links.equals(other.links))
			return false;
		return true;
	}
	
	/**
	 * A null date or calendar yields an empty string rather than an exception.
	 */
	protected String formatDate(Date date){
		if(date == null)
			return "";
		return new SimpleDateFormat("yyyy-MM-dd HH:mm.ss").format(date);
	}
	
	protected String formatDate(Calendar calendar){
		if(calendar == null)
			return "";
		return formatDate(calendar.getTime());
	}
	
	
}
