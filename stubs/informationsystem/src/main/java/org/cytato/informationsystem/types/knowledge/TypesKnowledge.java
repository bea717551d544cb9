/*
 * Stand-in for the information system's TypesKnowledge: the types known on the class path.
 */
package org.cytato.informationsystem.types.knowledge;

import org.cytato.informationsystem.serialization.ElementMapper;

public class TypesKnowledge {

	private static final TypesKnowledge instance = new TypesKnowledge();

	protected final ModelKnowledge modelKnowledge = new ModelKnowledge(ElementMapper.getTypes());

	public static TypesKnowledge getInstance() {
		return instance;
	}

	public ModelKnowledge getModelKnowledge() {
		return modelKnowledge;
	}

}
