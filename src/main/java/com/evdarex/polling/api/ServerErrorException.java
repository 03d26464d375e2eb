package com.evdarex.polling.api;

/**
 * Thrown when the server reports an error or replies in an unexpected way.
 */
public class ServerErrorException extends Exception {
	/**
	 * Keep this value fixed so serialized instances stay compatible with the same class.
	 */
	private static final long serialVersionUID = 5442219510222892864L;

	public ServerErrorException() {
		super();
	}

	public ServerErrorException(String message) {
		super(message);
	}

	public ServerErrorException(Throwable throwable) {
		super(throwable);
	}

	public ServerErrorException(String message, Throwable throwable) {
		super(message, throwable);
	}
}
