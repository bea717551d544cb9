/*
 * Registered as "Configuration". It extends ConfigurationTemplateImpl, so a configuration is also
 * a template, and it adds no state of its own.
 */
package org.cytato.resourcemanagement.model.impl.entities.resources;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.resourcemanagement.model.reference.entities.resources.Configuration;

@JsonTypeName("Configuration")
public class ConfigurationImpl extends ConfigurationTemplateImpl implements Configuration {

	private static final long serialVersionUID = -5517329395666754079L;
	
}
