/*
 * Shared helpers for recruit and upgrade unit screens. Subclasses map each resource type code to
 * the TextView showing it, so that resources the player lacks can be shown in red. A training time
 * in decimal hours is turned into localized hours-and-minutes text.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.annotation.SuppressLint;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.UIUtils;

@SuppressLint("ResourceAsColor")
public abstract class BaseRecruitUpgradeUnitView<E extends Serializable, C extends IOController>
		extends AbstractView<E, C> {

	protected static final int RESOURCE_TYPE_WOOD = 1;

	private static final int ONE_HOUR_IN_MINUTES = 60;

	protected static final int RESOURCE_TYPE_POPULATION = 3;
	protected static final int RESOURCE_TYPE_IRON = 2;

	protected static final String ZERO_STR = "0";

	/**
	 * A null array changes nothing; otherwise each listed code is resolved by the subclass and
	 * that view's text is set red.
	 */
	protected void highlightInsufficientResources(Integer[] resourceTypes) {
		if (resourceTypes != null) {
			for (Integer resource : resourceTypes) {
				TextView resourceTextView = getTextViewForResourceType(resource);
				UIUtils.setTextColor(getResources(), resourceTextView,
						R.color.TextColorRed);
			}
		}
	}

	protected abstract TextView getTextViewForResourceType(Integer resource);

	/**
	 * Reads the string as decimal hours. For example, "0.25" gives 25 * 60 / 100 = 15.0, shown as
	 * "15" in the minutes-only format, and "1.5" gives hours "1" and minutes "30". "0.33" gives
	 * 19.8, and because its fraction is not under 0.1 it stays "19.8". A string with no dot, such
	 * as "2" or "12", is passed whole to the hours suffix format.
	 */
	protected String calculateTrainingTime(String trainingTime) {
		String text, time;
		if (trainingTime.length() > 1 && trainingTime.contains(".")) {
			String[] splittedTime = trainingTime.split("\\.");
			String hours = splittedTime[0];
			String minutes = splittedTime[1];
			double minutesDouble = Integer.parseInt(minutes)
					* ONE_HOUR_IN_MINUTES / Math.pow(10, minutes.length());
			minutes = String.valueOf(minutesDouble);
			int minutesInteger = (int) minutesDouble;
			if (minutesDouble - minutesInteger < 0.1) {
				minutes = String.valueOf(minutesInteger);
			}
			if (hours.equals(ZERO_STR)) {

				text = getRealString(R.string.barracks_minutes_per_group);
				time = CustomLocaleUtil.formatWithLocale(text, minutes);
			} else {
				text = getRealString(R.string.barracks_hours_and_minutes_per_group);
				time = CustomLocaleUtil.formatWithLocale(text, hours, minutes);
			}
		} else {
			text = getRealString(R.string.barracks_suffix_hours_per_group);
			time = CustomLocaleUtil.formatWithLocale(text, trainingTime);
		}
		return time;
	}
}
