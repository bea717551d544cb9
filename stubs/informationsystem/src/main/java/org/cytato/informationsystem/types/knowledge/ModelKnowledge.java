/*
 * Stand-in for the information system's ModelKnowledge: a tree of types for each kind of element,
 * where a type's parent is the type of its class's superclass.
 */
package org.cytato.informationsystem.types.knowledge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.informationsystem.base.reference.AccessType;
import org.cytato.informationsystem.tree.Tree;
import org.cytato.informationsystem.types.reference.Type;
import org.cytato.informationsystem.utils.TypeUtility;

public class ModelKnowledge {

	protected final Map<AccessType, Tree<Type>> trees = new EnumMap<>(AccessType.class);

	public ModelKnowledge(Collection<Class<?>> classes) {
		for (AccessType accessType : AccessType.values()) {
			trees.put(accessType, new Tree<>());
		}
		// Parents first, so that each type finds its parent's node
		List<Class<?>> sorted = new ArrayList<>(classes);
		sorted.sort(Comparator.comparingInt(ModelKnowledge::depth));
		for (Class<?> clz : sorted) {
			AccessType accessType = AccessType.getAccessType(clz);
			if (accessType != null) {
				String name = TypeUtility.getTypeName(clz);
				Class<?> superclass = clz.getSuperclass();
				String parent = superclass.isAnnotationPresent(JsonTypeName.class) ? TypeUtility.getTypeName(superclass)
						: null;
				trees.get(accessType).addNode(name, () -> name, parent);
			}
		}
	}

	protected static int depth(Class<?> clz) {
		return clz == null ? 0 : depth(clz.getSuperclass()) + 1;
	}

	public Tree<Type> getTree(AccessType accessType) {
		return trees.get(accessType);
	}

}
