/*
 * Stand-in for the information system's SharingPath: the operations that share an element with a
 * context.
 */
package org.cytato.informationsystem.resourceregistry.api.rest;

public class SharingPath {

	public enum SharingOperation {
		ADD, REMOVE
	}

}
