/*
 * Stand-in for the information system's ResourceImpl. Its JSON always has the "consistsOf" and
 * "isRelatedTo" arrays.
 */
package org.cytato.informationsystem.model.impl.entities;

import java.util.ArrayList;
import java.util.List;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.informationsystem.base.impl.IdentifiableElementImpl;
import org.cytato.informationsystem.model.impl.relations.ConsistsOfImpl;
import org.cytato.informationsystem.model.reference.entities.Facet;
import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.model.reference.relations.ConsistsOf;
import org.cytato.informationsystem.model.reference.relations.IsRelatedTo;

@JsonTypeName("Resource")
public class ResourceImpl extends IdentifiableElementImpl implements Resource {

	protected List<ConsistsOf<? extends Resource, ? extends Facet>> consistsOf = new ArrayList<>();

	protected List<IsRelatedTo<? extends Resource, ? extends Resource>> isRelatedTo = new ArrayList<>();

	@Override
	public List<ConsistsOf<? extends Resource, ? extends Facet>> getConsistsOf() {
		return consistsOf;
	}

	@Override
	public List<IsRelatedTo<? extends Resource, ? extends Resource>> getIsRelatedTo() {
		return isRelatedTo;
	}

	@Override
	public <F extends Facet> List<F> getFacets(Class<F> clz) {
		List<F> facets = new ArrayList<>();
		for (ConsistsOf<? extends Resource, ? extends Facet> co : consistsOf) {
			if (clz.isInstance(co.getTarget())) {
				facets.add(clz.cast(co.getTarget()));
			}
		}
		return facets;
	}

	@Override
	public void addFacet(ConsistsOf<? extends Resource, ? extends Facet> consistsOf) {
		this.consistsOf.add(consistsOf);
	}

	@Override
	public void addFacet(Facet facet) {
		addFacet(new ConsistsOfImpl<Resource, Facet>(this, facet, null));
	}

	@Override
	public void attachResource(IsRelatedTo<? extends Resource, ? extends Resource> isRelatedTo) {
		this.isRelatedTo.add(isRelatedTo);
	}

}
