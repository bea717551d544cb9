/*
 * Stand-in for the information system's PropertyDefinition: the name, type, obligation and
 * pattern of a property.
 */
package org.cytato.informationsystem.types.reference.properties;

public class PropertyDefinition {

	protected String name;
	protected String type;
	protected boolean mandatory;
	protected String regexp;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	public String getRegexp() {
		return regexp;
	}

	public void setRegexp(String regexp) {
		this.regexp = regexp;
	}

}
