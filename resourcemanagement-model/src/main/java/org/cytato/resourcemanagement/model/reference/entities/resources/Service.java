package org.cytato.resourcemanagement.model.reference.entities.resources;

/**
 * The base of the services.
 */
public interface Service extends CytaToResource {

}
