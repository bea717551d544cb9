/*
 * Stand-in for the sign-in service: it issues a Secret for a context that the registry knows.
 */
package org.cytato.common.security.secrets;

import java.util.UUID;

import org.cytato.informationsystem.resourceregistry.Registry;
import org.cytato.informationsystem.resourceregistry.api.exceptions.ResourceRegistryException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecretIssuer {

	private static Logger logger = LoggerFactory.getLogger(SecretIssuer.class);

	/**
	 * The secret for the context, or null when the registry does not know it.
	 */
	public static Secret issue(UUID contextUUID) {
		try {
			return new Secret(Registry.getInstance().getContext(contextUUID).getID());
		} catch (ResourceRegistryException e) {
			logger.warn("No secret issued: {}", e.getMessage());
			return null;
		}
	}

}
