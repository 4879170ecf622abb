/*
 * Read-only view of a unit group (type, name, count) plus a mutable selection flag, kept
 * serializable.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy;

import java.io.Serializable;

public interface IUnits extends Serializable {

	public abstract String getType();

	public abstract String getName();

	public abstract int getCount();

	public abstract void setSelected(boolean selected);

	public abstract boolean isSelected();

}
