package org.cytato.resourcemanagement.model.reference.entities.resources;

/**
 * A schema of data.
 */
public interface Schema extends CytaToResource {

}
