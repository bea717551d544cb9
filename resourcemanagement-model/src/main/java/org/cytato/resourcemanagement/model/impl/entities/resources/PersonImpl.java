/*
 * Registered as "Person". It is a concrete ActorImpl subtype and carries only the state it
 * inherits.
 */
package org.cytato.resourcemanagement.model.impl.entities.resources;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.resourcemanagement.model.reference.entities.resources.Person;

@JsonTypeName("Person")
public class PersonImpl extends ActorImpl implements Person {

	private static final long serialVersionUID = 8490450905022409272L;
	
}
