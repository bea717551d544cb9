/*
 * Checks that the "type" property written by ElementMapper picks the concrete Impl class when
 * reading. The first test round-trips a Configuration with two facets through marshal and
 * unmarshal, checking the ID, the facet order and an undeclared facet property; the second reads a
 * JSON array and expects a different Impl for each element.
 */
package org.cytato.resourcemanagement.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.cytato.informationsystem.model.reference.entities.Facet;
import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.serialization.ElementMapper;
import org.cytato.resourcemanagement.model.impl.entities.facets.ConfigurationFacetImpl;
import org.cytato.resourcemanagement.model.impl.entities.facets.SimpleFacetImpl;
import org.cytato.resourcemanagement.model.impl.entities.resources.ConfigurationImpl;
import org.cytato.resourcemanagement.model.impl.entities.resources.HostingNodeImpl;
import org.cytato.resourcemanagement.model.impl.entities.resources.PersonImpl;
import org.cytato.resourcemanagement.model.impl.entities.resources.VirtualServiceImpl;
import org.cytato.resourcemanagement.model.reference.entities.resources.Configuration;
import org.junit.jupiter.api.Test;

public class ModelSerializationTest {

	@Test
	public void configurationKeepsItsTypeAndFacets() throws Exception {
		Configuration configuration = new ConfigurationImpl();
		// A set ID makes the equality check after the round trip meaningful; two unset IDs would
		// compare equal as null.
		configuration.setID(UUID.randomUUID());
		SimpleFacetImpl simpleFacet = new SimpleFacetImpl();
		// "name" is passed through setAdditionalProperty, so after reading it is looked up in
		// getAdditionalProperties.
		simpleFacet.setAdditionalProperty("name", "endpoint");
		configuration.addFacet(simpleFacet);
		// Facets are added in this order, and the index checks at 0 and 1 below rely on getFacets
		// keeping it.
		configuration.addFacet(new ConfigurationFacetImpl());

		String json = ElementMapper.marshal(configuration);
		assertTrue(json.contains("\"type\":\"Configuration\""), json);

		// Reading as the base Resource leaves the concrete class to be chosen from "type" alone.
		Resource read = ElementMapper.unmarshal(Resource.class, json);
		assertInstanceOf(ConfigurationImpl.class, read);
		assertEquals(configuration.getID(), read.getID());
		// Facet.class matches every facet, so both are expected back.
		List<Facet> facets = read.getFacets(Facet.class);
		assertEquals(2, facets.size());
		assertInstanceOf(SimpleFacetImpl.class, facets.get(0));
		assertEquals("endpoint", ((SimpleFacetImpl) facets.get(0)).getAdditionalProperties().get("name"));
		assertInstanceOf(ConfigurationFacetImpl.class, facets.get(1));
	}

	@Test
	public void listGivesEachResourceItsOwnImpl() throws Exception {
		// Each element carries only its "type"; no ID or facets are needed to pick the class.
		String json = "[{\"type\":\"VirtualService\"},{\"type\":\"HostingNode\"},{\"type\":\"Person\"}]";

		List<Resource> resources = ElementMapper.unmarshalList(Resource.class, json);

		assertInstanceOf(VirtualServiceImpl.class, resources.get(0));
		assertInstanceOf(HostingNodeImpl.class, resources.get(1));
		assertInstanceOf(PersonImpl.class, resources.get(2));
	}

}
