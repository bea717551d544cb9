package org.cytato.resourcemanagement.model.reference.entities.resources;

/**
 * A Service made of other services.
 */
public interface VirtualService extends Service {

}
