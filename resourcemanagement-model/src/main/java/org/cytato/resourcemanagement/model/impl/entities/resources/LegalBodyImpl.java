/*
 * Registered as "LegalBody". It is a concrete ActorImpl subtype and carries only the state it
 * inherits.
 */
package org.cytato.resourcemanagement.model.impl.entities.resources;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.resourcemanagement.model.reference.entities.resources.LegalBody;

@JsonTypeName("LegalBody")
public class LegalBodyImpl extends ActorImpl implements LegalBody {

	private static final long serialVersionUID = 6879797086260765029L;
	
}
