/*
 * Models an uploaded binary as a multipart form: the data stream, plus text parts for its
 * checksum, the checksum algorithm, the file name and the transforms. RESTEasy binds each setter
 * to the form part of the same name, using the declared part type.
 */
package com.evdarex.polling.rest;

import java.io.InputStream;

import javax.ws.rs.FormParam;

import org.jboss.resteasy.annotations.providers.multipart.PartType;

public class BinaryForm {

	private InputStream blob;
	private String checksum;
	private String algorithm;
	private String filename;
	private String transforms;
	
	public InputStream getBlob() {
		return blob;
	}

	@FormParam("blob")
	@PartType("application/octet-stream")
	public void setBlob(InputStream blob) {
		this.blob = blob;
	}

	public String getChecksum() {
		return checksum;
	}

	@FormParam("checksum")
	@PartType("text/plain")
	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	@FormParam("algorithm")
	@PartType("text/plain")
	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}
	
	public String getFilename() {
		return filename;
	}

	@FormParam("filename")
	@PartType("text/plain")
	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getTransforms() {
		return transforms;
	}

	@FormParam("transforms")
	@PartType("text/plain")
	public void setTransforms(String transforms) {
		// The text null in any letter case, such as NULL, becomes the empty string. A missing
		// value stays null, because equalsIgnoreCase(null) returns false.
		if("null".equalsIgnoreCase(transforms)){
			this.transforms = "";
		}else{
			this.transforms = transforms;
		}
	}
}
