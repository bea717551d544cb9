/*
 * Stand-in for the information system's IdentifiableElementImpl: the ID that every element keeps.
 */
package org.cytato.informationsystem.base.impl;

import java.util.UUID;

import org.cytato.informationsystem.base.reference.IdentifiableElement;

public abstract class IdentifiableElementImpl implements IdentifiableElement {

	protected UUID uuid;

	@Override
	public UUID getID() {
		return uuid;
	}

	@Override
	public void setID(UUID uuid) {
		this.uuid = uuid;
	}

}
