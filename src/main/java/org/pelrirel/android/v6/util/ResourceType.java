package org.pelrirel.android.v6.util;

import java.util.Locale;

import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;

/**
 * A resource or diamonds as a wheel of fortune prize; the code is the name the server uses.
 */
public enum ResourceType implements WheelOfFortuneEntity.Prize {
	WOOD, IRON, STONE, GOLD, DIAMONDS;

	@Override
	public String getCode() {
		// A fixed locale keeps the code the same on every device. A Turkish locale, for example,
		// would give a dotless i in "diamonds".
		return name().toLowerCase(Locale.ENGLISH);
	}

	/**
	 * Matching ignores case; a null or unknown name gives null.
	 */
	public static ResourceType fromString(String name) {
		for (ResourceType type : values()) {
			// equalsIgnoreCase on null returns false, so a null name falls through to null.
			if (type.getCode().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}
}
