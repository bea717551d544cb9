/*
 * Reads a registry resource, with its mandatory related resources and groups of derivated related
 * resources, into an Instance tree, and then adds that tree to a target context. readToAdd builds
 * the expected tree. It loads the resource through the registry client, asks the subclass for new
 * instances, runs the GetMandatoryRelatedResources query template, and recurses into child
 * analysers from InstanceAnalyserFactory one level deeper. add checks a requested tree, given
 * through setInstance, against that expected tree. It adds members recursively through child
 * analysers, adds the resource to the context at the root, and creates new instances under the
 * target context's secret. The resource, related resources and instance are cached after the first
 * read, so setInstance and setTargetContext must come before add.
 */
package org.cytato.resourcemanagement.analyser;

import jakarta.ws.rs.BadRequestException;
import jakarta.ws.rs.InternalServerErrorException;
import jakarta.ws.rs.WebApplicationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.cytato.com.fasterxml.jackson.databind.JsonNode;
import org.cytato.com.fasterxml.jackson.databind.ObjectMapper;
import org.cytato.com.fasterxml.jackson.databind.node.ObjectNode;
import org.cytato.common.security.AuthorizedTasks;
import org.cytato.common.security.secrets.Secret;
import org.cytato.informationsystem.base.reference.AccessType;
import org.cytato.informationsystem.base.reference.IdentifiableElement;
import org.cytato.informationsystem.model.reference.ERElement;
import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.queries.templates.impl.properties.QueryTemplateReferenceImpl;
import org.cytato.informationsystem.queries.templates.reference.entities.QueryTemplate;
import org.cytato.informationsystem.queries.templates.reference.properties.QueryTemplateReference;
import org.cytato.informationsystem.resourceregistry.api.exceptions.ResourceRegistryException;
import org.cytato.informationsystem.resourceregistry.api.rest.SharingPath;
import org.cytato.informationsystem.resourceregistry.client.ResourceRegistryClient;
import org.cytato.informationsystem.resourceregistry.client.ResourceRegistryClientFactory;
import org.cytato.informationsystem.resourceregistry.publisher.ResourceRegistryPublisher;
import org.cytato.informationsystem.resourceregistry.publisher.ResourceRegistryPublisherFactory;
import org.cytato.informationsystem.resourceregistry.queries.templates.ResourceRegistryQueryTemplateClient;
import org.cytato.informationsystem.resourceregistry.queries.templates.ResourceRegistryQueryTemplateClientFactory;
import org.cytato.informationsystem.serialization.ElementMapper;
import org.cytato.informationsystem.utils.TypeUtility;
import org.cytato.resourcemanagement.utils.TargetContext;
import org.cytato.resourcemanagement.resource.DerivatedRelatedResourceGroup;
import org.cytato.resourcemanagement.resource.Instance;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class InstanceAnalyser<R extends Resource, I extends Instance> {

	/**
	 * Created from the runtime class, so log lines name the concrete subclass that ran.
	 */
	protected Logger logger;

	/**
	 * Registry type name; it stays null until setType is called or getType derives it from
	 * getTypeClass.
	 */
	protected String type;
	/**
	 * Identifies the analysed resource: getResource fetches by it, the query template sends it as
	 * $id, and setInstance checks incoming instances against it.
	 */
	protected UUID instanceUUID;

	protected ResourceRegistryClient client;
	/**
	 * Set only at the start of add; createNewInstances uses these two, so it depends on add having
	 * run first.
	 */
	protected ResourceRegistryPublisher publisher;
	protected ResourceRegistryQueryTemplateClient templateClient;

	/**
	 * Recursion depth: 0 for the analyser that starts a read or add, and getLevel() + 1 for each
	 * child analyser it creates.
	 */
	protected int level;

	/**
	 * Read by readToAdd to decide whether derivated groups are loaded; nothing in this class
	 * assigns it, so it is false unless a subclass sets it.
	 */
	protected boolean mandatory;
	/**
	 * Resource of the analyser that created this one; null for a top-level analyser, which makes
	 * add call executeAdd.
	 */
	protected Resource ancestor;

	protected R resource;
	/**
	 * In the read flow this caches the readToAdd result; in the add flow it is the requested tree
	 * given to setInstance, which add compares with the expected one.
	 */
	protected I instance;

	/**
	 * Lazy caches: null means not loaded yet, so each is computed at most once per analyser.
	 */
	protected List<Resource> mandatoryRelatedResources;
	protected Set<DerivatedRelatedResourceGroup<I>> derivatedRelatedResourceGroups;

	/**
	 * Turns the query template's variables into the JSON parameter object sent to the registry.
	 */
	protected ObjectMapper mapper;
	/**
	 * Must be set before add, which reads its secret, and before executeAdd, which uses its UUID
	 * as the destination context.
	 */
	protected TargetContext targetContext;

	/**
	 * Every analyser gets its own registry client and mapper, and starts at level 0.
	 */
	public InstanceAnalyser() {
		this.logger = LoggerFactory.getLogger(this.getClass());
		this.client = ResourceRegistryClientFactory.create();
		this.mapper = new ObjectMapper();
		this.level = 0;
	}

	/**
	 * Chains to the no-argument constructor so that the logger, client and mapper are set up
	 * before type and UUID are stored.
	 */
	public InstanceAnalyser(String type, UUID instanceUUID) {
		this();
		this.type = type;
		this.instanceUUID = instanceUUID;
	}

	public String getName() {
		return this.getClass().getSimpleName();
	}

	/**
	 * Lazy: an explicit setType wins; otherwise the name is derived once from getTypeClass and
	 * kept.
	 */
	public String getType() {
		if (type == null) {
			type = TypeUtility.getTypeName(getTypeClass());
		}
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public abstract Class<R> getTypeClass();

	public abstract Class<I> getInstanceClass();

	public UUID getInstanceUUID() {
		return instanceUUID;
	}

	public void setInstanceUUID(UUID instanceUUID) {
		this.instanceUUID = instanceUUID;
	}

	public void setTargetContext(TargetContext targetContext) {
		this.targetContext = targetContext;
	}

	/**
	 * For example, a polymorphic analyser of type X describes itself as "It analyses instances of
	 * type X and all its derivated types".
	 */
	public String getDescription() {
		StringBuffer sb = new StringBuffer();
		sb.append("It analyses instances of type ");
		sb.append(getType());
		if (polymorphic()) {
			sb.append(" and all its derivated types");
		}
		return sb.toString();
	}

	public boolean polymorphic() {
		return false;
	}

	public Integer getPriority() {
		return 100;
	}

	public Resource getAncestor() {
		return ancestor;
	}

	public void setAncestor(Resource ancestor) {
		this.ancestor = ancestor;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Fetches from the registry only while the field is null, so a resource injected through
	 * setResource (as readToAdd does for children) prevents a second lookup by UUID.
	 */
	public R getResource() throws WebApplicationException, ResourceRegistryException {
		if (resource == null) {
			resource = client.getInstance(getTypeClass(), instanceUUID);
		}
		return resource;
	}

	public void setResource(R resource) {
		this.resource = resource;
	}

	protected abstract Set<DerivatedRelatedResourceGroup<I>> getDerivatedRelatedResourceGroup()
			throws WebApplicationException, ResourceRegistryException;

	protected abstract List<IdentifiableElement> validateInstancesToCreate(List<IdentifiableElement> elements)
			throws WebApplicationException, ResourceRegistryException;

	protected abstract List<IdentifiableElement> getNewInstances()
			throws WebApplicationException, ResourceRegistryException;

	/**
	 * The template is selected by name and filled with $id and $type; instanceUUID must be
	 * non-null here, because toString is called on it.
	 */
	protected QueryTemplateReference getMandatoryRelatedResourcesQTR() {
		QueryTemplateReference queryTemplateReference = new QueryTemplateReferenceImpl();
		queryTemplateReference.setName("GetMandatoryRelatedResources");

		queryTemplateReference.addVariable("$id", instanceUUID.toString());
		queryTemplateReference.addVariable("$type", getType());

		return queryTemplateReference;
	}

	/**
	 * The list is created before the query runs, so an empty result is cached as an empty list and
	 * the template is not run again.
	 */
	public List<Resource> getMandatoryRelatedResources() throws WebApplicationException, ResourceRegistryException {
		if (mandatoryRelatedResources == null) {
			logger.debug("Going to discover Mandatory Related Resources (M-RRs) from {} with UUID: {}", getType(),
					instanceUUID);
			mandatoryRelatedResources = new ArrayList<>();

			QueryTemplateReference queryTemplateReference = getMandatoryRelatedResourcesQTR();

			mandatoryRelatedResources.addAll(executeQueryTemplate(queryTemplateReference));
		}
		return mandatoryRelatedResources;
	}

	/**
	 * Delegates to the subclass hook once and caches its result; readToAdd calls this for the side
	 * effect of filling the field before it iterates over it.
	 */
	public Set<DerivatedRelatedResourceGroup<I>> getDerivatedRelatedResources()
			throws WebApplicationException, ResourceRegistryException {
		if (derivatedRelatedResourceGroups == null) {
			logger.debug("Going to get Derivated Related Resources (D-RRs) from {} with UUID: {}", getType(),
					instanceUUID);
			derivatedRelatedResourceGroups = getDerivatedRelatedResourceGroup();
		}
		return derivatedRelatedResourceGroups;
	}

	protected List<Resource> executeQuery(JsonNode query) throws WebApplicationException, ResourceRegistryException {
		logger.trace("Executing query: {}", query);

		return client.jsonQuery(query);
	}

	/**
	 * The variables map becomes an ObjectNode through the mapper, and the template is run by name.
	 * The returned JSON string is unmarshalled into Resources, and an IOException is logged and
	 * rethrown as a server error.
	 */
	protected List<Resource> executeQueryTemplate(QueryTemplateReference queryTemplateReference)
			throws WebApplicationException, ResourceRegistryException {
		logger.trace("Executing query template: {}", queryTemplateReference);

		ObjectNode parameters = mapper.valueToTree(queryTemplateReference.getVariables());

		String ret = client.runQueryTemplate(queryTemplateReference.getName(), parameters);

		try {
			return ElementMapper.unmarshalList(Resource.class, ret);
		} catch (IOException e) {
			StringBuffer error = new StringBuffer();
			error.append("Error while unmarshalling the result of the query template ");
			error.append(queryTemplateReference);
			logger.error(error.toString(), e);
			throw new InternalServerErrorException(error.toString(), e);
		}
	}

	/**
	 * Dispatches on the sharing operation; any operation other than ADD or REMOVE raises
	 * UnsupportedOperationException.
	 */
	public I read(SharingPath.SharingOperation operation) throws WebApplicationException, ResourceRegistryException {
		if (operation == SharingPath.SharingOperation.ADD) {
			return readToAdd();
		} else if (operation == SharingPath.SharingOperation.REMOVE) {
			return readToRemove();
		} else {
			throw new UnsupportedOperationException("Operation not supported");
		}
	}

	/**
	 * Builds a fresh expected instance on each call, so getInstance is what caches it. Reflection
	 * needs a public no-argument constructor on the instance class, and any failure there becomes
	 * a server error.
	 */
	protected I readToAdd() throws WebApplicationException, ResourceRegistryException {

		I newInstance = null;
		try {
			newInstance = getInstanceClass().getConstructor().newInstance();
		} catch (Exception e) {
			StringBuffer error = new StringBuffer();
			error.append("Error while creating a new instance of ");
			error.append(getInstanceClass().getName());
			logger.error(error.toString(), e);
			throw new InternalServerErrorException(error.toString(), e);
		}

		newInstance.setResource(getResource());

		// The subclass decides which new elements belong to this resource; they are only recorded
		// here and are created later by createNewInstances.
		List<IdentifiableElement> elements = getNewInstances();
		newInstance.addNewInstances(elements);

		// Each mandatory related resource is read by its own analyser. Types with no registered
		// analyser (a null result) are skipped and leave no entry in the tree.
		for (Resource rr : getMandatoryRelatedResources()) {

			InstanceAnalyser<Resource, Instance> analyser = InstanceAnalyserFactory.getInstanceAnalyser(rr.getTypeName(),
					rr.getID());
			if (analyser != null) {
				analyser.setAncestor(resource);
				// Injecting the resource already returned by the query spares the child a second
				// registry fetch in getResource.
				analyser.setResource(rr);
				analyser.setLevel(getLevel() + 1);

				// The child's getInstance runs its own readToAdd, so the whole mandatory chain is
				// read depth-first, with the level rising by one at each step.
				Instance mandatoryInstance = analyser.getInstance();
				newInstance.addMandatoryRelatedResource(mandatoryInstance);
			}
		}

		// Derivated related resources are read only for the root, an instance without ancestor or a mandatory one
		if (level == 0 || ancestor == null || mandatory) {
			// The return value is ignored because the call fills derivatedRelatedResourceGroups,
			// which the loop below reads.
			getDerivatedRelatedResources();

			for (DerivatedRelatedResourceGroup<I> group : derivatedRelatedResourceGroups) {
				// Unchecked cast from the typed group to the Instance-typed group that the
				// instance stores.
				newInstance.addDerivatedRelatedResource((DerivatedRelatedResourceGroup<Instance>) group);
			}
		}

		return newInstance;
	}

	/**
	 * Caches the result of readToAdd, so child analysers built during a read expand only once.
	 */
	public I getInstance() throws WebApplicationException, ResourceRegistryException {
		if (instance == null) {
			instance = readToAdd();
		}
		return instance;
	}

	/**
	 * Adopts the instance's ID when no UUID is known yet. An equal UUID (compareTo returns 0) is
	 * accepted, and a different one raises BadRequestException.
	 */
	public void setInstance(I instance) {
		this.instance = instance;

		if (instanceUUID != null && instanceUUID.compareTo(instance.getID()) != 0) {
			StringBuffer error = new StringBuffer();
			error.append("The instance UUID ");
			error.append(instanceUUID);
			error.append(" is different from the instance UUID ");
			error.append(instance.getID());
			logger.error(error.toString());
			throw new BadRequestException(error.toString());
		}

		instanceUUID = instance.getID();
	}

	public I readToRemove() throws WebApplicationException {
		throw new UnsupportedOperationException("Method not implemented yet");
	}

	/**
	 * Publishes the instance's type and ID into the target context's UUID through a newly created
	 * publisher, and returns the elements that the registry reports as added.
	 */
	protected List<ERElement> executeAdd() throws WebApplicationException, ResourceRegistryException {
		ResourceRegistryPublisher rrp = ResourceRegistryPublisherFactory.create();
		return rrp.addResourceToContext(instance.getType(), instance.getID(), targetContext.getUUID(), false);
	}

	/**
	 * The returned list holds the validated inputs followed by the created elements. For example,
	 * two validated elements that are both created give a list of four.
	 */
	protected List<IdentifiableElement> createNewInstances()
			throws WebApplicationException, ResourceRegistryException {
		// The subclass filters the requested new instances; only what it returns is considered for
		// creation.
		List<IdentifiableElement> newInstancesToCreate = validateInstancesToCreate(instance.getNewInstances());

		// Iterates over a copy because the created elements are appended to the returned list
		for (IdentifiableElement newInstanceToCreate : new ArrayList<>(newInstancesToCreate)) {
			// Query templates are created through the template client, other ER elements through
			// the publisher.
			if (newInstanceToCreate instanceof QueryTemplate) {
				QueryTemplate queryTemplate = (QueryTemplate) newInstanceToCreate;
				QueryTemplate createdQueryTemplate = templateClient.create(queryTemplate);
				newInstancesToCreate.add(createdQueryTemplate);
			} else if (newInstanceToCreate instanceof ERElement) {
				ERElement element = (ERElement) newInstanceToCreate;
				ERElement createdElement = publisher.create(element);
				newInstancesToCreate.add(createdElement);
			} else {
				// Elements of any other kind are not created, but they stay in the returned list.
				logger.warn("It is supported creation of {} i.e. {}. It will be skipped",
						AccessType.getAccessType(newInstanceToCreate.getClass()), newInstanceToCreate.getTypeName());
			}
		}

		return newInstancesToCreate;
	}

	/**
	 * Containment in both directions means set equality under Instance.equals. With expected
	 * {A,B}, requested {A,B,C} fails, listing C as unexpected, and requested {A} fails, listing B
	 * as missing.
	 */
	protected Set<Instance> validateMandatoryRelatedResources(I expectedInstance)
			throws WebApplicationException, ResourceRegistryException {
		Set<Instance> requestedMRRs = instance.getMandatoryRelatedResources();
		Set<Instance> expectedMRRs = expectedInstance.getMandatoryRelatedResources();

		if (requestedMRRs.containsAll(expectedMRRs)) {
			logger.debug("All expected mandatory related resources for {} {} are present in the request.", getType(),
					getInstanceUUID());

			if (expectedMRRs.containsAll(requestedMRRs)) {
				logger.debug("Mandatory related resources in the request for {} {} are exactly the expected ones.",
						getType(), getInstanceUUID());
				return expectedMRRs;
			} else {
				StringBuffer error = new StringBuffer();
				error.append("Requested mandatory related resources for ");
				error.append(getType());
				error.append(" ");
				error.append(getInstanceUUID());
				error.append(" in the request are more than the expected ones. ");

				// removeAll leaves only the surplus elements, for the error message.
				requestedMRRs.removeAll(expectedMRRs);

				error.append("Unexpected mandatory related resources are ");
				error.append(requestedMRRs);

				logger.error(error.toString());
				throw new WebApplicationException(error.toString());
			}
		} else {
			StringBuffer error = new StringBuffer();
			error.append("Not all mandatory related resources for ");
			error.append(getType());
			error.append(" ");
			error.append(getInstanceUUID());
			error.append(" are present in the request. ");

			// removeAll leaves only the missing elements, for the error message.
			expectedMRRs.removeAll(requestedMRRs);

			error.append("Missing mandatory related resources are ");
			error.append(expectedMRRs);

			logger.error(error.toString());
			throw new WebApplicationException(error.toString());
		}

	}

	/**
	 * Validation runs before any child add, so a mismatch aborts before anything is added to the
	 * context for these resources.
	 */
	protected Set<Instance> addMandatoryRelatedResources(I expectedInstance)
			throws WebApplicationException, ResourceRegistryException {

		Set<Instance> addedMandatoryRelatedResources = new HashSet<>();
		Set<Instance> requestedMRRs = instance.getMandatoryRelatedResources();

		validateMandatoryRelatedResources(expectedInstance);

		// Each requested mandatory resource goes to a child analyser that shares this target
		// context, and its add recurses in turn. Null results and types with no analyser are
		// skipped.
		for (Instance mandatory : requestedMRRs) {
			logger.debug("Going to add mandatory related resource: {}", mandatory);

			InstanceAnalyser<Resource, Instance> analyser = InstanceAnalyserFactory
					.getInstanceAnalyser(mandatory.getType(), mandatory.getID());

			if (analyser != null) {
				analyser.setAncestor(resource);
				analyser.setLevel(getLevel() + 1);
				analyser.setInstance(mandatory);
				analyser.setTargetContext(targetContext);

				Instance mandatoryRR = analyser.add();
				if (mandatoryRR != null) {
					addedMandatoryRelatedResources.add(mandatoryRR);
				}
			}
		}
		return addedMandatoryRelatedResources;
	}

	/**
	 * The returned group copies name, description, bounds and class from the expected group, and
	 * has this resource as its ancestor. It holds only the members that the child analysers
	 * actually added.
	 */
	protected DerivatedRelatedResourceGroup<Instance> addDerivatedRelatedResourceGroup(
			DerivatedRelatedResourceGroup<Instance> requested, DerivatedRelatedResourceGroup<Instance> expected)
			throws WebApplicationException, ResourceRegistryException {

		DerivatedRelatedResourceGroup<Instance> drrgToAdd = new DerivatedRelatedResourceGroup<>(
				expected.getInstanceClass());
		drrgToAdd.setName(expected.getName());
		drrgToAdd.setDescription(expected.getDescription());
		drrgToAdd.setMin(expected.getMin());
		drrgToAdd.setMax(expected.getMax());
		drrgToAdd.setAncestor(getResource());

		// Only requested members that are also expected count. With expected {X,Y,Z}, requested
		// {X,W}, min 1 and max 2, the intersection is {X}: its size 1 passes, and W is dropped
		// without an error.
		Set<Instance> requestedInstances = new HashSet<>(requested.getInstances());
		requestedInstances.retainAll(expected.getInstances());

		int size = requestedInstances.size();
		// The bounds are checked before any member is added, so a failure here adds nothing for
		// this group.
		if (size < expected.getMin()) {
			StringBuffer error = new StringBuffer();
			error.append("The number of requested instances for ");
			error.append(getType());
			error.append(" ");
			error.append(getInstanceUUID());
			error.append(" is less than the minimum expected. ");
			error.append("Requested: ");
			error.append(size);
			error.append(" Minimum: ");
			error.append(expected.getMin());
			logger.error(error.toString());
			throw new WebApplicationException(error.toString());
		}

		if (size > expected.getMax()) {
			StringBuffer error = new StringBuffer();
			error.append("The number of requested instances for ");
			error.append(getType());
			error.append(" ");
			error.append(getInstanceUUID());
			error.append(" is more than the maximum expected. ");
			error.append("Requested: ");
			error.append(size);
			error.append(" Maximum: ");
			error.append(expected.getMax());
			logger.error(error.toString());
			throw new WebApplicationException(error.toString());
		}

		Set<Instance> addedInstances = new HashSet<>();
		for (Instance instance : requestedInstances) {

			InstanceAnalyser<Resource, Instance> analyser = InstanceAnalyserFactory
					.getInstanceAnalyser(instance.getType(), instance.getID());

			if (analyser != null) {
				analyser.setAncestor(resource);
				analyser.setLevel(getLevel() + 1);
				analyser.setInstance(instance);
				analyser.setTargetContext(targetContext);

				Instance instanceToAdd = analyser.add();
				if (instanceToAdd != null) {
					addedInstances.add(instanceToAdd);
				}
			}
		}
		drrgToAdd.addInstances(addedInstances);
		return drrgToAdd;
	}

	/**
	 * Keys groups by name; if two groups share a name, the one iterated later replaces the
	 * earlier.
	 */
	protected Map<String, DerivatedRelatedResourceGroup<Instance>> getDRRMap(
			Collection<DerivatedRelatedResourceGroup<Instance>> derivatedRelatedResources) {
		Map<String, DerivatedRelatedResourceGroup<Instance>> map = new HashMap<>();

		for (DerivatedRelatedResourceGroup<Instance> drr : derivatedRelatedResources) {
			map.put(drr.getName(), drr);
		}

		return map;
	}

	/**
	 * Works like validateMandatoryRelatedResources, but compares whole groups with their own
	 * equals. On success it returns the expected groups keyed by name, for matching by
	 * addDerivatedRelatedResources.
	 */
	protected Map<String, DerivatedRelatedResourceGroup<Instance>> validateDerivatedRelatedResources(
			I expectedInstance)
			throws WebApplicationException, ResourceRegistryException {

		Set<DerivatedRelatedResourceGroup<Instance>> requestedDRRs = instance.getDerivatedRelatedResources();
		Set<DerivatedRelatedResourceGroup<Instance>> expectedDRRs = expectedInstance.getDerivatedRelatedResources();

		Map<String, DerivatedRelatedResourceGroup<Instance>> expected = getDRRMap(expectedDRRs);

		if (requestedDRRs.containsAll(expectedDRRs)) {
			logger.debug("All expected derivated related resources for {} {} are present in the request.", getType(),
					getInstanceUUID());

			if (expectedDRRs.containsAll(requestedDRRs)) {
				logger.debug("Derivated related resources in the request for {} {} are exactly the expected ones.",
						getType(), getInstanceUUID());
				return expected;
			} else {
				StringBuffer error = new StringBuffer();
				error.append("Requested derivated related resources for ");
				error.append(getType());
				error.append(" ");
				error.append(getInstanceUUID());
				error.append(" in the request are more than the expected ones. ");

				requestedDRRs.removeAll(expectedDRRs);

				error.append("Unexpected derivated related resources are ");
				error.append(requestedDRRs);

				logger.error(error.toString());
				throw new WebApplicationException(error.toString());
			}
		} else {
			StringBuffer error = new StringBuffer();
			error.append("Not all derivated related resources for ");
			error.append(getType());
			error.append(" ");
			error.append(getInstanceUUID());
			error.append(" are present in the request. ");

			expectedDRRs.removeAll(requestedDRRs);

			error.append("Missing derivated related resources are ");
			error.append(expectedDRRs);

			logger.error(error.toString());
			throw new WebApplicationException(error.toString());
		}
	}

	protected Set<DerivatedRelatedResourceGroup<Instance>> addDerivatedRelatedResources(I expectedInstance)
			throws WebApplicationException, ResourceRegistryException {

		Set<DerivatedRelatedResourceGroup<Instance>> addedDerivatedRelatedResources = new HashSet<>();

		Set<DerivatedRelatedResourceGroup<Instance>> requestedDRRs = instance.getDerivatedRelatedResources();

		Map<String, DerivatedRelatedResourceGroup<Instance>> expectedDRRs = validateDerivatedRelatedResources(
				expectedInstance);

		// Validation has already proven the two sets equal, so each requested group is matched to
		// its expected counterpart by name.
		for (DerivatedRelatedResourceGroup<Instance> requested : requestedDRRs) {
			DerivatedRelatedResourceGroup<Instance> expected = expectedDRRs.get(requested.getName());

			DerivatedRelatedResourceGroup<Instance> drrgToAdd = addDerivatedRelatedResourceGroup(requested, expected);

			addedDerivatedRelatedResources.add(drrgToAdd);
		}

		return addedDerivatedRelatedResources;
	}

	/**
	 * Order matters here. The expected tree is read, the secret is checked, mandatory resources
	 * and then derivated groups are added recursively, and the resource joins the context when
	 * there is no parent. New instances are created last.
	 */
	public I add() throws WebApplicationException, ResourceRegistryException {
		I addedInstance = null;
		try {
			// Uses the runtime class of the requested instance rather than getInstanceClass, so
			// the result matches the concrete type that was sent.
			addedInstance = (I) instance.getClass().getConstructor().newInstance();
		} catch (Exception e) {
			StringBuffer error = new StringBuffer();
			error.append("Error while creating a new instance of ");
			error.append(getInstanceClass().getName());
			logger.error(error.toString(), e);
			throw new InternalServerErrorException(error.toString(), e);
		}

		publisher = ResourceRegistryPublisherFactory.create();
		templateClient = ResourceRegistryQueryTemplateClientFactory.create();

		// Recomputes the expected tree; getResource and the related-resource lookups are cached,
		// so repeated calls reuse the earlier registry results.
		I expectedInstance = readToAdd();
		addedInstance.setResource(getResource());

		// The secret lets createNewInstances act inside the target context.
		Secret secret = targetContext.getSecret();

		// Checked before the related resources and the resource are added to the context.
		if (secret == null) {
			StringBuffer error = new StringBuffer();
			error.append("Secret not found for ");
			error.append(targetContext.getContextFullPath());
			error.append(" UUID ");
			error.append(targetContext.getUUID());
			logger.error(error.toString());
			throw new InternalServerErrorException(error.toString());
		}

		// Mandatory Related Resources
		Set<Instance> mandatoryRelatedResources = addMandatoryRelatedResources(expectedInstance);
		addedInstance.setMandatoryRelatedResources(mandatoryRelatedResources);

		// Derivated Related Resources

		Set<DerivatedRelatedResourceGroup<Instance>> addedDerivatedRelatedResourceGroups = addDerivatedRelatedResources(
				expectedInstance);
		addedInstance.setDerivatedRelatedResources(addedDerivatedRelatedResourceGroups);

		// Adding the resource to Context
		if (level == 0 || ancestor == null) {
			List<ERElement> addedElements = executeAdd();
			addedInstance.addAddedElements(addedElements);
		}

		Callable<List<IdentifiableElement>> callable = new Callable<List<IdentifiableElement>>() {

			@Override
			public List<IdentifiableElement> call() throws WebApplicationException, ResourceRegistryException {
				return createNewInstances();
			}

		};

		try {
			// Creation runs through AuthorizedTasks.executeSafely with the target context's
			// secret, not with the caller's authorization.
			List<IdentifiableElement> createdInstances = AuthorizedTasks.executeSafely(callable, secret);
			addedInstance.setNewInstances(createdInstances);
		} catch (WebApplicationException | ResourceRegistryException e) {
			StringBuffer error = new StringBuffer();
			error.append("Error while creating new instances");
			logger.error(error.toString(), e);
			throw e;
		} catch (Throwable t) {
			throw new InternalServerErrorException("Error while creating new instances", t);
		}

		return addedInstance;
	}

	public I remove() throws WebApplicationException {
		throw new UnsupportedOperationException("Method not implemented yet");
	}
}
