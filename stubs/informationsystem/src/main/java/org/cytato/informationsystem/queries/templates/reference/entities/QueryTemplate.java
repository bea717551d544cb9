/*
 * Stand-in for the information system's QueryTemplate: a JSON query stored by name, whose
 * "$variable" strings are filled when it runs.
 */
package org.cytato.informationsystem.queries.templates.reference.entities;

import org.cytato.com.fasterxml.jackson.databind.JsonNode;
import org.cytato.informationsystem.base.reference.IdentifiableElement;

public interface QueryTemplate extends IdentifiableElement {

	public String getName();

	public JsonNode getTemplate();

}
