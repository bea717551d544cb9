/*
 * Registered as "Software". It adds nothing to CytaToResourceImpl, and PluginImpl extends it under
 * its own type name.
 */
package org.cytato.resourcemanagement.model.impl.entities.resources;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.resourcemanagement.model.reference.entities.resources.Software;

@JsonTypeName("Software")
public class SoftwareImpl extends CytaToResourceImpl implements Software {

	private static final long serialVersionUID = 190088853237846140L;
	
}
