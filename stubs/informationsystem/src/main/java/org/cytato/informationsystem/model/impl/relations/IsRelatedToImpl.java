/*
 * Stand-in for the information system's IsRelatedToImpl.
 */
package org.cytato.informationsystem.model.impl.relations;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.model.reference.properties.PropagationConstraint;
import org.cytato.informationsystem.model.reference.relations.IsRelatedTo;

@JsonTypeName("IsRelatedTo")
public class IsRelatedToImpl<S extends Resource, T extends Resource> extends RelationImpl<S, T> implements IsRelatedTo<S, T> {

	protected IsRelatedToImpl() {
	}

	public IsRelatedToImpl(S source, T target, PropagationConstraint propagationConstraint) {
		super(source, target, propagationConstraint);
	}

}
