/*
 * Writes a map of named values into an HTTP request as a multipart body. Either constructor fills
 * the map; the BinaryForm one copies that form's five fields under their form names. loadEntity
 * then turns each entry into one part according to the value's run-time type and sets the built
 * entity on the request.
 */
package com.evdarex.polling.rest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.codehaus.jackson.map.ObjectMapper;

public class FormMultipartLoader implements EntityLoader {
 
	private final Map<String, Object> entity;

	public FormMultipartLoader(Map<String, Object> entity) {
    	this.entity = entity;
    }
    
    public FormMultipartLoader(BinaryForm bin) {
		// A HashMap does not keep insertion order, so the order of the parts in the body is not
		// fixed.
		entity = new HashMap<String, Object>();
		entity.put("blob", bin.getBlob());
		entity.put("checksum", bin.getChecksum());
		entity.put("algorithm", bin.getAlgorithm());
		entity.put("filename", bin.getFilename());
		entity.put("transforms", bin.getTransforms());
	}
	
	@Override
	public void loadEntity(HttpEntityEnclosingRequestBase method) throws UnsupportedCharsetException, IOException { 
		ObjectMapper om = new ObjectMapper();
		// The boundary wraps the current time in milliseconds; a clock reading of 1234 gives
		// -----1234-----.
		String boundary = "-----" + System.currentTimeMillis() + "-----";
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setBoundary(boundary);
		// loop through the map and build the form
		for (Map.Entry<String, Object> entry : entity.entrySet()){
			// Strings become text/plain parts. File, byte[] and InputStream values become binary
			// parts, the last two with the file name file.
			if(entry.getValue() instanceof String){
				builder.addPart(entry.getKey(), new StringBody((String)entry.getValue(), ContentType.TEXT_PLAIN));
			} else if(entry.getValue() instanceof File){
				builder.addPart(entry.getKey(), new FileBody((File)entry.getValue()));
			} else if(entry.getValue() instanceof byte[]) {
				builder.addPart(entry.getKey(), new ByteArrayBody((byte[])entry.getValue(), "file"));
			} else if (entry.getValue() instanceof InputStream) {
				// The stream is read when the entity is written, not here, so it must stay open
				// until the request is sent.
				builder.addPart(entry.getKey(), new InputStreamBody((InputStream)entry.getValue(), "file"));
			} else {
				// send other data as JSON
				builder.addPart(entry.getKey(), new StringBody(om.writeValueAsString(entry.getValue()), ContentType.APPLICATION_JSON));
			}
		}
		method.setHeader("Accept-Encoding", "multipart/form-data");
		method.setEntity(builder.build());
	}
}
