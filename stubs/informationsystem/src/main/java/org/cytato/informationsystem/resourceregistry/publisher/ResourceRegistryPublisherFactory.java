/*
 * Stand-in for the information system's ResourceRegistryPublisherFactory: it hands on the
 * in-memory registry.
 */
package org.cytato.informationsystem.resourceregistry.publisher;

import org.cytato.informationsystem.resourceregistry.Registry;

public class ResourceRegistryPublisherFactory {

	public static ResourceRegistryPublisher create() {
		return Registry.getInstance();
	}

}
