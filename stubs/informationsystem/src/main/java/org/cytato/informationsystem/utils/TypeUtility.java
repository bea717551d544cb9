/*
 * Stand-in for the information system's TypeUtility.
 */
package org.cytato.informationsystem.utils;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;

public class TypeUtility {

	/**
	 * The name in the class's JsonTypeName, else its simple name (the interfaces of the model
	 * bear the names of their types).
	 */
	public static String getTypeName(Class<?> clz) {
		JsonTypeName jsonTypeName = clz.getAnnotation(JsonTypeName.class);
		return jsonTypeName != null ? jsonTypeName.value() : clz.getSimpleName();
	}

}
