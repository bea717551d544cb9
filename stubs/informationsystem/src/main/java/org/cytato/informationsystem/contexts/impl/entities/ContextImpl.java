/*
 * Stand-in for the information system's ContextImpl.
 */
package org.cytato.informationsystem.contexts.impl.entities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.cytato.com.fasterxml.jackson.annotation.JsonAnyGetter;
import org.cytato.com.fasterxml.jackson.annotation.JsonAnySetter;
import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.informationsystem.base.impl.IdentifiableElementImpl;
import org.cytato.informationsystem.contexts.reference.entities.Context;

@JsonTypeName("Context")
public class ContextImpl extends IdentifiableElementImpl implements Context {

	protected Map<String, Object> metadata;
	protected String name;
	protected UUID parent;
	protected List<UUID> children;
	protected String state;
	protected Map<String, Object> additionalProperties = new HashMap<>();

	public ContextImpl() {
	}

	public ContextImpl(String name, UUID uuid) {
		this.name = name;
		this.uuid = uuid;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Map<String, Object> getMetadata() {
		return metadata;
	}

	@Override
	public UUID getParent() {
		return parent;
	}

	@Override
	public List<UUID> getChildren() {
		return children;
	}

	@Override
	public String getState() {
		return state;
	}

	@Override
	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return additionalProperties;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String key, Object value) {
		additionalProperties.put(key, value);
	}

}
