package org.cytato.resourcemanagement.model.reference.entities.resources;

/**
 * A place that hosts services.
 */
public interface Site extends CytaToResource {

}
