/*
 * Holds the relation from a Service to the Configuration that customizes it, under the JSON type
 * name IsCustomizedBy.
 */
package org.cytato.resourcemanagement.model.impl.relations.isrelatedto;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.informationsystem.model.impl.relations.IsRelatedToImpl;
import org.cytato.informationsystem.model.reference.properties.PropagationConstraint;
import org.cytato.resourcemanagement.model.reference.entities.resources.Service;
import org.cytato.resourcemanagement.model.reference.entities.resources.Configuration;
import org.cytato.resourcemanagement.model.reference.relations.isrelatedto.IsCustomizedBy;

/**
 * Registered under the JSON type name "IsCustomizedBy".
 */
@JsonTypeName("IsCustomizedBy")
public class IsCustomizedByImpl extends IsRelatedToImpl<Service, Configuration> implements IsCustomizedBy<Service, Configuration> {

	/**
	 * The no-argument constructor lets the serialization library build the relation before filling
	 * its fields.
	 */
	protected IsCustomizedByImpl() {
	}

	/**
	 * The source is the customized Service and the target its Configuration; the propagation
	 * constraint goes unchanged to the base class.
	 */
	public IsCustomizedByImpl(Service source, Configuration target, PropagationConstraint propagationConstraint) {
		super(source, target, propagationConstraint);
	}

}
