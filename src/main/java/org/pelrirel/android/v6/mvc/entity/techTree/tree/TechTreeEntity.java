/*
 * Holds the tech tree's item array; setItems keeps the caller's array itself, so later changes to
 * it show through getItems.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.tree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TechTreeEntity extends BaseEntity implements TechTreeModel {

	private TechTreeItemModel[] items;

	@Override
	public TechTreeItemModel[] getItems() {
		return items;
	}

	public void setItems(TechTreeItemModel[] items) {
		this.items = items;
	}
}
