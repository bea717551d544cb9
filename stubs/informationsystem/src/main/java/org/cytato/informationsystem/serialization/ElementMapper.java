/*
 * Stand-in for the information system's ElementMapper: Jackson, with a "type" property naming
 * each element by its JsonTypeName. The annotated classes are found on the class path.
 */
package org.cytato.informationsystem.serialization;

import java.util.List;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.com.fasterxml.jackson.core.JsonProcessingException;
import org.cytato.com.fasterxml.jackson.databind.DeserializationFeature;
import org.cytato.com.fasterxml.jackson.databind.ObjectMapper;
import org.cytato.com.fasterxml.jackson.databind.SerializationFeature;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ScanResult;

public class ElementMapper {

	protected static final List<Class<?>> types;

	protected static final ObjectMapper mapper = new ObjectMapper();

	static {
		try (ScanResult scanResult = new ClassGraph().enableAnnotationInfo().acceptPackages("org.cytato")
				.rejectPackages("org.cytato.com").scan()) {
			types = scanResult.getClassesWithAnnotation(JsonTypeName.class).loadClasses();
		}
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		mapper.registerSubtypes(types);
	}

	public static ObjectMapper getObjectMapper() {
		return mapper;
	}

	/**
	 * The classes that bear a JsonTypeName.
	 */
	public static List<Class<?>> getTypes() {
		return types;
	}

	public static String marshal(Object object) throws JsonProcessingException {
		return mapper.writeValueAsString(object);
	}

	public static <E> E unmarshal(Class<E> clz, String string) throws JsonProcessingException {
		return mapper.readValue(string, clz);
	}

	public static <E> List<E> unmarshalList(Class<E> clz, String string) throws JsonProcessingException {
		return mapper.readValue(string, mapper.getTypeFactory().constructCollectionType(List.class, clz));
	}

}
