/*
 * Exercises reading and adding through the analysers against the registry test data, using fixed
 * context and resource IDs. add builds a VirtualService request from raw JSON pieces and runs it
 * through the factory's analyser in a chosen context, and status turns a failed add into its HTTP
 * status. The tests check the read tree, a successful add and what the registry then holds, and
 * the 500 and 400 answers for bad related resources, bad new instances and missing secrets.
 */
package org.cytato.resourcemanagement.analyser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.ws.rs.InternalServerErrorException;
import jakarta.ws.rs.WebApplicationException;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.cytato.common.security.secrets.Secret;
import org.cytato.informationsystem.base.reference.IdentifiableElement;
import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.model.reference.relations.IsRelatedTo;
import org.cytato.informationsystem.resourceregistry.api.rest.SharingPath.SharingOperation;
import org.cytato.informationsystem.resourceregistry.client.ResourceRegistryClient;
import org.cytato.informationsystem.resourceregistry.client.ResourceRegistryClientFactory;
import org.cytato.informationsystem.resourceregistry.publisher.ResourceRegistryPublisherFactory;
import org.cytato.informationsystem.serialization.ElementMapper;
import org.cytato.resourcemanagement.model.impl.entities.facets.ConfigurationFacetImpl;
import org.cytato.resourcemanagement.model.impl.entities.facets.SimpleFacetImpl;
import org.cytato.resourcemanagement.model.reference.entities.facets.TemplateFacet;
import org.cytato.resourcemanagement.model.reference.entities.resources.Configuration;
import org.cytato.resourcemanagement.model.reference.entities.resources.VirtualService;
import org.cytato.resourcemanagement.model.reference.relations.isrelatedto.IsCustomizedBy;
import org.cytato.resourcemanagement.model.reference.relations.isrelatedto.IsDerivationOf;
import org.cytato.resourcemanagement.resource.Instance;
import org.cytato.resourcemanagement.utils.TargetContext;
import org.junit.jupiter.api.Test;

/**
 * Runs on the registry data in src/test/resources: a VirtualService in the first context points,
 * with add propagate, at a ConfigurationTemplate; a HostingNode, in the first context too, has no
 * related resources.
 */
public class InstanceAnalyserTest {

	/**
	 * Fixed IDs, so the tests can name the contexts and resources of the test data.
	 */
	static final UUID SOURCE_CONTEXT = UUID.fromString("c0000000-0000-0000-0000-000000000001");
	static final UUID TARGET_CONTEXT = UUID.fromString("c0000000-0000-0000-0000-000000000002");
	static final UUID SERVICE = UUID.fromString("a0000000-0000-0000-0000-000000000001");
	static final UUID TEMPLATE = UUID.fromString("a0000000-0000-0000-0000-000000000002");
	static final UUID HOST = UUID.fromString("a0000000-0000-0000-0000-000000000003");

	/**
	 * The %s takes the JSON of the offered new instances, joined by commas, so each test formats
	 * in its own facets.
	 */
	static final String TEMPLATE_REQUEST = "{\"type\":\"ConfigurationTemplate\",\"id\":\"" + TEMPLATE
			+ "\",\"newInstances\":[%s]}";

	protected static ResourceRegistryClient client = ResourceRegistryClientFactory.create();

	/**
	 * Adds the VirtualService with the given mandatory related resources, as the webapp does.
	 */
	protected static Instance add(UUID context, String... mandatoryRelatedResources) throws Exception {
		// The related resources are already JSON strings, so they are joined into the array as
		// they are; no arguments give an empty array.
		String request = "{\"type\":\"VirtualService\",\"id\":\"" + SERVICE + "\",\"mandatoryRelatedResources\":["
				+ String.join(",", mandatoryRelatedResources) + "]}";
		Instance instance = ElementMapper.getObjectMapper().readValue(request, Instance.class);
		InstanceAnalyser<Resource, Instance> analyser = InstanceAnalyserFactory.getInstanceAnalyser(instance.getType(),
				instance.getID());
		// Instance and target context are set on the analyser before add is called.
		analyser.setInstance(instance);
		analyser.setTargetContext(new TargetContext(context));
		return analyser.add();
	}

	protected static String simpleFacet(String name) {
		return "{\"type\":\"SimpleFacet\",\"name\":\"" + name + "\"}";
	}

	/**
	 * Fails the test if add succeeds; otherwise returns the status of the response carried by the
	 * exception.
	 */
	protected static int status(UUID context, String... mandatoryRelatedResources) {
		return assertThrows(WebApplicationException.class, () -> add(context, mandatoryRelatedResources))
				.getResponse().getStatus();
	}

	/**
	 * A set of IDs, so the checks ignore order and duplicates.
	 */
	protected static Set<UUID> ids(List<? extends IdentifiableElement> elements) {
		return elements.stream().map(IdentifiableElement::getID).collect(Collectors.toSet());
	}

	@Test
	public void readToAddHoldsTheTemplateAndCopiesOfItsTemplateFacets() throws Exception {
		// The ADD read gives the tree a caller must fill in before adding the service.
		Instance read = InstanceAnalyserFactory.getInstanceAnalyser("VirtualService", SERVICE)
				.read(SharingOperation.ADD);

		assertEquals(SERVICE, read.getID());
		assertEquals(1, read.getMandatoryRelatedResources().size());
		Instance template = read.getMandatoryRelatedResources().iterator().next();
		assertEquals("ConfigurationTemplate", template.getType());
		assertEquals(TEMPLATE, template.getID());
		assertEquals(1, template.getNewInstances().size());
		TemplateFacet templateFacet = assertInstanceOf(TemplateFacet.class, template.getNewInstances().get(0));
		// The facet carries no ID, matching a copy rather than the stored facet.
		assertNull(templateFacet.getID());
		assertEquals("SimpleFacet", templateFacet.getTargetType());
	}

