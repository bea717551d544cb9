package org.cytato.resourcemanagement.model.reference.entities.resources;

/**
 * A piece of software.
 */
public interface Software extends CytaToResource {

}
