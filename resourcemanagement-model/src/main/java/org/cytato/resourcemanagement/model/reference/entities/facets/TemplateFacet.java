package org.cytato.resourcemanagement.model.reference.entities.facets;

import java.util.List;

import org.cytato.informationsystem.model.reference.entities.Facet;
import org.cytato.informationsystem.types.reference.properties.PropertyDefinition;

/**
 * The template of a facet: a Configuration derived from the ConfigurationTemplate that holds it
 * holds a facet of the target type, or of a type below it, whose properties meet the definitions.
 */
public interface TemplateFacet extends Facet {

	public String getTargetType();

	public List<PropertyDefinition> getProperties();

}
