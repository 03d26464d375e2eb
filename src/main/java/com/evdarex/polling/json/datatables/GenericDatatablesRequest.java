/*
 * Reads the args query parameter as JSON text and parses it with Jackson into the BaseJson type
 * chosen by the subclass; getArgs returns the result.
 */
package com.evdarex.polling.json.datatables;

import java.io.IOException;

import javax.ws.rs.QueryParam;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.ObjectMapper;

@XmlRootElement
public abstract class GenericDatatablesRequest<T extends BaseJson> {
	private T args;
	private Class<T> type;
	private ObjectMapper mapper;
	
	/**
	 * Keeps the class token because Jackson needs the concrete type, which generics erase at run
	 * time.
	 */
	public GenericDatatablesRequest(Class<T> type){
		this.type = type;
		this.mapper = new ObjectMapper();
	}
	
	@XmlAttribute
	public T getArgs() {
		return args;
	}
	
	@QueryParam(value="args")
	public void setArgs(String json) {
		try {
			// If reading fails, the stack trace is printed and args keeps its earlier value, which
			// is null on a fresh instance.
			this.args = mapper.readValue(json, type);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
