/*
 * Registered as "Plugin". It extends SoftwareImpl, so a plugin is also software, and it adds no
 * state.
 */
package org.cytato.resourcemanagement.model.impl.entities.resources;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.resourcemanagement.model.reference.entities.resources.Plugin;

@JsonTypeName("Plugin")
public class PluginImpl extends SoftwareImpl implements Plugin {

	private static final long serialVersionUID = 8531011342130252545L;
	
}
