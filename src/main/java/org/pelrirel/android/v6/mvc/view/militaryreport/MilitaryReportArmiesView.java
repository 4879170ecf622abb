/*
 * Builds the armies tab of a military report as a vertical stack of rows added in code to one
 * LinearLayout. initUI finds that container and an inflater, then builds a footer that holds a
 * simulate button only when the host tab fragment allows simulation. updateUI clears the container
 * and appends the attacker block, the defender block and a fortress hit points line, in that
 * order, so the order of calls is the order on screen. Each side's block is a colored title,
 * morale rows for the field battle and the castle siege, then unit rows and a losses row. A
 * simulate click either goes back or asks the controller to open the simulator.
 */
package org.pelrirel.android.v6.mvc.view.militaryreport;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.militaryreport.MilitaryReportArmiesController;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportArmiesEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.IArmiesItem;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.IArmy;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.IFieldBattleCastleSiege;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.ILosses;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.IMorale;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.IUnits;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class MilitaryReportArmiesView extends
        TabView<MilitaryReportArmiesEntity, MilitaryReportArmiesController> implements View.OnClickListener {
	private LinearLayout mainView;
	private LayoutInflater inflater;
    /**
     * View id given to the simulate button in createButton and matched in onClick to recognise its
     * clicks.
     */
    private static final int SIMULATION_ID = 3;

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_military_report_armies;
	}

	@Override
	public void initUI(View view) {
        super.initUI(view);
		mainView = (LinearLayout) view
				.findViewById(R.id.view_military_report_armies);
		inflater = (LayoutInflater) getActivity().getSystemService(
				Activity.LAYOUT_INFLATER_SERVICE);
        // The footer is built only here, not in updateUI, so whether simulation is allowed is read
        // once, when the UI is initialised.
        udpateFooter();
	}

    @Override
    public void onTutorialRewardTaken() {
        // params can be null when the view was opened without arguments, so a bundle is created
        // before the flag is stored, and the flag is set before the base handling runs.
        if (params == null) {
            params = new Bundle();
        }
        params.putBoolean("arg_open_village_on_refresh", true);
        super.onTutorialRewardTaken();
    }

	@Override
	protected void updateUI() {
		// On an error the base container is cleared and the method returns before any part of the
		// model is read.
		if (hasError(model)) {
			viewContainer.removeAllViews();
			return;
		}
		// Clearing first makes updateUI repeatable; without it every refresh would append a second
		// copy of all rows.
		mainView.removeAllViews();

		IArmiesItem attacker = model.getAttacker();
		IArmiesItem defender = model.getDefender();

		updateItem(attacker);
		updateItem(defender);
        // Runs after both sides, so the fortress line always sits at the bottom of the list.
        updateFortressHitPoints();
	}

    private void udpateFooter() {
        List<Button> buttonsList = new ArrayList<>();
        if (getCanSimulate()) {
            Button simulationButton = createButton(SIMULATION_ID, R.string.simulate);
            buttonsList.add(simulationButton);
        }
        // The list holds at most the one simulate button; the footer is shown only when it is
        // non-empty and hidden otherwise.
        if (buttonsList.size() > 0) {
            TwoColumnsLayout buttonsContainer = new TwoColumnsLayout(getActivity());
            buttonsContainer.setViews(buttonsList);
            setFooterView(buttonsContainer);
            showFooter();
        } else {
            hideFooter();
        }
    }

    /**
     * Finds the host tab fragment by the tag of its class name and yields false when no such
     * fragment is attached.
     */
    private boolean getCanSimulate() {
        MilitaryReportTabHostView militaryReportTabHostView = (MilitaryReportTabHostView) getFragmentManager()
                .findFragmentByTag(MilitaryReportTabHostView.class.getName());
        return militaryReportTabHostView != null && militaryReportTabHostView.getCanSimulate();
    }

    private Button createButton(int id, int stringId) {
        Button button = new IOButton(getActivity());
        button.setText(stringId);
        button.setId(id);
        button.setOnClickListener(this);
        return button;
    }

	private void updateItem(IArmiesItem item) {
		// updateTitle appends the side's title row and reports whether this side won, which
		// decides below where the losing message goes.
		boolean winner = updateTitle(item);

		IMorale morale = item.getMorale();
        IFieldBattleCastleSiege fieldBattle;
        IFieldBattleCastleSiege fortressSiege;
		if (morale != null) {
			updateMoraleHeader();

			fieldBattle = morale.getFieldBattle();
			fortressSiege = morale.getFortressSiege();

            // A losing side gets its run-away message under the castle siege row when there was a
            // siege, otherwise under the field battle row; a winner gets none. For example, a
            // losing defender with both rows sets addMessageSiege true and addMessageBattle false.
            boolean addMessageSiege = false;

            if (fortressSiege != null && !winner) {
                addMessageSiege = true;
            }

            boolean addMessageBattle = false;

            if (!addMessageSiege && !winner) {
                addMessageBattle = true;
            }

            // Chooses the attacker or defender wording inside the run-away message.
            boolean isAttacker = item instanceof MilitaryReportArmiesEntity.Attacker;

            updateFieldBattleCastleSiege(fieldBattle, R.string.military_report_armies_field_battle, addMessageBattle, isAttacker);
            updateFieldBattleCastleSiege(fortressSiege, R.string.military_report_armies_castle_siege, addMessageSiege, isAttacker);
		}

		// The units header, the unit rows and the losses row are added only when the side has an
		// army.
		IArmy army = item.getArmy();
		if (army != null) {
			updateUnitsHeader();
			IUnits[] units = army.getUnits();
			updateUnits(units);

			ILosses losses = army.getLosses();
			updateLosses(losses);
		}
	}

    private void updateFortressHitPoints() {
        int fortressHitPoints = model.getFortressHitPoints();
        // A value of zero or less adds no line. The format string receives the fortress level
        // first and the hit points second.
        if (fortressHitPoints > 0) {
            int fortressLevel = model.getFortressLevel();
            String militaryReportFortressHitPoints = getRealString(R.string.military_report_fortress_hit_points);
            militaryReportFortressHitPoints = CustomLocaleUtil.formatWithLocale(militaryReportFortressHitPoints, fortressLevel, fortressHitPoints);
            TextView tv = new TextView(getActivity());
            tv.setTextAppearance(getActivity(), R.style.BoldText);
            tv.setText(militaryReportFortressHitPoints);
            mainView.addView(tv);
        }
    }

	/**
	 * Reuses the unit row layout: the unit column shows the losses label, the lost column shows
	 * wood and the remaining column shows iron. A null losses object adds nothing.
	 */
	private void updateLosses(ILosses losses) {
		if (losses != null) {
			View view = getArmyLayout();

			TextView lossesTv = (TextView) view
					.findViewById(R.id.military_report_armies_unit);
			String lossesString = getRealString(R.string.military_report_armies_losses)
					+ ":";
			lossesTv.setText(lossesString);

			TextView woodTv = (TextView) view
					.findViewById(R.id.military_report_armies_lost);
			String woodString = NumberUtils.formatMillions(losses.getWood());
			Drawable imgWood = getResources().getDrawable(R.drawable.img_res_wood);
			// setCompoundDrawables draws using the drawable's own bounds, so without setting them
			// the icon would have zero size.
			imgWood.setBounds(0, 0, imgWood.getIntrinsicWidth(), imgWood.getIntrinsicHeight());
			// The icon goes on the left in right-to-left locales and on the right otherwise, so it
			// follows the amount in reading order.
			if (CustomLocaleUtil.isRTL()) {
				woodTv.setCompoundDrawables(imgWood, null, null, null);
			} else {
				woodTv.setCompoundDrawables(null, null, imgWood, null);
			}
			int drawablePadding = (int) getResources().getDimension(R.dimen.dp8);
			woodTv.setCompoundDrawablePadding(drawablePadding);
			woodTv.setText(woodString);

			TextView ironTv = (TextView) view
					.findViewById(R.id.military_report_armies_remaining);
			String ironString = NumberUtils.formatMillions(losses.getIron());
			Drawable imgIron = getResources().getDrawable(R.drawable.img_res_iron);
			imgIron.setBounds(0, 0, imgIron.getIntrinsicWidth(), imgIron.getIntrinsicHeight());
			if (CustomLocaleUtil.isRTL()) {
				ironTv.setCompoundDrawables(imgIron, null, null, null);
			} else {
				ironTv.setCompoundDrawables(null, null, imgIron, null);
			}
			ironTv.setCompoundDrawablePadding(drawablePadding);
			ironTv.setText(ironString);

			// Overrides the small top padding from getArmyLayout with a larger one, which sets the
			// losses row apart from the unit rows above it.
			int littlePadding = (int) getResources().getDimension(R.dimen.dp8);
			view.setPadding(0, littlePadding, 0, 0);

			mainView.addView(view);
		}
	}

	private void updateUnits(IUnits[] units) {
		// One row per unit, showing its name with lost and remaining counts formatted with spaces.
		// A null or empty array adds no rows.
		if (units != null && units.length > 0) {
			for (IUnits unit : units) {
				View view = getArmyLayout();

				TextView unitType = (TextView) view
						.findViewById(R.id.military_report_armies_unit);
				String type = unit.getName();
				unitType.setText(type);

				TextView lostTextView = (TextView) view
						.findViewById(R.id.military_report_armies_lost);
				String lostString = NumberUtils
						.formatNumberWithSpaces(unit.getLost());
				lostTextView.setText(lostString);

				TextView remainingTextView = (TextView) view
						.findViewById(R.id.military_report_armies_remaining);
				String remainingString = NumberUtils
						.formatNumberWithSpaces(unit.getRemaining());
				remainingTextView.setText(remainingString);

				mainView.addView(view);
			}
		}
	}

	/**
	 * Uses the same layout as the unit rows so the header columns line up with them. It adds a top
	 * margin and is followed by a divider.
	 */
	private void updateUnitsHeader() {
		View view = getArmyLayout();
		updateTextView(view, R.string.military_report_armies_unit,
				R.id.military_report_armies_unit);
		updateTextView(view, R.string.military_report_armies_unit_lost,
				R.id.military_report_armies_lost);
		updateTextView(view, R.string.military_report_armies_unit_remaining,
				R.id.military_report_armies_remaining);

		setLayoutParamsMargin(view);
		mainView.addView(view);

		makeDivider();
	}

	private View getArmyLayout() {
		// Inflated with no parent, so the root's layout attributes from XML are ignored; headers
		// get their params from setLayoutParamsMargin, and other rows get the container's defaults
		// from addView.
		View view = inflater.inflate(R.layout.component_military_report_armies_units, null);
		int padding = (int) getResources().getDimension(R.dimen.dp2);
		view.setPadding(0, padding, 0, padding);
		return view;
	}

	private void updateFieldBattleCastleSiege(
			IFieldBattleCastleSiege item, int stringId, boolean addMessage, boolean isAttacker) {
		// A null battle entry adds nothing, which also drops its run-away message even when the
		// flag is set. Otherwise it adds one row with battle name, start, lost (always red) and
		// end.
		if (item != null) {
			View view = getMoraleLayout();
			TextView title = (TextView) view
					.findViewById(R.id.military_report_armies_morale);
			String battleType = getRealString(stringId);
			title.setText(battleType);

			TextView startTextView = (TextView) view
					.findViewById(R.id.military_report_armies_start);
			int start = item.getStart();
			String startString = CustomLocaleUtil.formatWithLocale("%s", start);
			startTextView.setText(startString);

			TextView lostTextView = (TextView) view
					.findViewById(R.id.military_report_armies_lost);
			int lost = item.getLost();
			String lostString = NumberUtils.formatNumberWithSpaces(lost);
            int redColor = getResources().getColor(R.color.TextColorRed);
            lostTextView.setTextColor(redColor);
			lostTextView.setText(lostString);

			TextView endTextView = (TextView) view
					.findViewById(R.id.military_report_armies_end);
			int end = item.getEnd();
			String endString = NumberUtils.formatNumberWithSpaces(end);
			endTextView.setText(endString);

			mainView.addView(view);

			// The message is formatted with the side phrase, the battle name and the formatted end
			// value. The end value is also turned red, and the message row is appended right after
			// its battle row.
			if (addMessage) {
                String sidePhrase = isAttacker ? getRealString(R.string.military_report_armies_only_attacker) : getRealString(R.string.military_report_armies_only_defender);
                String message = getRealString(R.string.military_report_armies_loser_run_away);
                String formedMessage = CustomLocaleUtil.formatWithLocale(message, sidePhrase, battleType, endString);
                endTextView.setTextColor(redColor);

				TextView loserTextView = new TextView(getActivity());
				loserTextView.setText(formedMessage);
                loserTextView.setTextAppearance(getActivity(), R.style.BoldText);
				mainView.addView(loserTextView);
			}
		}
	}

	/**
	 * Header for the morale rows, built like the units header: bold labels, a top margin and then
	 * a divider.
	 */
	private void updateMoraleHeader() {
		View view = getMoraleLayout();

		updateTextView(view, R.string.military_report_armies_morale,
				R.id.military_report_armies_morale);
		updateTextView(view, R.string.military_report_armies_start,
				R.id.military_report_armies_start);
		updateTextView(view, R.string.military_report_armies_lost,
				R.id.military_report_armies_lost);
		updateTextView(view, R.string.military_report_armies_end,
				R.id.military_report_armies_end);

		setLayoutParamsMargin(view);
		mainView.addView(view);

		makeDivider();
	}

	private void makeDivider() {
		View divider = new View(getActivity());
		int dividerHeight = (int) getResources().getDimension(R.dimen.dp1);
		// The one-dp dimension is truncated to int and can become 0 on low-density screens (0.75
		// becomes 0); raising it to 1 keeps the divider visible.
		if (dividerHeight < 1) {
			dividerHeight++;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
		divider.setLayoutParams(params);
		divider.setBackgroundColor(getResources().getColor(
				R.color.TextColorInDefaultBackground));
		mainView.addView(divider);
	}

	private View getMoraleLayout() {
		View view = inflater.inflate(R.layout.component_military_report_armies_morale, null);
		int padding = (int) getResources().getDimension(R.dimen.dp2);
		view.setPadding(0, padding, 0, padding);
		return view;
	}

	private void updateTextView(View view, int stringId, int resourceId) {
		TextView textView = (TextView) view.findViewById(resourceId);
		textView.setTextAppearance(getActivity(), R.style.BoldText);
		String text = getRealString(stringId);
		textView.setText(text);
	}

	private boolean updateTitle(IArmiesItem item) {
		// model.getWinner() must not be null, since equals is called on it. A side counts as the
		// winner only when its name equals that string exactly; it is then colored green,
		// otherwise red.
		String winner = model.getWinner();
		String name = item.getName();
		String attackerDefender;
		if (item instanceof MilitaryReportArmiesEntity.Attacker) {
			attackerDefender = getRealString(R.string.military_report_armies_attacker);
		} else {
			attackerDefender = getRealString(R.string.military_report_armies_defender);
		}
		boolean isWinner = winner.equals(name);
		int colorId;
		if (isWinner) {
			colorId = R.color.TextColorGreen;
		} else {
			colorId = R.color.TextColorRed;
		}

        colorId = getResources().getColor(colorId);
        // The attacker or defender string resource is a format pattern that receives the side's
        // name.
        String title = CustomLocaleUtil.formatWithLocale(attackerDefender, name);
		TextView titleTextView = new TextView(getActivity());
		titleTextView.setTextAppearance(getActivity(), R.style.BoldText);
		titleTextView.setText(title);
        titleTextView.setTextColor(colorId);
		setLayoutParamsMargin(titleTextView);

		if (CustomLocaleUtil.isRTL()) {
			titleTextView.setGravity(Gravity.RIGHT);
		} else {
			titleTextView.setGravity(Gravity.LEFT);
		}

		mainView.addView(titleTextView);
		return isWinner;
	}
	
	/**
	 * Replaces any existing layout params with full width, wrapped height and a twelve-dp top
	 * margin only.
	 */
	private void setLayoutParamsMargin(View view) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int marginTop = (int) getResources().getDimension(R.dimen.dp12);
		params.setMargins(0, marginTop, 0, 0);
		view.setLayoutParams(params);
	}

    @Override
    public void onClick(View v) {
        playButtonSound();
        int id = v.getId();
        switch (id) {
            case SIMULATION_ID:
                // When this report is itself a simulation, the button goes back instead of opening
                // another simulator. params may be null when this view was opened without arguments.
                if (params == null) {
                    params = new Bundle();
                }
                // Only the presence of the key matters; its value is never read.
                if (params.containsKey("simulation_battle")) {
                    onBackPressed();
                } else {
                    // Bundle.getInt returns 0 when the key is absent, so the controller then
                    // receives report id 0.
                    int reportId = params.getInt("military_report_id");
                    controller.loadSimulator(reportId);
                }
                break;
            default:
                break;
        }
    }
}
