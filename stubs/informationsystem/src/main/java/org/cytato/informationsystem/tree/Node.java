/*
 * Stand-in for the information system's tree Node.
 */
package org.cytato.informationsystem.tree;

import java.util.HashSet;
import java.util.Set;

public class Node<T> {

	protected final String identifier;
	protected final T t;
	protected Node<T> parent;
	protected final Set<Node<T>> children = new HashSet<>();

	public Node(String identifier, T t) {
		this.identifier = identifier;
		this.t = t;
	}

	public String getIdentifier() {
		return identifier;
	}

	/**
	 * The nodes at every level below this one.
	 */
	public Set<Node<T>> getDescendants() {
		Set<Node<T>> descendants = new HashSet<>();
		for (Node<T> child : children) {
			descendants.add(child);
			descendants.addAll(child.getDescendants());
		}
		return descendants;
	}

}
