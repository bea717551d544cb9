/*
 * Answers PUT on resource: it parses the body into an Instance, looks up the target context by the
 * UUID in the context query parameter, picks an analyser by the instance's type and ID, hands it
 * the instance and the context, and writes what add returns back as JSON. A failed lookup becomes
 * an RMContextDoesNotExistException, which the exception mapper answers with 404.
 */
package org.cytato.resourcemanagement.manager.webapp.rs;

import static org.cytato.resourcemanagement.manager.webapp.ResourceInitializer.APPLICATION_JSON_CHARSET_UTF_8;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.MediaType;

import java.io.IOException;
import java.util.UUID;

import org.cytato.com.fasterxml.jackson.databind.ObjectMapper;
import org.cytato.informationsystem.contexts.reference.entities.Context;
import org.cytato.informationsystem.resourceregistry.api.exceptions.ResourceRegistryException;
import org.cytato.informationsystem.resourceregistry.client.ResourceRegistryClientFactory;
import org.cytato.informationsystem.serialization.ElementMapper;
import org.cytato.resourcemanagement.analyser.InstanceAnalyser;
import org.cytato.resourcemanagement.analyser.InstanceAnalyserFactory;
import org.cytato.resourcemanagement.manager.io.rs.RMContextDoesNotExistException;
import org.cytato.resourcemanagement.resource.Instance;
import org.cytato.resourcemanagement.utils.TargetContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("resource")
public class Resource {
	
	private static Logger logger = LoggerFactory.getLogger(Resource.class);
	public static final String CONTEXT_QUERY_PARAM = "context";
	
	/**
	 * Bound to resource itself. It adds the requested instance's resource, with what it brings
	 * along, to the context given by its UUID, and answers the added instance as JSON.
	 */
	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(APPLICATION_JSON_CHARSET_UTF_8)
	public String addToContext(@QueryParam(CONTEXT_QUERY_PARAM) UUID contextUUID, String body)
			throws RMContextDoesNotExistException, ResourceRegistryException, IOException {
		
		ObjectMapper mapper = ElementMapper.getObjectMapper();
		// A body that does not parse as an Instance throws here, before the registry is called.
		Instance instance = mapper.readValue(body, Instance.class);
		logger.info("Requested to add {} to the context {}", instance, contextUUID);
		
		Context context;
		try {
			// Any ResourceRegistryException from this lookup, whatever its cause, is reported as a
			// missing context.
			context = ResourceRegistryClientFactory.create().getContext(contextUUID);
		} catch (ResourceRegistryException e) {
			// The message reads, for example, "The context c0000000-0000-0000-0000-000000000002
			// does not exist"; the same text is logged and becomes the 404 body.
			StringBuffer error = new StringBuffer();
			error.append("The context ");
			error.append(contextUUID);
			error.append(" does not exist");
			logger.error(error.toString());
			throw new RMContextDoesNotExistException(error.toString(), e);
		}
		
		InstanceAnalyser<org.cytato.informationsystem.model.reference.entities.Resource, Instance> analyser = InstanceAnalyserFactory
				.getInstanceAnalyser(instance.getType(), instance.getID());
		analyser.setInstance(instance);
		// Both the instance and the target context are set before add, which is called next.
		analyser.setTargetContext(new TargetContext(context));
		// The result is written with the same mapper that read the body.
		return mapper.writeValueAsString(analyser.add());
	}

}
