package org.cytato.resourcemanagement.model.reference.relations.isrelatedto;

import org.cytato.informationsystem.model.reference.relations.IsRelatedTo;
import org.cytato.resourcemanagement.model.reference.entities.resources.Configuration;
import org.cytato.resourcemanagement.model.reference.entities.resources.ConfigurationTemplate;

/**
 * A Configuration derived from a ConfigurationTemplate.
 */
public interface IsDerivationOf<S extends Configuration, T extends ConfigurationTemplate> extends IsRelatedTo<S, T> {

}
