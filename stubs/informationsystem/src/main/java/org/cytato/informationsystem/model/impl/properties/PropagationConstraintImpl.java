/*
 * Stand-in for the information system's PropagationConstraintImpl.
 */
package org.cytato.informationsystem.model.impl.properties;

import org.cytato.informationsystem.model.reference.properties.PropagationConstraint;

public class PropagationConstraintImpl implements PropagationConstraint {

	protected AddConstraint addConstraint;
	protected RemoveConstraint removeConstraint;
	protected DeleteConstraint deleteConstraint;

	@Override
	public AddConstraint getAddConstraint() {
		return addConstraint;
	}

	@Override
	public void setAddConstraint(AddConstraint addConstraint) {
		this.addConstraint = addConstraint;
	}

	@Override
	public RemoveConstraint getRemoveConstraint() {
		return removeConstraint;
	}

	@Override
	public void setRemoveConstraint(RemoveConstraint removeConstraint) {
		this.removeConstraint = removeConstraint;
	}

	@Override
	public DeleteConstraint getDeleteConstraint() {
		return deleteConstraint;
	}

	@Override
	public void setDeleteConstraint(DeleteConstraint deleteConstraint) {
		this.deleteConstraint = deleteConstraint;
	}

}
