package org.cytato.resourcemanagement.model.reference.entities.resources;

/**
 * A Service running as a virtual machine.
 */
public interface VirtualMachine extends Service {

}
