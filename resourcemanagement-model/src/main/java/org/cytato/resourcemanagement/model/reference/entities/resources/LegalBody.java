package org.cytato.resourcemanagement.model.reference.entities.resources;

/**
 * An Actor that is a legal body.
 */
public interface LegalBody extends Actor {

}
