/*
 * Holds the availableTabs values as boxed Integers. setAvailableTabs keeps the caller's array, and
 * unboxing a null element throws.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.tree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TechTreeTabEntity extends BaseEntity implements TechTreeTabModel {

	private Integer[] availableTabs;

	@Override
	public Integer[] getAvailableTabs() {
		return availableTabs;
	}

	public void setAvailableTabs(Integer[] availableTabs) {
		this.availableTabs = availableTabs;
	}

}
