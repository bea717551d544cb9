/*
 * Registered as "ConfigurationFacet". It inherits all of its state and behaviour from FacetImpl
 * and only binds this JSON type name to the class.
 */
package org.cytato.resourcemanagement.model.impl.entities.facets;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.informationsystem.model.impl.entities.FacetImpl;
import org.cytato.resourcemanagement.model.reference.entities.facets.ConfigurationFacet;

@JsonTypeName("ConfigurationFacet")
public class ConfigurationFacetImpl extends FacetImpl implements ConfigurationFacet {

	private static final long serialVersionUID = 3217017583429546546L;
	
}
