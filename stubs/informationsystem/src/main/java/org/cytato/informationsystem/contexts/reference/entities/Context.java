/*
 * Stand-in for the information system's Context: a named scope that elements are added to.
 */
package org.cytato.informationsystem.contexts.reference.entities;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.cytato.informationsystem.base.reference.IdentifiableElement;

public interface Context extends IdentifiableElement {

	public String getName();

	public Map<String, Object> getMetadata();

	public UUID getParent();

	public List<UUID> getChildren();

	public String getState();

	/**
	 * The properties that the type does not declare, by name.
	 */
	public Map<String, Object> getAdditionalProperties();

}
