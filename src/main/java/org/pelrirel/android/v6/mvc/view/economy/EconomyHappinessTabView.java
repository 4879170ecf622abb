/*
 * Shows the empire's happiness: two lists of happiness modifiers, current happiness against its
 * maximum, the 24-hour balance, the average and the time left until maximum. initUI looks up the
 * views and binds each list view to its own adapter, and each adapter wraps a list that the tab
 * keeps. updateUI then reads the model, clears and refills those same lists, notifies the adapters
 * and writes the text fields. The adapters hold references to the lists, so initUI must run before
 * updateUI, and the lists must be refilled in place rather than replaced. Positive numbers are
 * shown with a plus sign in green, negative ones in red and zero in the default colour.
 */
package org.pelrirel.android.v6.mvc.view.economy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.economy.EconomyHappinessController;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.DateUtils;

public class EconomyHappinessTabView extends
		TabView<EconomyHappinessEntity, EconomyHappinessController> {

	/**
	 * Row contract for both modifier lists: a label and a signed value, which setColorNumber
	 * colours.
	 */
	public interface IModifierItem {
		String getText();

		int getValue();
	}

	private ListView dailyModifiersView;
	private ListView todayModifiersView;
	/**
	 * The same list objects are handed to the adapters in initUI and are changed in place on every
	 * update.
	 */
	private List<IModifierItem> dailyModifiers;
	private List<IModifierItem> todayModifiers;
	private ModifiersAdapter dailyAdapter;
	private ModifiersAdapter todayAdapter;
	private TextView currentHappiness;
	private TextView happiness24h;
	private TextView timeUntilMaxHappiness;
	private TextView averageHappiness;

	@Override
	public void initUI(View view) {
		super.initUI(view);
		initDailyModifiers(view);
		initTodayModifiers(view);
		initViews(view);
	}

	private void initDailyModifiers(View view) {
		dailyModifiersView = (ListView) view
				.findViewById(R.id.economy_daily_happiness_modifiers_lv);
		dailyModifiersView.setVisibility(View.VISIBLE);
		dailyModifiers = new ArrayList<>();
		dailyAdapter = new ModifiersAdapter(dailyModifiers);
		dailyModifiersView.setAdapter(dailyAdapter);
	}

	private void initTodayModifiers(View view) {
		todayModifiersView = (ListView) view
				.findViewById(R.id.economy_today_happiness_modifiers_lv);
		todayModifiersView.setVisibility(View.VISIBLE);
		todayModifiers = new ArrayList<>();
		todayAdapter = new ModifiersAdapter(todayModifiers);
		todayModifiersView.setAdapter(todayAdapter);
	}

	private void initViews(View view) {
		currentHappiness = (TextView) view
				.findViewById(R.id.economy_current_happiness);
		happiness24h = (TextView) view.findViewById(R.id.economy_happiness_24h);
		averageHappiness = (TextView) view
				.findViewById(R.id.economy_average_happiness);
		timeUntilMaxHappiness = (TextView) view
				.findViewById(R.id.economy_time_left_until_max_happiness);
	}

	@Override
	public boolean isSwipable() {
		return true;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_economy_happiness;
	}

	@Override
	protected void updateUI() {
		updateDailyModifiers();
		updateTodayModifiers();
		updateCurrentHappiness();
		updateHappinessBalanceFor24h();
		updateEmpiresAverageHappiness();
		updateTimeLeftUntilMaxHappiness();
	}

	private void updateDailyModifiers() {
		// Clearing first means a null array from the model leaves the list empty instead of
		// keeping stale rows.
		dailyModifiers.clear();
		IModifierItem[] modifiersItems = model.getDailyModifiers();
		if (modifiersItems != null) {
			Collections.addAll(dailyModifiers, modifiersItems);
		}
		// Without this call the list view would not re-read the changed backing list.
		dailyAdapter.notifyDataSetChanged();
	}

	private void updateTodayModifiers() {
		todayModifiers.clear();
		IModifierItem[] modifiersItems = model.getTodayModifiers();
		if (modifiersItems != null) {
			Collections.addAll(todayModifiers, modifiersItems);
		}
		todayAdapter.notifyDataSetChanged();
	}

	private void updateCurrentHappiness() {
		int current = model.getCurrentHappiness();
		int max = model.getMaxHappiness();
		String value = String.format(
				getRealString(R.string.economy_current_happiness), current, max);
		currentHappiness.setText(value);
	}

	private void updateHappinessBalanceFor24h() {
		int value = model.getHappinessBalanceFor24h();
		setColorNumber(value, happiness24h);
	}

	private void updateEmpiresAverageHappiness() {
		// The cast drops the fraction toward zero, so 7.9 shows as 7 and -2.5 as -2.
		int value = (int) model.getAverageHappiness();
		averageHappiness.setText(String.valueOf(value));
	}

	private void updateTimeLeftUntilMaxHappiness() {
		// The time left is multiplied by 1000 before formatting. A zero while happiness is still
		// below maximum shows as not available, while a zero at maximum goes to the formatter.
		long timeLeft = model.getTimeLeft() * 1000;
		String timerLeft;
		if (timeLeft == 0 && model.getCurrentHappiness() < model.getMaxHappiness()) {
			timerLeft = getRealString(R.string.not_available);
		} else {
			timerLeft = DateUtils.getTimerStringWithoutSeconds(timeLeft, false);
		}
		timeUntilMaxHappiness.setText(timerLeft);
	}

	/**
	 * Writes the plain number first and rewrites it only for positives: 0 stays "0" in the default
	 * colour, 5 becomes "+5" in green and -3 stays "-3" in red.
	 */
	private void setColorNumber(int value, TextView view) {
		view.setText(String.valueOf(value));
		if (value == 0) {
			view.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
		} else if (value >= 0) {
			view.setText(String.format("+%d", value));
			view.setTextColor(getResources().getColor(R.color.TextColorGreen));
		} else {
			view.setTextColor(getResources().getColor(R.color.TextColorRed));
		}
	}

	/**
	 * Read-only adapter over a shared modifier list. Every row is disabled so it cannot be
	 * selected, and every item id is 0.
	 */
	private class ModifiersAdapter extends BaseAdapter {
		List<IModifierItem> modifiers;

		public ModifiersAdapter(List<IModifierItem> modifiers) {
			this.modifiers = modifiers;
		}

		@Override
		public int getCount() {
			return modifiers.size();
		}

		@Override
		public Object getItem(int position) {
			return modifiers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused; only a null convertView inflates a new item. The text and
			// value are rewritten on every call, so old content does not show through.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.list_item_economy_happiness, null);
			}

			IModifierItem item = modifiers.get(position);
			setText(convertView, item);
			setValue(convertView, item);
			return convertView;
		}

		private void setText(View view, IModifierItem item) {
			TextView label = (TextView) view
					.findViewById(R.id.economy_modifier_lbl);
			String text = item.getText();
			label.setText(text);
		}

		private void setValue(View view, IModifierItem item) {
			TextView value = (TextView) view
					.findViewById(R.id.economy_modifier);
			int text = item.getValue();
			setColorNumber(text, value);
		}
	}
}
