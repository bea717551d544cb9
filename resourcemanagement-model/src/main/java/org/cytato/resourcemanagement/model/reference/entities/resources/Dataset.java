package org.cytato.resourcemanagement.model.reference.entities.resources;

/**
 * A set of data.
 */
public interface Dataset extends CytaToResource {

}
