/*
 * Stand-in for the information system's Type: the definition of a type, here only its name.
 */
package org.cytato.informationsystem.types.reference;

public interface Type {

	public String getName();

}
