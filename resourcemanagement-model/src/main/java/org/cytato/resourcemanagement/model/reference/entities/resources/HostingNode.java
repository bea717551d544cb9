package org.cytato.resourcemanagement.model.reference.entities.resources;

/**
 * A Service that hosts others.
 */
public interface HostingNode extends Service {

}
