/*
 * Describes the two armies offered for assembling, field and garrison, held together by one Units
 * object. FieldItems and GarrisonItems each wrap an array and expose it through the getArmy method
 * of MoveArmyArmiesView.Army, so the view can treat both lists the same way. Every entry is a
 * GarrisonItem or its subclass FieldItem, with a type, name, count and a selected flag that is
 * read and set through the IUnits methods.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyArmiesView;

/**
 * The field army and the garrison of the current holding, to be assembled.
 */
public class MoveArmyArmiesEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private Units units;

	public Units getUnits() {
		return units;
	}

	public void setUnits(Units units) {
		this.units = units;
	}

	public static class Units implements Serializable {

		private static final long serialVersionUID = 1L;

		private FieldItems field;
		private GarrisonItems garrison;

		public FieldItems getField() {
			return field;
		}

		public void setField(FieldItems field) {
			this.field = field;
		}

		public GarrisonItems getGarrison() {
			return garrison;
		}

		public void setGarrison(GarrisonItems garrison) {
			this.garrison = garrison;
		}
	}

	public static class FieldItems implements MoveArmyArmiesView.Army {

		private static final long serialVersionUID = 1L;

		private FieldItem[] fieldItem;

		@Override
		public IUnits[] getArmy() {
			// Returns the stored array itself, a FieldItem[] seen as IUnits[] through array
			// covariance. Selection changes made through it therefore land in this entity, and
			// storing an IUnits that is not a FieldItem into it throws ArrayStoreException.
			return fieldItem;
		}

		public FieldItem[] getFieldItem() {
			return fieldItem;
		}

		public void setFieldItem(FieldItem[] fieldItem) {
			this.fieldItem = fieldItem;
		}
	}

	public static class GarrisonItems implements MoveArmyArmiesView.Army {

		private static final long serialVersionUID = 1L;

		private GarrisonItem[] garrisonItem;

		@Override
		public IUnits[] getArmy() {
			// Works like FieldItems.getArmy: the GarrisonItem[] is shared rather than copied, and
			// it stays null until setGarrisonItem is called.
			return garrisonItem;
		}

		public GarrisonItem[] getGarrisonItem() {
			return garrisonItem;
		}

		public void setGarrisonItem(GarrisonItem[] garrisonItem) {
			this.garrisonItem = garrisonItem;
		}
	}

	public static class FieldItem extends GarrisonItem {
		private static final long serialVersionUID = 1L;
	}

	public static class GarrisonItem implements IUnits {

		private static final long serialVersionUID = 1L;

		private String type;
		private String name;
		private int count;

		private boolean selected;

		@Override
		public boolean isSelected() {
			return selected;
		}

		@Override
		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		@Override
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		@Override
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		@Override
		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}
}