	@Test
	public void addPutsTheServiceInTheContextAndCreatesItsConfiguration() throws Exception {
		// One SimpleFacet named "web" meets the template, so this add is expected to succeed.
		Instance added = add(TARGET_CONTEXT, String.format(TEMPLATE_REQUEST, simpleFacet("web")));

		assertEquals(SERVICE, added.getID());
		// containsAll, not equality: the added elements may hold more than these two resources.
		assertTrue(ids(added.getAddedElements()).containsAll(Set.of(SERVICE, TEMPLATE)));
		Instance template = added.getMandatoryRelatedResources().iterator().next();
		assertEquals(TEMPLATE, template.getID());
		// the validated configuration and relation, then what the registry created of them
		Configuration configuration = assertInstanceOf(Configuration.class, template.getNewInstances().get(2));
		// The offered facet's name survives into the created Configuration, next to exactly one
		// ConfigurationFacet.
		assertEquals("web", configuration.getFacets(SimpleFacetImpl.class).get(0).getAdditionalProperties().get("name"));
		assertEquals(1, configuration.getFacets(ConfigurationFacetImpl.class).size());
		IsRelatedTo<?, ?> derivation = configuration.getIsRelatedTo().get(0);
		assertInstanceOf(IsDerivationOf.class, derivation);
		assertEquals(TEMPLATE, derivation.getTarget().getID());
		// created in the target context: adding it there again adds nothing
		assertEquals(List.of(), ResourceRegistryPublisherFactory.create().addResourceToContext("Configuration",
				configuration.getID(), TARGET_CONTEXT, true));
		// In the source context the same call returns the Configuration, showing it was not there
		// before.
		assertTrue(ids(ResourceRegistryPublisherFactory.create().addResourceToContext("Configuration",
				configuration.getID(), SOURCE_CONTEXT, true)).contains(configuration.getID()));
		List<IsRelatedTo<? extends Resource, ? extends Resource>> relations = client
				.getInstance(VirtualService.class, SERVICE).getIsRelatedTo();
		// The last relation of the stored service must be the IsCustomizedBy that points at the
		// new Configuration.
		IsRelatedTo<?, ?> customization = relations.get(relations.size() - 1);
		assertInstanceOf(IsCustomizedBy.class, customization);
		assertEquals(configuration.getID(), customization.getTarget().getID());
		// An empty answer shows the service itself is already in the target context.
		assertEquals(List.of(), ResourceRegistryPublisherFactory.create().addResourceToContext("VirtualService",
				SERVICE, TARGET_CONTEXT, true));
	}

	@Test
	public void mandatoryRelatedResourcesMustBeTheExpectedOnes() {
		// No mandatory related resource at all, and an extra ConfigurationTemplate with a random
		// ID, both give 500.
		assertEquals(500, status(TARGET_CONTEXT));
		assertEquals(500, status(TARGET_CONTEXT, String.format(TEMPLATE_REQUEST, simpleFacet("web")),
				"{\"type\":\"ConfigurationTemplate\",\"id\":\"" + UUID.randomUUID() + "\"}"));
	}

	@Test
	public void newInstancesMustMeetTheTemplateFacets() {
		// A facet named "Web1" instead of "web", a ConfigurationFacet instead of a SimpleFacet,
		// and two SimpleFacets against the template's single one each give 400.
		assertEquals(400, status(TARGET_CONTEXT, String.format(TEMPLATE_REQUEST, simpleFacet("Web1"))));
		assertEquals(400, status(TARGET_CONTEXT,
				String.format(TEMPLATE_REQUEST, "{\"type\":\"ConfigurationFacet\",\"name\":\"web\"}")));
		assertEquals(400, status(TARGET_CONTEXT,
				String.format(TEMPLATE_REQUEST, simpleFacet("web") + "," + simpleFacet("api"))));
	}

	@Test
	public void targetContextWithoutSecretFails() throws Exception {
		// A random, unknown target context gives 500.
		assertEquals(500, status(UUID.randomUUID(), String.format(TEMPLATE_REQUEST, simpleFacet("web"))));

		// a known context whose secret is not given: the resource is not added to it
		InstanceAnalyser<Resource, Instance> analyser = InstanceAnalyserFactory.getInstanceAnalyser("HostingNode", HOST);
		analyser.setInstance(ElementMapper.getObjectMapper()
				.readValue("{\"type\":\"HostingNode\",\"id\":\"" + HOST + "\"}", Instance.class));
		// An anonymous subclass whose getSecret returns null, so only the missing secret differs
		// from a valid context.
		analyser.setTargetContext(new TargetContext(TARGET_CONTEXT) {
			@Override
			public Secret getSecret() {
				return null;
			}
		});
		assertThrows(InternalServerErrorException.class, analyser::add);
		// Adding the host afterwards returns it, so the failed add left it outside the target
		// context.
		assertEquals(Set.of(HOST), ids(ResourceRegistryPublisherFactory.create().addResourceToContext("HostingNode",
				HOST, TARGET_CONTEXT, true)));
	}

}
