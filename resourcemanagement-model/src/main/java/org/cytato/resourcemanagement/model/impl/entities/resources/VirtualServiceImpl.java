/*
 * Registered as "VirtualService". It is a concrete ServiceImpl subtype that adds no fields beyond
 * those it inherits.
 */
package org.cytato.resourcemanagement.model.impl.entities.resources;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.resourcemanagement.model.reference.entities.resources.VirtualService;

@JsonTypeName("VirtualService")
public class VirtualServiceImpl extends ServiceImpl implements VirtualService {

	private static final long serialVersionUID = 4784559176034478276L;
	
}
