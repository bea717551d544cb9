/*
 * Keeps a registry of resource analysers, found through ServiceLoader when the class loads, and
 * hands out fresh analyser objects for a resource type and id. Each discovered analyser is filed
 * under its declared type in an exact map. If it is polymorphic, it is also filed in a second map
 * under every descendant of that type in the resource type tree, unless a more specific analyser
 * already claims that descendant. getInstanceAnalysers prefers the exact list, falls back to the
 * polymorphic one, and builds new analysers from the registered objects by reflection.
 */
package org.cytato.resourcemanagement.analyser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.UUID;

import org.cytato.informationsystem.base.reference.AccessType;
import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.tree.Node;
import org.cytato.informationsystem.tree.Tree;
import org.cytato.informationsystem.types.knowledge.TypesKnowledge;
import org.cytato.informationsystem.types.reference.Type;
import org.cytato.resourcemanagement.resource.Instance;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InstanceMultipleAnalyserFactory {

	protected static Logger logger = LoggerFactory.getLogger(InstanceMultipleAnalyserFactory.class);

	/**
	 * Maps a type identifier to the analysers declared for exactly that type, always kept sorted
	 * by descending priority.
	 */
	protected static Map<String, List<InstanceAnalyser<Resource, Instance>>> instances;
	/**
	 * Maps a descendant type identifier to analysers inherited from a polymorphic ancestor. Every
	 * list here holds analysers of one base type, and it is read only when the exact map has no
	 * entry.
	 */
	protected static Map<String, List<InstanceAnalyser<Resource, Instance>>> polymorphicInstances;

	static {
		// Static initialisers run in textual order, so both maps exist before the loader block
		// below writes to them.
		instances = new HashMap<String, List<InstanceAnalyser<Resource, Instance>>>();
		polymorphicInstances = new HashMap<String, List<InstanceAnalyser<Resource, Instance>>>();
	}

	static {
		// Registration follows the loader's iteration order, which matters for the polymorphic
		// checks that look at analysers registered earlier.
		ServiceLoader<InstanceAnalyser> serviceLoader = ServiceLoader.load(InstanceAnalyser.class);
		for (InstanceAnalyser analyser : serviceLoader) {
			InstanceAnalyser<Resource, Instance> instanceAnalyser = analyser;
			analyseInstanceAnalyser(instanceAnalyser);
		}

		if (logger.isTraceEnabled()) {
			logger.trace("{} initialized with the following {}s:", InstanceAnalyserFactory.class.getSimpleName(),
					InstanceAnalyserFactory.class.getSimpleName());
			for (String type : instances.keySet()) {
				List<InstanceAnalyser<Resource, Instance>> analysers = instances.get(type);
				for (InstanceAnalyser<Resource, Instance> analyser : analysers) {
					logger.trace("{} will be managed managed by {}", type, analyser.getName());
				}
			}
			logger.trace("{} initialized with the following polymorphic {}s:",
					InstanceAnalyserFactory.class.getSimpleName(), InstanceAnalyserFactory.class.getSimpleName());
			for (String type : polymorphicInstances.keySet()) {
				List<InstanceAnalyser<Resource, Instance>> analysers = polymorphicInstances.get(type);
				for (InstanceAnalyser<Resource, Instance> analyser : analysers) {
					logger.trace("{} will be managed managed by {} because is polymorphic", type, analyser.getName());
				}
			}
		}
	}

	protected static List<InstanceAnalyser<Resource, Instance>> sortInstanceAnalyserList(
			List<InstanceAnalyser<Resource, Instance>> list) {
		// Sorts in place, highest first: priorities 3, 10, 5 become 10, 5, 3.
		list.sort((a1, a2) -> a2.getPriority() - a1.getPriority());
		return list;
	}

	protected static void addInstanceAnalyser(String type, InstanceAnalyser<Resource, Instance> analyser,
			Map<String, List<InstanceAnalyser<Resource, Instance>>> instancesMap) {
		List<InstanceAnalyser<Resource, Instance>> list = instancesMap.get(type);
		if (list == null) {
			list = new ArrayList<>();
			instancesMap.put(type, list);
		}
		list.add(analyser);
		// Re-sorting after every insertion keeps each stored list in priority order.
		sortInstanceAnalyserList(list);
	}

	protected static void addPolymorphicInstanceAnalyser(String type, InstanceAnalyser<Resource, Instance> analyser) {

		// Non-polymorphic analysers reach only the exact map.
		if (!analyser.polymorphic()) {
			return;
		}

		TypesKnowledge tk = TypesKnowledge.getInstance();
		Tree<Type> resourceTree = tk.getModelKnowledge().getTree(AccessType.RESOURCE);
		Node<Type> node = resourceTree.getNodeByIdentifier(type);
		Set<Node<Type>> descendants = node.getDescendants();
		for (Node<Type> child : descendants) {
			String childTypeName = child.getIdentifier();
			// This only sees exact analysers registered before this one. Later ones still win at
			// lookup, because the exact map is consulted first.
			if (instances.containsKey(childTypeName)) {
				// There is an analyser that manages specifically this Type,
				// so the polymorphism has to be deactivated
				if (polymorphicInstances.containsKey(childTypeName)) {
					polymorphicInstances.remove(childTypeName);
				}
			} else {
				if (!polymorphicInstances.containsKey(childTypeName)) {
					addInstanceAnalyser(childTypeName, analyser, polymorphicInstances);
				} else {
					evaluateBestInstanceAnalyser(childTypeName, analyser, resourceTree);
				}
			}
		}

	}

	protected static void evaluateBestInstanceAnalyser(String type,
			InstanceAnalyser<Resource, Instance> candidatedAnalyser, Tree<Type> resourceTree) {
		List<InstanceAnalyser<Resource, Instance>> currentAnalysers = polymorphicInstances.get(type);
		// The first entry stands for the whole list, since all entries in a polymorphic list share
		// one base type.
		String typeOfCurrentAnalyser = currentAnalysers.get(0).getType();
		String typeOfCandidatedAnalyser = candidatedAnalyser.getType();
		// Equal base types share the list. Otherwise the tree's isChildOf decides whether the
		// candidate replaces the list. If neither applies, the candidate is dropped for this
		// descendant.
		if (typeOfCurrentAnalyser.compareTo(typeOfCandidatedAnalyser) == 0) {
			// There is already a set of polymorphism analyser for this base
			// type,
			// add the candidate analyser to the list
			addInstanceAnalyser(type, candidatedAnalyser, polymorphicInstances);
		} else if (resourceTree.isChildOf(typeOfCurrentAnalyser, typeOfCandidatedAnalyser)) {
			// The candidated analyser is the most specific, so remove the current ones
			// and use the candidated one
			polymorphicInstances.remove(type);
			addInstanceAnalyser(type, candidatedAnalyser, polymorphicInstances);
		}
	}

	protected static void analyseInstanceAnalyser(InstanceAnalyser<Resource, Instance> analyser) {

		try {
			String name = analyser.getName();
			logger.debug("{} {} found", name, InstanceAnalyser.class.getSimpleName());
			String type = analyser.getType();
			// Both steps share one try block. An exception drops the analyser from the exact map,
			// but polymorphic entries added before the failure remain.
			addPolymorphicInstanceAnalyser(type, analyser);
			addInstanceAnalyser(type, analyser, instances);
		} catch (Exception e) {
			logger.error("{} {} not initialized correctly. It will not be used", analyser.getClass().getSimpleName(),
					InstanceAnalyser.class.getSimpleName());
		}
	}

	@SuppressWarnings("unchecked")
	public static List<InstanceAnalyser<Resource, Instance>> getInstanceAnalysers(String type, UUID id) {
		List<InstanceAnalyser<Resource, Instance>> instanceAnalysers = new ArrayList<>();

		// An exact analyser list seizes priority over the polymorphic one
		List<InstanceAnalyser<Resource, Instance>> analysers = instances.getOrDefault(type, polymorphicInstances.get(type));
		if (analysers != null) {

			for (InstanceAnalyser<Resource, Instance> analyser : analysers) {

				try {

					Class<InstanceAnalyser<Resource, Instance>> clz = (Class<InstanceAnalyser<Resource, Instance>>) analyser
							.getClass();
					// Registered objects act only as prototypes, so each call gets new analysers
					// bound to this type and id. A class without a (String, UUID) constructor is
					// logged and skipped.
					InstanceAnalyser<Resource, Instance> instanceAnalyser = clz
							.getDeclaredConstructor(String.class, UUID.class).newInstance(type, id);
					instanceAnalysers.add(instanceAnalyser);
				} catch (Exception e) {
					logger.error("Error while creating {} instance", InstanceAnalyser.class.getSimpleName(), e);
				}

			}
		}

		// An unknown type or all-failed construction yields an empty list rather than null.
		sortInstanceAnalyserList(instanceAnalysers);

		return instanceAnalysers;
	}
}
