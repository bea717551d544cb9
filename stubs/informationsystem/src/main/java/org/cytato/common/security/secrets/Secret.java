/*
 * Stand-in for the sign-in service's Secret: it names the context its holder works in.
 */
package org.cytato.common.security.secrets;

import java.util.UUID;

public class Secret {

	protected final UUID context;

	public Secret(UUID context) {
		this.context = context;
	}

	public UUID getContext() {
		return context;
	}

}
