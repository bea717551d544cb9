package org.cytato.resourcemanagement.model.reference.relations.isrelatedto;

import org.cytato.informationsystem.model.reference.relations.IsRelatedTo;
import org.cytato.resourcemanagement.model.reference.entities.resources.Service;
import org.cytato.resourcemanagement.model.reference.entities.resources.Configuration;

/**
 * A Service customized by a Configuration.
 */
public interface IsCustomizedBy<S extends Service, T extends Configuration> extends IsRelatedTo<S, T> {

}
