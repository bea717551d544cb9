/*
 * Stand-in for the information system's AccessType: the kinds of elements, each with its base
 * interface.
 */
package org.cytato.informationsystem.base.reference;

import org.cytato.informationsystem.model.reference.entities.Facet;
import org.cytato.informationsystem.model.reference.entities.Resource;

public enum AccessType {

	RESOURCE(Resource.class), FACET(Facet.class);

	private final Class<?> typeClass;

	private AccessType(Class<?> typeClass) {
		this.typeClass = typeClass;
	}

	/**
	 * The kind the class belongs to, or null when it belongs to none.
	 */
	public static AccessType getAccessType(Class<?> clz) {
		for (AccessType accessType : values()) {
			if (accessType.typeClass.isAssignableFrom(clz)) {
				return accessType;
			}
		}
		return null;
	}

}
