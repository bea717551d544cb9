/*
 * Stand-in for the information system's ResourceRegistryClientFactory: it hands on the in-memory
 * registry.
 */
package org.cytato.informationsystem.resourceregistry.client;

import org.cytato.informationsystem.resourceregistry.Registry;

public class ResourceRegistryClientFactory {

	public static ResourceRegistryClient create() {
		return Registry.getInstance();
	}

}
