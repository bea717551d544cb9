package org.cytato.resourcemanagement.model.impl.entities.resources;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.resourcemanagement.model.reference.entities.resources.Schema;

/**
 * Registered as "Schema". It adds nothing to CytaToResourceImpl beyond the type.
 */
@JsonTypeName("Schema")
public class SchemaImpl extends CytaToResourceImpl implements Schema {

	private static final long serialVersionUID = -2667306128901183874L;
	
}
