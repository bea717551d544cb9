/*
 * Stand-in for the information system's Resource: facets joined by ConsistsOf relations, and
 * IsRelatedTo relations to other resources.
 */
package org.cytato.informationsystem.model.reference.entities;

import java.util.List;

import org.cytato.informationsystem.model.reference.ERElement;
import org.cytato.informationsystem.model.reference.relations.ConsistsOf;
import org.cytato.informationsystem.model.reference.relations.IsRelatedTo;

public interface Resource extends ERElement {

	public List<ConsistsOf<? extends Resource, ? extends Facet>> getConsistsOf();

	public List<IsRelatedTo<? extends Resource, ? extends Resource>> getIsRelatedTo();

	/**
	 * The facets of the given class, in the order of their ConsistsOf relations.
	 */
	public <F extends Facet> List<F> getFacets(Class<F> clz);

	public void addFacet(ConsistsOf<? extends Resource, ? extends Facet> consistsOf);

	public void addFacet(Facet facet);

	public void attachResource(IsRelatedTo<? extends Resource, ? extends Resource> isRelatedTo);

}
