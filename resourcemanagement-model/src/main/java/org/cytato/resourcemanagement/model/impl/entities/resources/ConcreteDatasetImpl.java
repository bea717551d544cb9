/*
 * Registered as "ConcreteDataset". It keeps DatasetImpl's state unchanged and only gives the
 * subtype its own JSON type name.
 */
package org.cytato.resourcemanagement.model.impl.entities.resources;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.resourcemanagement.model.reference.entities.resources.ConcreteDataset;

@JsonTypeName("ConcreteDataset")
public class ConcreteDatasetImpl extends DatasetImpl implements ConcreteDataset {

	private static final long serialVersionUID = 5183624758026295787L;
	
}
