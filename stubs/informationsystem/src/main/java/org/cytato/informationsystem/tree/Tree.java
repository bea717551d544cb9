/*
 * Stand-in for the information system's Tree: nodes found by their identifier.
 */
package org.cytato.informationsystem.tree;

import java.util.HashMap;
import java.util.Map;

public class Tree<T> {

	protected final Map<String, Node<T>> nodes = new HashMap<>();

	/**
	 * Adds a node below the parent's, or as a root when the parent is null.
	 */
	public void addNode(String identifier, T t, String parentIdentifier) {
		Node<T> node = new Node<>(identifier, t);
		node.parent = nodes.get(parentIdentifier);
		if (node.parent != null) {
			node.parent.children.add(node);
		}
		nodes.put(identifier, node);
	}

	public Node<T> getNodeByIdentifier(String identifier) {
		return nodes.get(identifier);
	}

	/**
	 * Whether the descendant lies below the ancestor, at any depth.
	 */
	public boolean isChildOf(String ancestor, String descendant) {
		Node<T> node = nodes.get(descendant);
		for (Node<T> parent = node == null ? null : node.parent; parent != null; parent = parent.parent) {
			if (parent.identifier.equals(ancestor)) {
				return true;
			}
		}
		return false;
	}

}
