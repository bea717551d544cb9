package org.cytato.resourcemanagement.model.reference.entities.facets;

import org.cytato.informationsystem.model.reference.entities.Facet;

/**
 * A facet of a Configuration.
 */
public interface ConfigurationFacet extends Facet {

}
