package com.evlavel.builder;

/**
 * A class that cannot be generated.
 */
public class BuildException extends Exception {
	public BuildException(String message) {
		super(message);
	}

	/**
	 * Keeps the cause, such as the IOException raised while writing the source file.
	 */
	public BuildException(String message, Throwable cause) {
		super(message, cause);
	}
}
