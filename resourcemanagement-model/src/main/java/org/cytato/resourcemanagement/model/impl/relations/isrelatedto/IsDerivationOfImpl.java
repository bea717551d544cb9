/*
 * Holds the relation from a Configuration to the ConfigurationTemplate it derives from, under the
 * JSON type name IsDerivationOf.
 */
package org.cytato.resourcemanagement.model.impl.relations.isrelatedto;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.informationsystem.model.impl.relations.IsRelatedToImpl;
import org.cytato.informationsystem.model.reference.properties.PropagationConstraint;
import org.cytato.resourcemanagement.model.reference.entities.resources.Configuration;
import org.cytato.resourcemanagement.model.reference.entities.resources.ConfigurationTemplate;
import org.cytato.resourcemanagement.model.reference.relations.isrelatedto.IsDerivationOf;

/**
 * Registered under the JSON type name "IsDerivationOf".
 */
@JsonTypeName("IsDerivationOf")
public class IsDerivationOfImpl extends IsRelatedToImpl<Configuration, ConfigurationTemplate> implements IsDerivationOf<Configuration, ConfigurationTemplate> {

	/**
	 * The no-argument constructor lets the serialization library build the relation before filling
	 * its fields.
	 */
	protected IsDerivationOfImpl() {
	}

	/**
	 * The source is the derived Configuration and the target its template; the propagation
	 * constraint goes unchanged to the base class.
	 */
	public IsDerivationOfImpl(Configuration source, ConfigurationTemplate target, PropagationConstraint propagationConstraint) {
		super(source, target, propagationConstraint);
	}

}
