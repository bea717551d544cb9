/*
 * Registered as "ConfigurationTemplate". It adds nothing to CytaToResourceImpl, and
 * ConfigurationImpl builds on it under its own type name.
 */
package org.cytato.resourcemanagement.model.impl.entities.resources;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.resourcemanagement.model.reference.entities.resources.ConfigurationTemplate;

@JsonTypeName("ConfigurationTemplate")
public class ConfigurationTemplateImpl extends CytaToResourceImpl implements ConfigurationTemplate {

	private static final long serialVersionUID = 7118678229898232442L;
	
}
