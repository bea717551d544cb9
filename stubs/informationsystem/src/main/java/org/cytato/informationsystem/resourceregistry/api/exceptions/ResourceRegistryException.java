/*
 * Stand-in for the information system's ResourceRegistryException.
 */
package org.cytato.informationsystem.resourceregistry.api.exceptions;

public class ResourceRegistryException extends Exception {

	private static final long serialVersionUID = 1L;

	public ResourceRegistryException(String message) {
		super(message);
	}

	public ResourceRegistryException(String message, Throwable cause) {
		super(message, cause);
	}

}
