/*
 * Holds a file's content, either as an in-memory byte array or as a File, together with its hex
 * checksum, algorithm name, display name and a list of transformation strings. The constructors
 * are private, so instances come from the static create factories; those not given a checksum
 * compute a SHA-512 digest and hex-encode it through commons-codec. The byte-array path leaves
 * file null and the File path leaves fileBytes null, though setters can change any field
 * afterwards.
 */
package com.evdarex.polling.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.codec.binary.Hex;

public class PollingFileMetadata {
	
	private byte[] fileBytes;
	
	private File file;
	
	private String checksum;
	
	private String cksmAlgorithm;
	
	private String fileName;
	
	private List<String> fileTransformations;
	
	private static final String defaultAlgorithm = "SHA-512";
	
	private PollingFileMetadata(byte[] fileBytes, String checksum, String cksmAlgorithm, String fileName, List<String> fileTransformations)
	{
		this.fileBytes = fileBytes;
		this.file = null;
		this.checksum = checksum;		
		this.cksmAlgorithm = cksmAlgorithm;
		this.fileName = fileName;
		this.fileTransformations = fileTransformations; 
	}
	
	private PollingFileMetadata(File file, String checksum, String cksmAlgorithm, String fileName, List<String> fileTransformations)
	{
		this.fileBytes = null;
		this.file = file;
		this.checksum = checksum;		
		this.cksmAlgorithm = cksmAlgorithm;
		this.fileName = fileName;
		this.fileTransformations = fileTransformations; 
	}	
	
	/**
	 * Stores the given checksum and algorithm as they are, without checking them against the
	 * bytes.
	 */
	public static PollingFileMetadata create(byte[] fileBytes, String checksum, String cksmAlgorithm, String fileName, List<String> packagingTransformations)
	{
		return new PollingFileMetadata(fileBytes, checksum, cksmAlgorithm, fileName, packagingTransformations);
	}
	
	public static PollingFileMetadata create(byte[] fileBytes, String fileName, List<String> packagingTransformations)
	{
		// If SHA-512 is unavailable the stack trace is printed and checksum stays null, yet the
		// object is still labelled with the SHA-512 name.
		String checksum = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(defaultAlgorithm);
			messageDigest.reset();
			// fileBytes must be non-null, because reading its length on a null array throws
			// NullPointerException.
			messageDigest.update(fileBytes, 0, fileBytes.length);
			checksum = Hex.encodeHexString(messageDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}	
		return create(fileBytes, checksum, defaultAlgorithm, fileName, packagingTransformations);
	}
	
	public static PollingFileMetadata create(File file, int fileSize, String fileName, List<String> packagingTransformations) throws IOException
	{
		String checksum = null;
		try {
			try(InputStream is = new FileInputStream(file)){
				MessageDigest digest = MessageDigest.getInstance(defaultAlgorithm);
				digest.reset();
				// Reads 4096-byte chunks until read returns -1, so large files are hashed without
				// loading them whole; try-with-resources closes the stream even when reading
				// fails.
				byte [] buf = new byte[4096];
				int bytesRead = is.read(buf);
				while (bytesRead != -1) {
				    digest.update(buf, 0, bytesRead);
				    bytesRead = is.read(buf);
				}
				checksum = Hex.encodeHexString(digest.digest());
			}			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return new PollingFileMetadata(file, checksum, defaultAlgorithm, fileName, packagingTransformations);
	}	
	
	/**
	 * Builds from a path: the name is the last path component and the transformations an empty
	 * immutable list; a missing file surfaces as FileNotFoundException from the stream.
	 */
	public static PollingFileMetadata create(String fileName) throws FileNotFoundException, IOException{
		File f = new File(fileName);		
		return PollingFileMetadata.create(f, (int) f.length(), f.getName(), Collections.emptyList());
	}

	public byte[] getFileBytes() {
		return fileBytes;
	}

	public void setFileBytes(byte[] fileBytes) {
		this.fileBytes = fileBytes;
	}	
	
	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public String getCksmAlgorithm() {
		return cksmAlgorithm;
	}

	public void setCksmAlgorithm(String cksmAlgorithm) {
		this.cksmAlgorithm = cksmAlgorithm;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public List<String> getFileTransformations() {
		return fileTransformations;
	}

	public void setFileTransformations(List<String> fileTransformations) {
		this.fileTransformations = fileTransformations;
	}
	
	
}
