/*
 * Stand-in for the information system's Facet.
 */
package org.cytato.informationsystem.model.reference.entities;

import org.cytato.informationsystem.model.reference.ERElement;

public interface Facet extends ERElement {

}
