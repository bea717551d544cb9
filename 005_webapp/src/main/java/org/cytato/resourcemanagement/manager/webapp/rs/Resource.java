package org.cytato.resourcemanagement.manager.webapp.rs;

import javax.ws.rs.PUT;
import javax.ws.rs.Path;

@Path("resource")
public class Resource {
	
	/**
	 * Bound to resource itself. A void return makes Jersey answer 204 No Content.
	 */
	@PUT
	public void addToContext() {
		
	}

}
