package org.cytato.resourcemanagement.model.reference.entities.resources;

/**
 * The template that Configurations derive from: its TemplateFacets say which facets a Configuration holds.
 */
public interface ConfigurationTemplate extends CytaToResource {

}
