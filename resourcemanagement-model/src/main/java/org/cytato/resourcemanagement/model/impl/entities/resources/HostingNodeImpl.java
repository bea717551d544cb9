/*
 * Registered as "HostingNode". It is a concrete ServiceImpl subtype that adds no fields beyond
 * those it inherits.
 */
package org.cytato.resourcemanagement.model.impl.entities.resources;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.resourcemanagement.model.reference.entities.resources.HostingNode;

@JsonTypeName("HostingNode")
public class HostingNodeImpl extends ServiceImpl implements HostingNode {

	private static final long serialVersionUID = 4432884828103841956L;
	
}
