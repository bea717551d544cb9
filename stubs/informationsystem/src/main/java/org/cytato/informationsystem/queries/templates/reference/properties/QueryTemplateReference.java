/*
 * Stand-in for the information system's QueryTemplateReference: the name of a query template and
 * the values of its variables.
 */
package org.cytato.informationsystem.queries.templates.reference.properties;

import java.util.Map;

public interface QueryTemplateReference {

	public String getName();

	public void setName(String name);

	public Map<String, Object> getVariables();

	public void addVariable(String name, Object value);

}
