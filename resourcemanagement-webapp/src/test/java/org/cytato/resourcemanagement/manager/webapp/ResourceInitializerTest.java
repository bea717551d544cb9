/*
 * Runs the webapp from ResourceInitializer in Jersey's test container and calls it over HTTP.
 * JUnit Jupiter does not run JerseyTest's own setup, so the BeforeEach and AfterEach hooks call
 * setUp and tearDown, which gives each test a freshly started application. The tests cover a
 * successful PUT on resource, a 404 for an unknown context and the polymorphic switch of the
 * schema endpoint.
 */
package org.cytato.resourcemanagement.manager.webapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.Application;
import jakarta.ws.rs.core.Response;

import java.util.UUID;

import org.cytato.com.fasterxml.jackson.databind.JsonNode;
import org.cytato.informationsystem.serialization.ElementMapper;
import org.glassfish.jersey.test.JerseyTest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the webapp in Jersey's in-memory container on the registry data in stubs/.
 */
public class ResourceInitializerTest extends JerseyTest {

	/**
	 * A VirtualService whose one mandatory related ConfigurationTemplate brings a new SimpleFacet
	 * named "web"; the IDs are fixed so the answer can be matched by id.
	 */
	static final String REQUEST = "{\"type\":\"VirtualService\",\"id\":\"a0000000-0000-0000-0000-000000000001\","
			+ "\"mandatoryRelatedResources\":[{\"type\":\"ConfigurationTemplate\","
			+ "\"id\":\"a0000000-0000-0000-0000-000000000002\",\"newInstances\":[{\"type\":\"SimpleFacet\",\"name\":\"web\"}]}]}";

	@Override
	protected Application configure() {
		return new ResourceInitializer();
	}

	@BeforeEach
	public void start() throws Exception {
		setUp();
	}

	@AfterEach
	public void stop() throws Exception {
		tearDown();
	}

	protected Response put(UUID context) {
		// Entity.json sends the body as application/json, the type the PUT endpoint consumes.
		return target("resource").queryParam("context", context).request().put(Entity.json(REQUEST));
	}

	@Test
	public void putResourceAnswersTheCreatedConfiguration() throws Exception {
		// This context UUID is expected to exist in the registry data; the random one in the next
		// test is not.
		Response response = put(UUID.fromString("c0000000-0000-0000-0000-000000000002"));

		assertEquals(200, response.getStatus());
		JsonNode added = ElementMapper.getObjectMapper().readTree(response.readEntity(String.class));
		assertEquals("a0000000-0000-0000-0000-000000000001", added.path("id").asText());
		// path never throws and yields a missing node instead, so a reply of another shape fails
		// at the assertions below; the created Configuration is expected at index 2 of
		// newInstances.
		JsonNode created = added.path("mandatoryRelatedResources").path(0).path("newInstances").path(2);
		assertEquals("Configuration", created.path("type").asText());
		// findValue searches the whole consistsOf subtree and returns the first "name" field,
		// wherever the facet nests it.
		assertEquals("web", created.path("consistsOf").findValue("name").asText());
	}

	@Test
	public void unknownContextIsNotFound() {
		// A random UUID is unknown to the registry, so the lookup fails and the exception mapper
		// answers 404.
		assertEquals(404, put(UUID.randomUUID()).getStatus());
	}

	@Test
	public void schemaListsPolymorphicAnalysersOnlyWhenAsked() throws Exception {
		JsonNode polymorphic = ElementMapper.getObjectMapper().readTree(target("context/schema/Configuration")
				.queryParam("polymorphic", true).request().post(Entity.text("")).readEntity(String.class));
		// Without the parameter, polymorphic defaults to false, and no analyser is expected to
		// handle Configuration as its exact type, hence the empty array.
		String exact = target("context/schema/Configuration").request().post(Entity.text("")).readEntity(String.class);

		assertEquals(1, polymorphic.size());
		assertEquals("ConfigurationTemplateAnalyser", polymorphic.path(0).path("name").asText());
		assertTrue(polymorphic.path(0).path("description").asText().endsWith("and all its derivated types"));
		assertEquals("[]", exact);
	}

}
