/*
 * Stand-in for the information system's RelationImpl. The source is written without its own
 * relations, so a resource and the relations it holds don't loop in JSON.
 */
package org.cytato.informationsystem.model.impl.relations;

import org.cytato.com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import org.cytato.informationsystem.base.impl.IdentifiableElementImpl;
import org.cytato.informationsystem.model.reference.ERElement;
import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.model.reference.properties.PropagationConstraint;
import org.cytato.informationsystem.model.reference.relations.Relation;

public abstract class RelationImpl<S extends Resource, T extends ERElement> extends IdentifiableElementImpl
		implements Relation<S, T> {

	protected S source;
	protected T target;
	protected PropagationConstraint propagationConstraint;

	protected RelationImpl() {
	}

	protected RelationImpl(S source, T target, PropagationConstraint propagationConstraint) {
		this.source = source;
		this.target = target;
		this.propagationConstraint = propagationConstraint;
	}

	@Override
	@JsonIgnoreProperties({ "consistsOf", "isRelatedTo" })
	public S getSource() {
		return source;
	}

	@Override
	public void setSource(S source) {
		this.source = source;
	}

	@Override
	public T getTarget() {
		return target;
	}

	public void setTarget(T target) {
		this.target = target;
	}

	@Override
	public PropagationConstraint getPropagationConstraint() {
		return propagationConstraint;
	}

	public void setPropagationConstraint(PropagationConstraint propagationConstraint) {
		this.propagationConstraint = propagationConstraint;
	}

}
