/*
 * Stand-in for the information system's ConsistsOf: a resource holding a facet.
 */
package org.cytato.informationsystem.model.reference.relations;

import org.cytato.informationsystem.model.reference.entities.Facet;
import org.cytato.informationsystem.model.reference.entities.Resource;

public interface ConsistsOf<S extends Resource, T extends Facet> extends Relation<S, T> {

}
