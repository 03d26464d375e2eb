package com.evdarex.polling.api;

/**
 * Thrown when the caller's input is refused, by the client itself or by the server (4xx).
 */
public class InvalidInputException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidInputException(String message) {
		super(message);
	}
}
