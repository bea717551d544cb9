/*
 * Holds one node of an add tree: a resource's type and ID, the elements to create for it, its
 * mandatory related resources, its derivated groups and the elements the add produced. Type and ID
 * come only from setResource, and equals and hashCode use just those two, so instances sit in hash
 * sets by identity of resource.
 */
package org.cytato.resourcemanagement.resource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.cytato.informationsystem.base.reference.IdentifiableElement;
import org.cytato.informationsystem.model.reference.ERElement;
import org.cytato.informationsystem.model.reference.entities.Resource;

/**
 * A resource, by type and ID, in the tree that adding it to a context expects or answers: the
 * instances to create for it, its mandatory related resources and its derivated related resource
 * groups. Two instances are equal when their type and ID are.
 */
public class Instance {

	protected String type;
	protected UUID id;

	/**
	 * Every collection starts empty, not null, so the add methods can append right away.
	 */
	protected List<IdentifiableElement> newInstances = new ArrayList<>();
	protected Set<Instance> mandatoryRelatedResources = new HashSet<>();
	protected Set<DerivatedRelatedResourceGroup<Instance>> derivatedRelatedResources = new HashSet<>();
	/**
	 * Filled by addAddedElements with the elements an add produced.
	 */
	protected List<ERElement> addedElements = new ArrayList<>();

	/**
	 * Takes the type and ID of the resource.
	 */
	public void setResource(Resource resource) {
		// Type and ID feed equals and hashCode, so neither may change while the instance sits in a
		// hash set.
		this.type = resource.getTypeName();
		this.id = resource.getID();
	}

	public String getType() {
		return type;
	}

	public UUID getID() {
		return id;
	}

	public List<IdentifiableElement> getNewInstances() {
		return newInstances;
	}

	public void setNewInstances(List<IdentifiableElement> newInstances) {
		// Replaces the list itself; later addNewInstances calls append to the list passed in here.
		this.newInstances = newInstances;
	}

	/**
	 * Null adds nothing.
	 */
	public void addNewInstances(List<IdentifiableElement> newInstances) {
		// Null adds nothing, while an empty list also leaves the list as it is.
		if (newInstances != null) {
			this.newInstances.addAll(newInstances);
		}
	}

	public Set<Instance> getMandatoryRelatedResources() {
		return mandatoryRelatedResources;
	}

	public void setMandatoryRelatedResources(Set<Instance> mandatoryRelatedResources) {
		// Replaces the whole set rather than merging into it.
		this.mandatoryRelatedResources = mandatoryRelatedResources;
	}

	public void addMandatoryRelatedResource(Instance mandatoryRelatedResource) {
		this.mandatoryRelatedResources.add(mandatoryRelatedResource);
	}

	public Set<DerivatedRelatedResourceGroup<Instance>> getDerivatedRelatedResources() {
		return derivatedRelatedResources;
	}

	public void setDerivatedRelatedResources(Set<DerivatedRelatedResourceGroup<Instance>> derivatedRelatedResources) {
		this.derivatedRelatedResources = derivatedRelatedResources;
	}

	public void addDerivatedRelatedResource(DerivatedRelatedResourceGroup<Instance> derivatedRelatedResourceGroup) {
		// A group whose name is already held is not added, because groups compare by name.
		this.derivatedRelatedResources.add(derivatedRelatedResourceGroup);
	}

	public List<ERElement> getAddedElements() {
		return addedElements;
	}

	public void addAddedElements(List<ERElement> addedElements) {
		this.addedElements.addAll(addedElements);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Instance)) {
			return false;
		}
		Instance other = (Instance) obj;
		// Objects.equals lets two instances with a null type or ID compare equal.
		return Objects.equals(type, other.type) && Objects.equals(id, other.id);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, id);
	}

	@Override
	public String toString() {
		// Prints the type and ID separated by a space, e.g. "HostingNode" followed by its UUID.
		return type + " " + id;
	}

}
