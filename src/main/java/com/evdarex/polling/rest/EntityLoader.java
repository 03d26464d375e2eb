package com.evdarex.polling.rest;

import java.io.IOException;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

/**
 * Both implementations also set a header on the request besides the body.
 */
public interface EntityLoader {
	/**
	 * This function should edit the http request by populating 
	 * the body with an encoded string of data
	 * */
	public void loadEntity(HttpEntityEnclosingRequestBase method) throws UnsupportedCharsetException, IOException;
}
