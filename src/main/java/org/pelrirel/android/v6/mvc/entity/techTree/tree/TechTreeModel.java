/*
 * Getter-only contract that exposes the tech tree as an array of items.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.tree;

import java.io.Serializable;

public interface TechTreeModel extends Serializable {
	TechTreeItemModel[] getItems();
}
