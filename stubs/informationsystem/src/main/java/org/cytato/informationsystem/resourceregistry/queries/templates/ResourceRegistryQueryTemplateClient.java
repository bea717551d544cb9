/*
 * Stand-in for the information system's ResourceRegistryQueryTemplateClient.
 */
package org.cytato.informationsystem.resourceregistry.queries.templates;

import org.cytato.informationsystem.queries.templates.reference.entities.QueryTemplate;
import org.cytato.informationsystem.resourceregistry.api.exceptions.ResourceRegistryException;

public interface ResourceRegistryQueryTemplateClient {

	public QueryTemplate create(QueryTemplate queryTemplate) throws ResourceRegistryException;

}
