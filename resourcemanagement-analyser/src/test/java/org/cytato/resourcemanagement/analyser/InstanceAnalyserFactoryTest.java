/*
 * Checks how InstanceAnalyserFactory and InstanceMultipleAnalyserFactory choose analysers by type
 * name. lookup asks for a fresh analyser and asserts its class, its type and its instance UUID.
 * The tests cover a type with its own analyser, a type reached only polymorphically, and a type
 * that nothing handles.
 */
package org.cytato.resourcemanagement.analyser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.UUID;

import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.resourcemanagement.resource.Instance;
import org.junit.jupiter.api.Test;

public class InstanceAnalyserFactoryTest {

	protected static InstanceAnalyser<Resource, Instance> lookup(String type, Class<?> expected) {
		// A random UUID lets the later check show that the factory built this analyser with the
		// caller's id.
		UUID id = UUID.randomUUID();
		InstanceAnalyser<Resource, Instance> analyser = InstanceAnalyserFactory.getInstanceAnalyser(type, id);
		assertInstanceOf(expected, analyser, type);
		// Even for a polymorphic match the type is the one asked for, since the factory constructs
		// the analyser with that name, e.g. "Configuration" for a ConfigurationTemplateAnalyser.
		assertEquals(type, analyser.getType());
		assertEquals(id, analyser.getInstanceUUID());
		return analyser;
	}

	@Test
	public void everyTypeFindsItsAnalyser() {
		lookup("VirtualService", VirtualServiceAnalyser.class);
		lookup("ConfigurationTemplate", ConfigurationTemplateAnalyser.class);
		// no analyser of their own: the most specific polymorphic one
		lookup("Configuration", ConfigurationTemplateAnalyser.class);
		// UnnamedAnalyser, registered for the tests on HostingNode, is left out
		lookup("HostingNode", CytaToResourceAnalyzer.class);
	}

	@Test
	public void typeThatNoAnalyserHandlesFindsNone() {
		// Neither an exact nor a polymorphic analyser exists, so the answer is null, not an
		// exception.
		assertNull(InstanceAnalyserFactory.getInstanceAnalyser("Resource", UUID.randomUUID()));
	}

	@Test
	public void multipleFactoryListsTheAnalysersOfTheExactElseOfTheAncestorType() {
		for (String type : List.of("ConfigurationTemplate", "Configuration")) {
			List<InstanceAnalyser<Resource, Instance>> analysers = InstanceMultipleAnalyserFactory
					.getInstanceAnalysers(type, null);

			// Both the exact type and its descendant yield exactly one analyser, the same class.
			assertEquals(1, analysers.size(), type);
			assertInstanceOf(ConfigurationTemplateAnalyser.class, analysers.get(0));
		}
	}

}
