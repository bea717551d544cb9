/*
 * Stand-in for the information system's ResourceRegistryPublisher: it writes to the registry.
 */
package org.cytato.informationsystem.resourceregistry.publisher;

import java.util.List;
import java.util.UUID;

import org.cytato.informationsystem.model.reference.ERElement;
import org.cytato.informationsystem.resourceregistry.api.exceptions.ResourceRegistryException;

public interface ResourceRegistryPublisher {

	/**
	 * Adds the resource to the context with what it brings along, and answers the elements added.
	 * A dry run adds none.
	 */
	public List<ERElement> addResourceToContext(String type, UUID uuid, UUID contextUUID, Boolean dryRun)
			throws ResourceRegistryException;

	/**
	 * Creates the element in the context of the secret current on the thread.
	 */
	public <E extends ERElement> E create(E element) throws ResourceRegistryException;

}
