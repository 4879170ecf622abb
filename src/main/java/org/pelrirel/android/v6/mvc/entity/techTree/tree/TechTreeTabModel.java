/*
 * Getter-only contract that exposes the available tabs as a boxed Integer array.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.tree;

import java.io.Serializable;

public interface TechTreeTabModel extends Serializable {
	Integer[] getAvailableTabs();
}
