/*
 * Stand-in for the information system's ObjectNodeValidator: it checks a JSON object against
 * property definitions.
 */
package org.cytato.informationsystem.types.impl.validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import org.cytato.com.fasterxml.jackson.databind.JsonNode;
import org.cytato.com.fasterxml.jackson.databind.node.ObjectNode;
import org.cytato.informationsystem.types.reference.properties.PropertyDefinition;

public class ObjectNodeValidator {

	protected final ObjectNode node;
	protected final Collection<PropertyDefinition> propertyDefinitions;
	protected final ValidatorReport validatorReport = new ValidatorReport();

	public ObjectNodeValidator(ObjectNode node, Collection<PropertyDefinition> propertyDefinitions) {
		this.node = node;
		this.propertyDefinitions = propertyDefinitions;
	}

	/**
	 * False when a mandatory property is missing, a value is of another type, or a string misses
	 * the regexp; the report then holds an error for each.
	 */
	public boolean validate() {
		for (PropertyDefinition propertyDefinition : propertyDefinitions) {
			JsonNode value = node.get(propertyDefinition.getName());
			String regexp = propertyDefinition.getRegexp();
			if (value == null || value.isNull()) {
				if (propertyDefinition.isMandatory()) {
					addError(propertyDefinition, "is mandatory");
				}
			} else if (!hasType(value, propertyDefinition.getType())) {
				addError(propertyDefinition, "is not a " + propertyDefinition.getType());
			} else if (value.isTextual() && regexp != null && !Pattern.matches(regexp, value.asText())) {
				addError(propertyDefinition, "does not match " + regexp);
			}
		}
		return validatorReport.errors.isEmpty();
	}

	protected static boolean hasType(JsonNode value, String type) {
		switch (String.valueOf(type)) {
		case "String":
			return value.isTextual();
		case "Boolean":
			return value.isBoolean();
		case "Integer":
		case "Long":
			return value.isIntegralNumber();
		case "Float":
		case "Double":
			return value.isNumber();
		default:
			return true;
		}
	}

	protected void addError(PropertyDefinition propertyDefinition, String error) {
		validatorReport.errors.add(propertyDefinition.getName() + " " + error);
	}

	public ValidatorReport getValidatorReport() {
		return validatorReport;
	}

	public static class ValidatorReport {

		protected final List<String> errors = new ArrayList<>();

		public List<String> getErrors() {
			return errors;
		}

	}

}
