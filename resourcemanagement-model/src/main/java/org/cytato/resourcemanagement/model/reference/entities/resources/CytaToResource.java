package org.cytato.resourcemanagement.model.reference.entities.resources;

import org.cytato.informationsystem.model.reference.entities.Resource;

/**
 * The base of every resource of this model.
 */
public interface CytaToResource extends Resource {

}
