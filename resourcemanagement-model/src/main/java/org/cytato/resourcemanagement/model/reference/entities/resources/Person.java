package org.cytato.resourcemanagement.model.reference.entities.resources;

/**
 * An Actor that is a person.
 */
public interface Person extends Actor {

}
