/*
 * Registered as a JAX-RS provider, it turns an RMContextDoesNotExistException thrown by a resource
 * method into a 404 response whose plain-text body is the exception's message.
 */
package org.cytato.resourcemanagement.manager.webapp.rs;

import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.ext.ExceptionMapper;
import jakarta.ws.rs.ext.Provider;

import org.cytato.resourcemanagement.manager.io.rs.RMContextDoesNotExistException;

/**
 * Answers a context that does not exist with 404 and the exception's message.
 */
@Provider
public class RMContextDoesNotExistExceptionMapper implements ExceptionMapper<RMContextDoesNotExistException> {

	@Override
	public Response toResponse(RMContextDoesNotExistException exception) {
		return Response.status(Response.Status.NOT_FOUND).entity(exception.getMessage()).type(MediaType.TEXT_PLAIN)
				.build();
	}

}
