/*
 * Registered as "VirtualMachine". It is a concrete ServiceImpl subtype that adds no fields beyond
 * those it inherits.
 */
package org.cytato.resourcemanagement.model.impl.entities.resources;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.resourcemanagement.model.reference.entities.resources.VirtualMachine;

@JsonTypeName("VirtualMachine")
public class VirtualMachineImpl extends ServiceImpl implements VirtualMachine {

	private static final long serialVersionUID = 4432884828103841956L;
	
}
