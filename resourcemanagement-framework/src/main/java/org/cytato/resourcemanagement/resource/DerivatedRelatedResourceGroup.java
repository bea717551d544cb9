/*
 * Holds one named group of derived resources: the ancestor they derive from, a min and max count,
 * and the instances chosen for it. Instances are merged in through addInstances, and equality
 * looks only at the name.
 */
package org.cytato.resourcemanagement.resource;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.cytato.informationsystem.model.reference.entities.Resource;

/**
 * A named group of resources derived from the ancestor, of which between min and max are to be
 * added. Groups are matched by name.
 */
public class DerivatedRelatedResourceGroup<I extends Instance> {

	/**
	 * The class of the group's instances, fixed at construction.
	 */
	protected final Class<I> instanceClass;

	protected String name;
	protected String description;
	/**
	 * min and max have no checks here; both start at zero.
	 */
	protected int min;
	protected int max;
	protected Resource ancestor;

	protected Set<I> instances = new HashSet<>();

	public DerivatedRelatedResourceGroup(Class<I> instanceClass) {
		this.instanceClass = instanceClass;
	}

	public Class<I> getInstanceClass() {
		return instanceClass;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public Resource getAncestor() {
		return ancestor;
	}

	public void setAncestor(Resource ancestor) {
		this.ancestor = ancestor;
	}

	public Set<I> getInstances() {
		return instances;
	}

	/**
	 * Adds to the existing set; an instance equal to one already held is not added twice.
	 */
	public void addInstances(Set<I> instances) {
		this.instances.addAll(instances);
	}

	@Override
	public boolean equals(Object obj) {
		// Only the name counts, so a hash set keeps a single group per name even when counts or
		// instances differ.
		return obj instanceof DerivatedRelatedResourceGroup
				&& Objects.equals(name, ((DerivatedRelatedResourceGroup<?>) obj).name);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(name);
	}

}
