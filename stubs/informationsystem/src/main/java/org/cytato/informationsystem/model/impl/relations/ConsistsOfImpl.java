/*
 * Stand-in for the information system's ConsistsOfImpl.
 */
package org.cytato.informationsystem.model.impl.relations;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.informationsystem.model.reference.entities.Facet;
import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.model.reference.properties.PropagationConstraint;
import org.cytato.informationsystem.model.reference.relations.ConsistsOf;

@JsonTypeName("ConsistsOf")
public class ConsistsOfImpl<S extends Resource, T extends Facet> extends RelationImpl<S, T> implements ConsistsOf<S, T> {

	protected ConsistsOfImpl() {
	}

	public ConsistsOfImpl(S source, T target, PropagationConstraint propagationConstraint) {
		super(source, target, propagationConstraint);
	}

}
