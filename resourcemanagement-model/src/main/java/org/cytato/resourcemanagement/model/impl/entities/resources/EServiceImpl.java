/*
 * Registered as "EService". It is a concrete ServiceImpl subtype with no added state, and
 * RunningPluginImpl builds on it.
 */
package org.cytato.resourcemanagement.model.impl.entities.resources;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.resourcemanagement.model.reference.entities.resources.EService;

@JsonTypeName("EService")
public class EServiceImpl extends ServiceImpl implements EService {

	private static final long serialVersionUID = -1211338661607479729L;
	
}
