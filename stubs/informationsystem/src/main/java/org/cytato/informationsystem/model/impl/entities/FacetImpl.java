/*
 * Stand-in for the information system's FacetImpl: it keeps any property it is given.
 */
package org.cytato.informationsystem.model.impl.entities;

import java.util.HashMap;
import java.util.Map;

import org.cytato.com.fasterxml.jackson.annotation.JsonAnyGetter;
import org.cytato.com.fasterxml.jackson.annotation.JsonAnySetter;
import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.informationsystem.base.impl.IdentifiableElementImpl;
import org.cytato.informationsystem.model.reference.entities.Facet;

@JsonTypeName("Facet")
public class FacetImpl extends IdentifiableElementImpl implements Facet {

	protected Map<String, Object> additionalProperties = new HashMap<>();

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return additionalProperties;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String key, Object value) {
		additionalProperties.put(key, value);
	}

}
