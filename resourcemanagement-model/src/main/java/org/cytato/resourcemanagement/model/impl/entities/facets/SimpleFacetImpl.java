/*
 * Registered as "SimpleFacet". It adds nothing to FacetImpl beyond the JSON type name, so its
 * serialized form matches a plain facet.
 */
package org.cytato.resourcemanagement.model.impl.entities.facets;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.informationsystem.model.impl.entities.FacetImpl;
import org.cytato.resourcemanagement.model.reference.entities.facets.SimpleFacet;

@JsonTypeName("SimpleFacet")
public class SimpleFacetImpl extends FacetImpl implements SimpleFacet {

	private static final long serialVersionUID = 3217017583429546546L;
	
}
