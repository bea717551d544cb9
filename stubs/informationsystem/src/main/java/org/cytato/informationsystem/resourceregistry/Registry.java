/*
 * Stand-in for the resource registry server: one registry in memory per JVM, behind the client,
 * the publisher and the query template client. At first use it loads the JSON file that the
 * system property "informationsystem.registry" names: {"contexts": [{"id", "name"}],
 * "resources": [a resource in JSON, with "contexts": the IDs of the contexts it is in],
 * "queryTemplates": [{"name", "template"}]}.
 */
package org.cytato.informationsystem.resourceregistry;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.cytato.com.fasterxml.jackson.databind.JsonNode;
import org.cytato.com.fasterxml.jackson.databind.ObjectMapper;
import org.cytato.com.fasterxml.jackson.databind.node.ArrayNode;
import org.cytato.com.fasterxml.jackson.databind.node.ObjectNode;
import org.cytato.com.fasterxml.jackson.databind.node.TextNode;
import org.cytato.common.security.AuthorizedTasks;
import org.cytato.common.security.secrets.Secret;
import org.cytato.informationsystem.base.reference.AccessType;
import org.cytato.informationsystem.contexts.impl.entities.ContextImpl;
import org.cytato.informationsystem.contexts.reference.entities.Context;
import org.cytato.informationsystem.model.reference.ERElement;
import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.model.reference.relations.IsRelatedTo;
import org.cytato.informationsystem.queries.templates.reference.entities.QueryTemplate;
import org.cytato.informationsystem.resourceregistry.api.exceptions.ResourceRegistryException;
import org.cytato.informationsystem.resourceregistry.client.ResourceRegistryClient;
import org.cytato.informationsystem.resourceregistry.publisher.ResourceRegistryPublisher;
import org.cytato.informationsystem.resourceregistry.queries.templates.ResourceRegistryQueryTemplateClient;
import org.cytato.informationsystem.serialization.ElementMapper;
import org.cytato.informationsystem.tree.Tree;
import org.cytato.informationsystem.types.knowledge.TypesKnowledge;
import org.cytato.informationsystem.types.reference.Type;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Registry
		implements ResourceRegistryClient, ResourceRegistryPublisher, ResourceRegistryQueryTemplateClient {

	public static final String DATA_PROPERTY = "informationsystem.registry";

	private static Logger logger = LoggerFactory.getLogger(Registry.class);

	private static Registry instance;

	protected final ObjectMapper mapper = ElementMapper.getObjectMapper();

	protected final Map<UUID, Context> contexts = new HashMap<>();

	/** The resources as JSON, their relations without the source they repeat. */
	protected final Map<UUID, ObjectNode> resources = new LinkedHashMap<>();

	/** The contexts of each element. */
	protected final Map<UUID, Set<UUID>> elementContexts = new HashMap<>();

	protected final Map<String, JsonNode> queryTemplates = new HashMap<>();

	public static synchronized Registry getInstance() {
		if (instance == null) {
			instance = new Registry(System.getProperty(DATA_PROPERTY));
		}
		return instance;
	}

	protected Registry(String file) {
		logger.info("Loading the registry from {}", file);
		try {
			JsonNode data = file == null ? mapper.createObjectNode() : mapper.readTree(new File(file));
			for (JsonNode context : data.path("contexts")) {
				contexts.put(id(context), new ContextImpl(context.path("name").asText(), id(context)));
			}
			for (JsonNode resource : data.path("resources")) {
				ObjectNode node = ((ObjectNode) resource).deepCopy();
				JsonNode in = node.remove("contexts");
				store(node);
				for (JsonNode context : in) {
					for (JsonNode element : members(node)) {
						contextsOf(element).add(UUID.fromString(context.asText()));
					}
				}
			}
			for (JsonNode queryTemplate : data.path("queryTemplates")) {
				queryTemplates.put(queryTemplate.path("name").asText(), queryTemplate.path("template"));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	protected static UUID id(JsonNode element) {
		return UUID.fromString(element.path("id").asText());
	}

	protected static void identify(JsonNode element) {
		if (!element.hasNonNull("id")) {
			((ObjectNode) element).put("id", UUID.randomUUID().toString());
		}
	}

	protected Set<UUID> contextsOf(JsonNode element) {
		return elementContexts.computeIfAbsent(id(element), k -> new HashSet<>());
	}

	protected static ResourceRegistryException error(String... parts) {
		StringBuffer error = new StringBuffer();
		for (String part : parts) {
			error.append(part);
		}
		logger.error(error.toString());
		return new ResourceRegistryException(error.toString());
	}

	protected <E> E toElement(JsonNode node, Class<E> clz) throws ResourceRegistryException {
		try {
			return mapper.treeToValue(node, clz);
		} catch (IOException | IllegalArgumentException e) {
			throw new ResourceRegistryException("Error while reading " + node, e);
		}
	}

	/**
	 * Gives the resource, its ConsistsOf, facets and IsRelatedTo the IDs they lack, and stores it.
	 */
	protected void store(ObjectNode resource) {
		identify(resource);
		for (JsonNode consistsOf : resource.withArrayProperty("consistsOf")) {
			identify(consistsOf);
			identify(consistsOf.path("target"));
			((ObjectNode) consistsOf).remove("source");
		}
		for (JsonNode isRelatedTo : resource.withArrayProperty("isRelatedTo")) {
			identify(isRelatedTo);
			((ObjectNode) isRelatedTo).remove("source");
		}
		resources.put(id(resource), resource);
	}

	/**
	 * The resource, its ConsistsOf and its facets.
	 */
	protected List<JsonNode> members(ObjectNode resource) {
		List<JsonNode> members = new ArrayList<>();
		members.add(resource);
		for (JsonNode consistsOf : resource.withArrayProperty("consistsOf")) {
			members.add(consistsOf);
			members.add(consistsOf.path("target"));
		}
		return members;
	}

	@Override
	public <R extends Resource> R getInstance(Class<R> clz, UUID uuid) throws ResourceRegistryException {
		ObjectNode node = resources.get(uuid);
		Resource resource = node == null ? null : toElement(node, Resource.class);
		if (!clz.isInstance(resource)) {
			throw error("No ", clz.getSimpleName(), " with UUID ", String.valueOf(uuid));
		}
		return clz.cast(resource);
	}

	@Override
	public Context getContext(UUID uuid) throws ResourceRegistryException {
		Context context = contexts.get(uuid);
		if (context == null) {
			throw error("No context with UUID ", String.valueOf(uuid));
		}
		return context;
	}

	/**
	 * The resource as queries see it: its own relations with their target, and the relations that
	 * point at it with their source.
	 */
	protected ObjectNode view(ObjectNode resource) {
		ObjectNode view = resource.deepCopy();
		for (ObjectNode other : resources.values()) {
			for (JsonNode isRelatedTo : other.withArrayProperty("isRelatedTo")) {
				if (id(isRelatedTo.path("target")).equals(id(resource))) {
					ObjectNode source = other.deepCopy();
					source.remove(List.of("consistsOf", "isRelatedTo"));
					view.withArrayProperty("isRelatedTo").add(((ObjectNode) isRelatedTo.deepCopy()).set("source", source));
				}
			}
		}
		return view;
	}

	/**
	 * Objects match field by field, arrays when each element of the query matches one of the
	 * value's, other values when equal.
	 */
	protected static boolean matches(JsonNode value, JsonNode query) {
		if (query.isObject()) {
			for (Map.Entry<String, JsonNode> field : query.properties()) {
				if (!value.has(field.getKey()) || !matches(value.get(field.getKey()), field.getValue())) {
					return false;
				}
			}
			return value.isObject();
		}
		if (query.isArray()) {
			for (JsonNode element : query) {
				boolean found = false;
				for (JsonNode candidate : value) {
					found = found || matches(candidate, element);
				}
				if (!found) {
					return false;
				}
			}
			return value.isArray();
		}
		return query.equals(value);
	}

	/**
	 * The resources of the query's type, or of a type below it, that match its other fields.
	 */
	protected ArrayNode query(JsonNode query) {
		String type = query.path("type").asText();
		ObjectNode fields = query.deepCopy();
		fields.remove("type");
		Tree<Type> tree = TypesKnowledge.getInstance().getModelKnowledge().getTree(AccessType.RESOURCE);
		ArrayNode found = mapper.createArrayNode();
		for (ObjectNode resource : resources.values()) {
			String resourceType = resource.path("type").asText();
			if ((resourceType.equals(type) || tree.isChildOf(type, resourceType)) && matches(view(resource), fields)) {
				found.add(resource);
			}
		}
		return found;
	}

	@Override
	public List<Resource> jsonQuery(JsonNode query) throws ResourceRegistryException {
		List<Resource> found = new ArrayList<>();
		for (JsonNode resource : query(query)) {
			found.add(toElement(resource, Resource.class));
		}
		return found;
	}

	@Override
	public String runQueryTemplate(String name, ObjectNode variables) throws ResourceRegistryException {
		JsonNode template = queryTemplates.get(name);
		if (template == null) {
			throw error("No query template named ", name);
		}
		String query = template.toString();
		for (Map.Entry<String, JsonNode> variable : variables.properties()) {
			query = query.replace(TextNode.valueOf(variable.getKey()).toString(), variable.getValue().toString());
		}
		try {
			return query(mapper.readTree(query)).toString();
		} catch (IOException e) {
			throw new ResourceRegistryException("Error while reading the query " + query, e);
		}
	}

	@Override
	public List<ERElement> addResourceToContext(String type, UUID uuid, UUID contextUUID, Boolean dryRun)
			throws ResourceRegistryException {
		if (!contexts.containsKey(contextUUID) || !resources.containsKey(uuid)) {
			throw error("Cannot add ", type, " ", String.valueOf(uuid), " to the context ",
					String.valueOf(contextUUID), ": either is unknown");
		}
		Map<UUID, JsonNode> elements = new LinkedHashMap<>();
		collect(resources.get(uuid), elements);
		List<ERElement> added = new ArrayList<>();
		for (JsonNode element : elements.values()) {
			Set<UUID> in = contextsOf(element);
			if (dryRun ? !in.contains(contextUUID) : in.add(contextUUID)) {
				added.add(toElement(element, ERElement.class));
			}
		}
		return added;
	}

	/**
	 * Collects the resource's members, and the relations that propagate an add with their targets'.
	 */
	protected void collect(ObjectNode resource, Map<UUID, JsonNode> elements) {
		if (elements.containsKey(id(resource))) {
			return;
		}
		for (JsonNode member : members(resource)) {
			elements.put(id(member), member);
		}
		for (JsonNode isRelatedTo : resource.withArrayProperty("isRelatedTo")) {
			if ("propagate".equals(isRelatedTo.path("propagationConstraint").path("addConstraint").asText())) {
				elements.put(id(isRelatedTo), isRelatedTo);
				collect(resources.get(id(isRelatedTo.path("target"))), elements);
			}
		}
	}

	/**
	 * Creates a resource with its facets and relations, or a relation between stored resources, in
	 * the context of the current secret.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <E extends ERElement> E create(E element) throws ResourceRegistryException {
		Secret secret = AuthorizedTasks.getCurrentSecret();
		if (secret == null) {
			throw error("No secret is current: the context to create ", element.getTypeName(), " in is unknown");
		}
		ObjectNode node = mapper.valueToTree(element);
		List<JsonNode> created = new ArrayList<>();
		if (element instanceof Resource) {
			for (JsonNode isRelatedTo : node.withArrayProperty("isRelatedTo")) {
				checkExists(isRelatedTo.path("target"));
				created.add(isRelatedTo);
			}
			store(node);
			created.addAll(members(node));
		} else if (element instanceof IsRelatedTo) {
			checkExists(node.path("target"));
			checkExists(node.path("source"));
			identify(node);
			ObjectNode stored = node.deepCopy();
			stored.remove("source");
			resources.get(id(node.path("source"))).withArrayProperty("isRelatedTo").add(stored);
			created.add(node);
		} else {
			throw error("Creating ", element.getTypeName(), " is not supported");
		}
		for (JsonNode member : created) {
			contextsOf(member).add(secret.getContext());
		}
		return (E) toElement(node, ERElement.class);
	}

	protected void checkExists(JsonNode resource) throws ResourceRegistryException {
		if (!resource.hasNonNull("id") || !resources.containsKey(id(resource))) {
			throw error("No resource ", resource.path("type").asText(), " with UUID ", resource.path("id").asText());
		}
	}

	@Override
	public QueryTemplate create(QueryTemplate queryTemplate) throws ResourceRegistryException {
		queryTemplates.put(queryTemplate.getName(), queryTemplate.getTemplate());
		return queryTemplate;
	}

}
