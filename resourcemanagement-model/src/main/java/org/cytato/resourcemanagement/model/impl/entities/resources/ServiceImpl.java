/*
 * Registered as "Service". It is abstract, so only its subclasses, such as EServiceImpl,
 * HostingNodeImpl or VirtualMachineImpl, can be created.
 */
package org.cytato.resourcemanagement.model.impl.entities.resources;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.resourcemanagement.model.reference.entities.resources.Service;

@JsonTypeName("Service")
public abstract class ServiceImpl extends CytaToResourceImpl implements Service {

	private static final long serialVersionUID = -6020679647779327575L;
	
}
