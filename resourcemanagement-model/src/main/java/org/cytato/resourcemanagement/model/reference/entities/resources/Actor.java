package org.cytato.resourcemanagement.model.reference.entities.resources;

/**
 * A person or a legal body.
 */
public interface Actor extends CytaToResource {

}
