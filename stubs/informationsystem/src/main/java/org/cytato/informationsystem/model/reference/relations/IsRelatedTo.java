/*
 * Stand-in for the information system's IsRelatedTo: a resource pointing at another one.
 */
package org.cytato.informationsystem.model.reference.relations;

import org.cytato.informationsystem.model.reference.entities.Resource;

public interface IsRelatedTo<S extends Resource, T extends Resource> extends Relation<S, T> {

}
