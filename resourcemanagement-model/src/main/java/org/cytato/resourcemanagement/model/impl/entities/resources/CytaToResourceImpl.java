package org.cytato.resourcemanagement.model.impl.entities.resources;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.informationsystem.model.impl.entities.ResourceImpl;
import org.cytato.resourcemanagement.model.reference.entities.resources.CytaToResource;

/**
 * Abstract base of every resource of this model, registered as "CytaToResource".
 */
@JsonTypeName("CytaToResource")
public abstract class CytaToResourceImpl extends ResourceImpl implements CytaToResource {

	private static final long serialVersionUID = 2946165391874236425L;

}
