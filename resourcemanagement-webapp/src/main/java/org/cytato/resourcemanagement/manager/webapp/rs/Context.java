package org.cytato.resourcemanagement.manager.webapp.rs;

import static org.cytato.resourcemanagement.manager.webapp.ResourceInitializer.APPLICATION_JSON_CHARSET_UTF_8;

import jakarta.ws.rs.DefaultValue;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;

import org.cytato.com.fasterxml.jackson.databind.node.ArrayNode;
import org.cytato.informationsystem.serialization.ElementMapper;
import org.cytato.resourcemanagement.analyser.InstanceAnalyser;
import org.cytato.resourcemanagement.analyser.InstanceAnalyserFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All paths here sit under context.
 */
@Path("context")
public class Context {

	private static Logger logger = LoggerFactory.getLogger(Context.class);
	public static final String ID_PATH_PARAM = "id";
	public static final String TYPE_PATH_PARAM = "type";
	

	/**
	 * Answers POST context/schema/{type} with the name and description of the analysers of the
	 * type; with polymorphic, also of those that handle it as one of their derivated types. When
	 * the polymorphic query parameter is absent, it arrives as false rather than null.
	 */
	@POST
	@Path("schema/{" + TYPE_PATH_PARAM + "}")
	@Produces(APPLICATION_JSON_CHARSET_UTF_8)
	public String create(@PathParam(TYPE_PATH_PARAM) String type, @QueryParam("polymorphic") @DefaultValue("false") Boolean polymorphic) {

		logger.info("Requested resource to be added to for type {}", type);

		ArrayNode analysers = ElementMapper.getObjectMapper().createArrayNode();
		for (InstanceAnalyser<?, ?> analyser : InstanceAnalyserFactory.getInstanceAnalysers(type, null, polymorphic)) {
			analysers.addObject().put("name", analyser.getName()).put("description", analyser.getDescription());
		}
		return analysers.toString();
	}
	
	

}
