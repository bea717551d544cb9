/*
 * Holds a facet template: the facet type a derived Configuration must hold and the property
 * definitions that facet must meet.
 */
package org.cytato.resourcemanagement.model.impl.entities.facets;

import java.util.ArrayList;
import java.util.List;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.informationsystem.model.impl.entities.FacetImpl;
import org.cytato.informationsystem.types.reference.properties.PropertyDefinition;
import org.cytato.resourcemanagement.model.reference.entities.facets.TemplateFacet;

/**
 * Registered under the JSON type name "TemplateFacet".
 */
@JsonTypeName("TemplateFacet")
public class TemplateFacetImpl extends FacetImpl implements TemplateFacet {

	/**
	 * Fixed serial number used by Java serialization for this class.
	 */
	private static final long serialVersionUID = -3474463474634255451L;

	protected String targetType;

	/**
	 * No setter exists; the getter hands out this same list, so callers fill it in place.
	 */
	protected List<PropertyDefinition> properties = new ArrayList<>();

	@Override
	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	@Override
	public List<PropertyDefinition> getProperties() {
		return properties;
	}

}
