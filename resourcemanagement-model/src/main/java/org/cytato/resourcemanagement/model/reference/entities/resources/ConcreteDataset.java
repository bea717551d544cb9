package org.cytato.resourcemanagement.model.reference.entities.resources;

/**
 * A Dataset held in a concrete form.
 */
public interface ConcreteDataset extends Dataset {

}
