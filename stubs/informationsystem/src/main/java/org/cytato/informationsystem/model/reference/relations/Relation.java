/*
 * Stand-in for the information system's Relation: from a source resource to a target.
 */
package org.cytato.informationsystem.model.reference.relations;

import org.cytato.informationsystem.model.reference.ERElement;
import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.model.reference.properties.PropagationConstraint;

public interface Relation<S extends Resource, T extends ERElement> extends ERElement {

	public S getSource();

	public void setSource(S source);

	public T getTarget();

	public PropagationConstraint getPropagationConstraint();

}
