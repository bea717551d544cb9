/*
 * Tests that building a CytaToContext from a ContextImpl turns the known keys of the context's
 * additional properties into typed getters, while its own additional properties keep only the
 * unknown keys. The first test also checks that ID and name carry over and that the result
 * serializes with a "Context" type and a plain "key" property; the second shows that a known key
 * holding a value of the wrong type fails at construction.
 */
package org.cytato.resourcemanagement.contexts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import org.cytato.informationsystem.contexts.impl.entities.ContextImpl;
import org.cytato.informationsystem.model.reference.properties.Event;
import org.cytato.informationsystem.serialization.ElementMapper;
import org.cytato.resourcemanagement.contexts.impl.entities.CytaToContext;
import org.cytato.resourcemanagement.contexts.impl.properties.BasicInformation;
import org.junit.jupiter.api.Test;

public class CytaToContextTest {

	@Test
	public void knownKeysAreLiftedAndOthersKept() throws Exception {
		// The UUID is random, so the ID is checked only against the source context's own ID.
		ContextImpl context = new ContextImpl("devsec", UUID.randomUUID());
		// One event is enough; assertSame below checks that the very same set object reaches
		// getEvents, not a copy.
		TreeSet<Event> events = new TreeSet<>(List.of(new Event("created", new Date())));
		BasicInformation information = new BasicInformation();
		Map<String, Object> properties = context.getAdditionalProperties();
		properties.put(CytaToContext.EVENTS_PROPERTY, events);
		properties.put(CytaToContext.KEY_PROPERTY, "k1");
		properties.put(CytaToContext.INFORMATION_PROPERTY, information);
		properties.put(CytaToContext.AVAILABLE_AT_PROPERTY, List.of("https://devsec.example"));
		// "owner" matches no known key, so it is the only entry expected to stay in the additional
		// properties.
		properties.put("owner", "ops");

		CytaToContext cytaToContext = new CytaToContext(context);

		assertEquals(context.getID(), cytaToContext.getID());
		assertEquals("devsec", cytaToContext.getName());
		assertSame(events, cytaToContext.getEvents());
		assertEquals("k1", cytaToContext.getKey());
		assertSame(information, cytaToContext.getInformation());
		assertEquals(List.of("https://devsec.example"), cytaToContext.getAvailableAt());
		assertEquals(Map.of("owner", "ops"), cytaToContext.getAdditionalProperties());
		String json = ElementMapper.marshal(cytaToContext);
		// The second argument is the failure message, so a failed check prints the whole JSON.
		assertTrue(json.contains("\"type\":\"Context\"") && json.contains("\"key\":\"k1\""), json);
	}

	@Test
	public void knownKeyOfAnotherTypeFails() {
		ContextImpl context = new ContextImpl("devsec", UUID.randomUUID());
		// The value is an Integer where a String key is read, so the cast fails inside the
		// constructor rather than later in getKey.
		context.getAdditionalProperties().put(CytaToContext.KEY_PROPERTY, 42);

		assertThrows(ClassCastException.class, () -> new CytaToContext(context));
	}

}
