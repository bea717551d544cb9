package org.cytato.resourcemanagement.manager.webapp.rs;

import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;

@Path("resource")
public class Resource {
	
	/**
	 * Bound to resource itself. A void return makes Jersey answer 204 No Content.
	 */
	@PUT
	public void addToContext() {
		
	}

}
