/*
 * Registered as "Dataset". It adds no state to CytaToResourceImpl, and ConcreteDatasetImpl extends
 * it under a separate type name.
 */
package org.cytato.resourcemanagement.model.impl.entities.resources;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.resourcemanagement.model.reference.entities.resources.Dataset;

@JsonTypeName("Dataset")
public class DatasetImpl extends CytaToResourceImpl implements Dataset {

	private static final long serialVersionUID = -8344300098282501665L;
	
}
