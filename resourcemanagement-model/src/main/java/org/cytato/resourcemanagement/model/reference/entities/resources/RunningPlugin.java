package org.cytato.resourcemanagement.model.reference.entities.resources;

/**
 * A Plugin running as an EService.
 */
public interface RunningPlugin extends EService {

}
