/*
 * Starts the Jersey application at the root path and registers each resource class found in the
 * package of the rs Context resource.
 */
package org.cytato.resourcemanagement.manager.webapp;

import jakarta.ws.rs.ApplicationPath;

import org.cytato.resourcemanagement.manager.webapp.rs.Context;
import org.glassfish.jersey.server.ResourceConfig;

@ApplicationPath("/")
public class ResourceInitializer extends ResourceConfig {

	/**
	 * Resources use this as their produced media type, so JSON replies declare UTF-8.
	 */
	public static final String APPLICATION_JSON_CHARSET_UTF_8 = "application/json;charset=UTF-8";
    public ResourceInitializer() {
        // register the resources found in the rs package
        packages(Context.class.getPackage().getName());
    }
}
