/*
 * Stand-in for the information system's PropagationConstraint: what a relation does to its
 * target when its source is added to a context, removed from one or deleted.
 */
package org.cytato.informationsystem.model.reference.properties;

import org.cytato.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import org.cytato.informationsystem.model.impl.properties.PropagationConstraintImpl;

@JsonDeserialize(as = PropagationConstraintImpl.class)
public interface PropagationConstraint {

	public enum AddConstraint {
		propagate, unpropagate
	}

	public enum RemoveConstraint {
		cascade, cascadeWhenOrphan, keep
	}

	public enum DeleteConstraint {
		cascade, cascadeWhenOrphan, keep
	}

	public AddConstraint getAddConstraint();

	public void setAddConstraint(AddConstraint addConstraint);

	public RemoveConstraint getRemoveConstraint();

	public void setRemoveConstraint(RemoveConstraint removeConstraint);

	public DeleteConstraint getDeleteConstraint();

	public void setDeleteConstraint(DeleteConstraint deleteConstraint);

}
