/*
 * Builds, when the class loads, a registry that maps resource type names to InstanceAnalyser
 * prototypes found through ServiceLoader, and hands out fresh analysers for a given type and id.
 * Each prototype is filed under its own type in instances. When it reports itself polymorphic, it
 * is also filed under each descendant of that type in the resource type tree, in
 * polymorphicInstances. Lookups copy the registered lists, build a new analyser of each
 * prototype's class through its (String, UUID) constructor, and sort the results by priority,
 * highest first.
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

public class InstanceAnalyserFactory {

	protected static Logger logger = LoggerFactory.getLogger(InstanceAnalyserFactory.class);
	
	/*
	 * highest first
	 */
	protected static List<InstanceAnalyser<Resource,Instance>> sortInstanceAnalyserList(List<InstanceAnalyser<Resource,Instance>> list) {
		// Sorts in descending order, so priorities 1, 5, 3 become 5, 3, 1. List.sort is stable, so
		// equal priorities keep their insertion order. The list is sorted in place, and the same
		// object is returned.
		list.sort((b,a) -> { return a.getPriority() - b.getPriority(); });
		return list;
	}
	
	protected static void addInstanceAnalyser(String type, InstanceAnalyser<Resource,Instance> analyser, Map<String, List<InstanceAnalyser<Resource,Instance>>> instancesMap) {
		List<InstanceAnalyser<Resource,Instance>> list = instancesMap.get(type);
		// A list is created on first use, so a key added here never maps to an empty list.
		// Re-sorting after every add keeps index 0 the highest-priority entry.
		if(list==null) {
			list = new ArrayList<>();
			instancesMap.put(type, list);
		}
		list.add(analyser);
		sortInstanceAnalyserList(list);
	}
	
	protected static void addPolymorphicInstanceAnalyser(String type, InstanceAnalyser<Resource,Instance> analyser) {
		
		// Non-polymorphic analysers are filed only under their own type, by the caller.
		if(!analyser.polymorphic()) {
			return;
		}
		
		TypesKnowledge tk = TypesKnowledge.getInstance();
		Tree<Type> resourceTree = tk.getModelKnowledge().getTree(AccessType.RESOURCE);
		Node<Type> node = resourceTree.getNodeByIdentifier(type);
		Set<Node<Type>> descendants = node.getDescendants();
		
		for(Node<Type> child : descendants) {
			String childTypeName = child.getIdentifier();
			// A descendant that already has a direct analyser in instances gets no polymorphic
			// entry, and an earlier entry is dropped. Only analysers registered before this call
			// are visible here, since the loader processes them one at a time.
			if(instances.containsKey(childTypeName)) {
				if(polymorphicInstances.containsKey(childTypeName)) {
					// A non polymorphic instance seizes priority
					polymorphicInstances.remove(childTypeName);
				}
			} else {
				// The first polymorphic analyser that reaches a descendant claims it; later ones
				// go through evaluateBestInstanceAnalyser.
				if(!polymorphicInstances.containsKey(childTypeName)) {
					addInstanceAnalyser(childTypeName, analyser, polymorphicInstances);
				} else {
					evaluateBestInstanceAnalyser(childTypeName, analyser, resourceTree);
				}
			}
		}
	}
	
	protected static void evaluateBestInstanceAnalyser(String type, InstanceAnalyser<Resource,Instance> candidatedAnalyser, Tree<Type> resourceTree) {
		
		List<InstanceAnalyser<Resource,Instance>> currentAnalysers = polymorphicInstances.get(type);
		// Every list in polymorphicInstances holds analysers with a single getType value. Entries
		// are only added to a new list, to a list of the same type, or after the list has been
		// removed, so the first entry stands for all of them.
		String typeOfCurrentAnalyser = currentAnalysers.get(0).getType();  // currentAnalysers cannot be empty
		String typeOfCandidatedAnalyser = candidatedAnalyser.getType();
		
		// A compareTo result of zero means the two type names are equal strings. When the types
		// differ and the isChildOf test fails, the current list stays as it is and the candidate
		// is not filed for this type.
		if(typeOfCurrentAnalyser.compareTo(typeOfCandidatedAnalyser)==0) {
			// same type as the current analysers: keep them all
			addInstanceAnalyser(type, candidatedAnalyser, polymorphicInstances);
		} else if(resourceTree.isChildOf(typeOfCurrentAnalyser, typeOfCandidatedAnalyser)) {
			// the candidated type is more specific
			polymorphicInstances.remove(type);
			addInstanceAnalyser(type, candidatedAnalyser, polymorphicInstances);
		}
	}
	
	protected static void analyseInstanceAnalyser(InstanceAnalyser<Resource,Instance> analyser) {
		try {
			// getName is called before anything is filed, so an analyser whose getName throws is
			// rejected with no entry in either map.
			String name = analyser.getName(); // just to check
			logger.debug("{} {} found", name, InstanceAnalyser.class.getSimpleName());
			String type = analyser.getType();
			// if type is polymorphic >> add to polymorphic
			addPolymorphicInstanceAnalyser(type, analyser);
			addInstanceAnalyser(type, analyser, instances);
		} catch(Exception e) {
			logger.error("{} {} not initialized correctly. It will not be used", analyser.getClass().getSimpleName(), InstanceAnalyser.class.getSimpleName());
		}
	}
	
	/**
	 * Maps a type name to the prototypes that declare exactly that type, highest priority first.
	 */
	protected static Map<String, List<InstanceAnalyser<Resource,Instance>>> instances;
	/**
	 * Maps a descendant type name to polymorphic prototypes inherited from an ancestor type.
	 */
	protected static Map<String, List<InstanceAnalyser<Resource,Instance>>> polymorphicInstances;
	
	static {
		instances = new HashMap<>();
		polymorphicInstances = new HashMap<>();
		
		@SuppressWarnings("rawtypes")
		ServiceLoader<InstanceAnalyser> serviceLoader = ServiceLoader.load(InstanceAnalyser.class);
		for(@SuppressWarnings("rawtypes") InstanceAnalyser analyser: serviceLoader) {
			@SuppressWarnings("unchecked")
			InstanceAnalyser<Resource,Instance> instanceAnalyser = (InstanceAnalyser<Resource,Instance>) analyser;
			analyseInstanceAnalyser(instanceAnalyser);
		}
		
		// Both registries are dumped only when trace logging is on, since this walks every entry.
		if(logger.isTraceEnabled()) {
			logger.trace("{} initialized with the following {}s:", InstanceAnalyserFactory.class.getSimpleName(), InstanceAnalyserFactory.class.getSimpleName());
			for(String type : instances.keySet()) {
				List<InstanceAnalyser<Resource,Instance>> analysers = instances.get(type);
				for(InstanceAnalyser<Resource,Instance> analyser : analysers) {
					logger.trace("{} will be managed managed by {}", type, analyser.getName());
				}
			}
			logger.trace("{} initialized with the following polymorphic {}s:", InstanceAnalyserFactory.class.getSimpleName(), InstanceAnalyserFactory.class.getSimpleName());
			for(String type : polymorphicInstances.keySet()) {
				List<InstanceAnalyser<Resource,Instance>> analysers = polymorphicInstances.get(type);
				for(InstanceAnalyser<Resource,Instance> analyser : analysers) {
					logger.trace("{} will be managed managed by {} because is polymorphic", type, analyser.getName());
				}
			}
		}
	}
	
	public static List<InstanceAnalyser<Resource,Instance>> getInstanceAnalysers(String type, UUID id) {
		return getInstanceAnalysers(type, id, false);
	}
	
	/*
	 * With polymorphic, also the analysers that handle the type as one of their derivated types
	 */
	@SuppressWarnings("unchecked")
	public static List<InstanceAnalyser<Resource,Instance>> getInstanceAnalysers(String type, UUID id, boolean polymorphic) {
		List<InstanceAnalyser<Resource,Instance>> instanceAnalysers = new ArrayList<>();
		// The registered list is copied, so appending polymorphic entries and sorting never alter
		// the registry. An unknown type yields an empty list.
		List<InstanceAnalyser<Resource,Instance>> analysers = new ArrayList<>(instances.getOrDefault(type, new ArrayList<>()));
		if(polymorphic) {
			analysers.addAll(polymorphicInstances.getOrDefault(type, new ArrayList<>()));
		}
		for(InstanceAnalyser<Resource,Instance> analyser : analysers) {
			try {
				Class<InstanceAnalyser<Resource,Instance>> clz = (Class<InstanceAnalyser<Resource,Instance>>) analyser.getClass();
				// Each call yields a new analyser bound to the requested type and id, not the
				// prototype. A class without a (String, UUID) constructor, or whose constructor
				// throws, is logged and left out, so the result can be shorter than the registered
				// list.
				InstanceAnalyser<Resource,Instance> instanceAnalyser = clz.getDeclaredConstructor(String.class, UUID.class).newInstance(type, id);
				instanceAnalysers.add(instanceAnalyser);
			} catch (Exception e) {
				logger.error("Error while creating {} instance", InstanceAnalyser.class.getSimpleName(), e);
			}
		}
		// Re-sorting merges direct and polymorphic analysers by priority, so a polymorphic one can
		// come first.
		sortInstanceAnalyserList(instanceAnalysers);
		return instanceAnalysers;
	}
	
	/*
	 * The highest-priority analyser of the type, else of the polymorphic ones that handle it, or null
	 */
	public static InstanceAnalyser<Resource,Instance> getInstanceAnalyser(String type, UUID id) {
		List<InstanceAnalyser<Resource,Instance>> analysers = getInstanceAnalysers(type, id);
		// Polymorphic analysers are consulted only when no direct analyser could be built; the
		// second call also retries the direct ones.
		if(analysers.isEmpty()) {
			analysers = getInstanceAnalysers(type, id, true);
		}
		return analysers.isEmpty() ? null : analysers.get(0);
	}
	
}
