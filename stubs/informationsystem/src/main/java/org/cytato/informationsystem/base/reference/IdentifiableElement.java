/*
 * Stand-in for the information system's IdentifiableElement: every element carries an ID and is
 * written to JSON with a "type" property naming its type.
 */
package org.cytato.informationsystem.base.reference;

import java.util.UUID;

import org.cytato.com.fasterxml.jackson.annotation.JsonIgnore;
import org.cytato.com.fasterxml.jackson.annotation.JsonTypeInfo;
import org.cytato.informationsystem.utils.TypeUtility;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
public interface IdentifiableElement {

	public UUID getID();

	public void setID(UUID uuid);

	/**
	 * The name of the element's type, the one written in its "type" property.
	 */
	@JsonIgnore
	public default String getTypeName() {
		return TypeUtility.getTypeName(getClass());
	}

}
