/*
 * Stand-in for the information system's ResourceRegistryClient: it reads the registry.
 */
package org.cytato.informationsystem.resourceregistry.client;

import java.util.List;
import java.util.UUID;

import org.cytato.com.fasterxml.jackson.databind.JsonNode;
import org.cytato.com.fasterxml.jackson.databind.node.ObjectNode;
import org.cytato.informationsystem.contexts.reference.entities.Context;
import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.resourceregistry.api.exceptions.ResourceRegistryException;

public interface ResourceRegistryClient {

	public <R extends Resource> R getInstance(Class<R> clz, UUID uuid) throws ResourceRegistryException;

	public List<Resource> jsonQuery(JsonNode query) throws ResourceRegistryException;

	/**
	 * Answers the resources found as a JSON list.
	 */
	public String runQueryTemplate(String name, ObjectNode variables) throws ResourceRegistryException;

	public Context getContext(UUID uuid) throws ResourceRegistryException;

}
