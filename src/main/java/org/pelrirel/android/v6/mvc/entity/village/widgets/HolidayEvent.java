package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

/**
 * Holiday event widget of the village; its type tells which event a tap opens. Like every boss and
 * event widget it counts down its time left.
 */
public class HolidayEvent extends VillageWidget {
	private static final long serialVersionUID = 1L;

	private int type;
	private String typeName;

	public HolidayEvent() {
		// Set in the no-argument constructor, so every instance has the timer flag on before any
		// setter runs.
		hasTimer = true;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
