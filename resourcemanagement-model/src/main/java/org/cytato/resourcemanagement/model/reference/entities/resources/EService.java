package org.cytato.resourcemanagement.model.reference.entities.resources;

/**
 * A Service reached through the network.
 */
public interface EService extends Service {

}
