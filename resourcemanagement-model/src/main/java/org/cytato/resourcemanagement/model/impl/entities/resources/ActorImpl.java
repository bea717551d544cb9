/*
 * Registered as "Actor". It is abstract and adds no fields, so only subclasses such as PersonImpl
 * and LegalBodyImpl can be created.
 */
package org.cytato.resourcemanagement.model.impl.entities.resources;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.resourcemanagement.model.reference.entities.resources.Actor;

@JsonTypeName("Actor")
public abstract class ActorImpl extends CytaToResourceImpl implements Actor {
	
	private static final long serialVersionUID = -7959825469925979101L;
	
}
