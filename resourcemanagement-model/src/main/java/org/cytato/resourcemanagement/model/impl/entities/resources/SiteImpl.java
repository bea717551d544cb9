package org.cytato.resourcemanagement.model.impl.entities.resources;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.resourcemanagement.model.reference.entities.resources.Site;

/**
 * Registered as "Site". It adds nothing to CytaToResourceImpl beyond the type.
 */
@JsonTypeName("Site")
public class SiteImpl extends CytaToResourceImpl implements Site {

	private static final long serialVersionUID = -6923303652448686159L;

}
