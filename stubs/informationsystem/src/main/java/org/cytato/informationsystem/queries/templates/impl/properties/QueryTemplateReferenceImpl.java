/*
 * Stand-in for the information system's QueryTemplateReferenceImpl.
 */
package org.cytato.informationsystem.queries.templates.impl.properties;

import java.util.LinkedHashMap;
import java.util.Map;

import org.cytato.informationsystem.queries.templates.reference.properties.QueryTemplateReference;

public class QueryTemplateReferenceImpl implements QueryTemplateReference {

	protected String name;
	protected Map<String, Object> variables = new LinkedHashMap<>();

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Map<String, Object> getVariables() {
		return variables;
	}

	@Override
	public void addVariable(String name, Object value) {
		variables.put(name, value);
	}

	@Override
	public String toString() {
		return name + variables;
	}

}
