/*
 * Stand-in for the information system's ERElement: an entity or a relation.
 */
package org.cytato.informationsystem.model.reference;

import org.cytato.informationsystem.base.reference.IdentifiableElement;

public interface ERElement extends IdentifiableElement {

}
