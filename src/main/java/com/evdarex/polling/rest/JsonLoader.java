/*
 * Sends any object as the request body by serializing it to JSON with Jackson and marking it as
 * application/json.
 */
package com.evdarex.polling.rest;

import java.io.IOException;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.codehaus.jackson.map.ObjectMapper;

public class JsonLoader implements EntityLoader {
	
	private Object entity;
	
	public JsonLoader(Object entity) {
		this.entity = entity;
	}
	
	@Override
	public void loadEntity(HttpEntityEnclosingRequestBase method) throws UnsupportedCharsetException, IOException {
		ObjectMapper om = new ObjectMapper();
		method.setHeader("Content-type", "application/json");
		// A null entity is written as the JSON text null.
		method.setEntity(new StringEntity(om.writeValueAsString(entity), ContentType.APPLICATION_JSON));
	}
}
