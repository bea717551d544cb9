package org.cytato.resourcemanagement.model.reference.entities.resources;

/**
 * Software that plugs into other Software.
 */
public interface Plugin extends Software {

}
