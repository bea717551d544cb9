/*
 * Registered as "RunningPlugin". It extends EServiceImpl, so it is serialized as an EService
 * subtype with no extra fields.
 */
package org.cytato.resourcemanagement.model.impl.entities.resources;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.resourcemanagement.model.reference.entities.resources.RunningPlugin;

@JsonTypeName("RunningPlugin")
public class RunningPluginImpl extends EServiceImpl implements RunningPlugin {

	private static final long serialVersionUID = 7954507291742946502L;

}
