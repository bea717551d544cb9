/*
 * Stand-in for the information system's ResourceRegistryQueryTemplateClientFactory: it hands on
 * the in-memory registry.
 */
package org.cytato.informationsystem.resourceregistry.queries.templates;

import org.cytato.informationsystem.resourceregistry.Registry;

public class ResourceRegistryQueryTemplateClientFactory {

	public static ResourceRegistryQueryTemplateClient create() {
		return Registry.getInstance();
	}

}
