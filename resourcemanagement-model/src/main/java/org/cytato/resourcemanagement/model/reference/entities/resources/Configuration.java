package org.cytato.resourcemanagement.model.reference.entities.resources;

/**
 * A Configuration derived from a ConfigurationTemplate.
 */
public interface Configuration extends ConfigurationTemplate {

}
