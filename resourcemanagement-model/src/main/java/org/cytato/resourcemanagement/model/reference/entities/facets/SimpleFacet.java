package org.cytato.resourcemanagement.model.reference.entities.facets;

import org.cytato.informationsystem.model.reference.entities.Facet;

/**
 * A facet with no declared property.
 */
public interface SimpleFacet extends Facet {

}
