/*
 * Builds the generals tab of a military report. For each side that is present it appends a colored
 * header line, an inflated card with the general's portrait, name and experience reasons, and then
 * one row for each skill and each talent, all into one LinearLayout. The footer is set up once in
 * initUI and holds a simulate button only when the host tab fragment reports that simulation is
 * allowed. updateUI clears the container before rebuilding, so repeated refreshes do not duplicate
 * rows. A simulate click either goes back or asks the controller to open the simulator for the
 * report id in params.
 */
package org.pelrirel.android.v6.mvc.view.militaryreport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.militaryreport.MilitaryReportGeneralsController;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportGeneralsEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.IAttackerDefenderGenerals;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.IGainedXPItem;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.IGreatPersonMilitaryReport;
import org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces.ISkillsTalents;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;

public class MilitaryReportGeneralsView
        extends
        TabView<MilitaryReportGeneralsEntity, MilitaryReportGeneralsController> implements View.OnClickListener {
	private LinearLayout mainView;
	private LayoutInflater inflater;
    /**
     * View id given to the simulate button and matched in onClick to recognise its clicks.
     */
    private static final int SIMULATION_ID = 3;

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_military_report_generals;
	}

	@Override
	public void initUI(View view) {
        super.initUI(view);
		mainView = (LinearLayout) view
				.findViewById(R.id.view_military_report_generals);
		inflater = (LayoutInflater) getActivity().getSystemService(
				Activity.LAYOUT_INFLATER_SERVICE);
        // Built only once at initialisation, so the simulate option reflects the host fragment's
        // state at that moment.
        udpateFooter();
	}

    private void udpateFooter() {
        List<Button> buttonsList = new ArrayList<>();
        if (getCanSimulate()) {
            Button simulationButton = createButton(SIMULATION_ID, R.string.simulate);
            buttonsList.add(simulationButton);
        }
        // The list holds at most one button; an empty list hides the footer instead of showing an
        // empty one.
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
     * Looks up the host tab fragment by its class-name tag; returns false when it is not attached.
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

    @Override
    public void onTutorialRewardTaken() {
        // Creates a bundle when none exists, so the refresh flag can be stored before the base
        // class handles the reward.
        if (params == null) {
            params = new Bundle();
        }
        params.putBoolean("arg_open_village_on_refresh", true);
        super.onTutorialRewardTaken();
    }

	@Override
	protected void updateUI() {
		mainView.removeAllViews();

		IAttackerDefenderGenerals attacker = model.getAttacker();
		IAttackerDefenderGenerals defender = model.getDefender();
		String winner = model.getWinner();
		boolean isWinner;
		String attackerName;
		String defenderName;
		// A null side is skipped entirely. The side's name must not be null. A null winner never
		// matches, because equals(null) returns false, so both headers turn red.
		if (attacker != null) {
			isWinner = attacker.getName().equals(winner);
			attackerName = attacker.getName();
			updateHeader(attackerName,
					getRealString(R.string.military_report_generals_attacker),
					isWinner);
			updateItem(attacker);
		}
		if (defender != null) {
			isWinner = defender.getName().equals(winner);
			defenderName = defender.getName();
			updateHeader(defenderName,
					getRealString(R.string.military_report_generals_defender),
					isWinner);
			updateItem(defender);
		}
	}

	/**
	 * Joins the label and the name with a space. In right-to-left locales the text is
	 * right-aligned with right and bottom margins added; otherwise only a top margin is set.
	 */
	private void updateHeader(String name, String attackerDefender,
			boolean isWinner) {
		int color;
		if (isWinner) {
			color = getResources().getColor(R.color.TextColorGreen);
		} else {
			color = getResources().getColor(R.color.TextColorRed);
		}
		TextView textView = new TextView(getActivity());
        textView.setTextAppearance(getActivity(), R.style.BoldText);
		textView.setTextColor(color);
		String text = attackerDefender + " " + name;
		textView.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int dimension = (int) getResources().getDimension(R.dimen.dp8);

        if (CustomLocaleUtil.isRTL()) {
            textView.setGravity(Gravity.RIGHT);
            params.setMargins(0, dimension, dimension, dimension);
        } else {
            textView.setGravity(Gravity.LEFT);
            params.setMargins(0, dimension, 0, 0);
        }

		textView.setLayoutParams(params);
		mainView.addView(textView);
	}

	private void updateItem(IAttackerDefenderGenerals item) {
		View view = inflater.inflate(
				R.layout.component_military_report_generals, null);

		// The view is marked as a general before updatePerson fills it and is then disabled.
		// item.getGeneral() must not be null, since its fields are read below.
		GreatPeopleView person = (GreatPeopleView) view
				.findViewById(R.id.military_report_general_view);
        person.setIsGeneral(true);
		IGreatPersonMilitaryReport general = item.getGeneral();
		person.updatePerson(general);
		person.setEnabled(false);

		TextView nameTv = (TextView) view
				.findViewById(R.id.military_report_general_name);
		String nameString = item.getGeneral().getName();
		nameTv.setText(nameString);

		IGainedXPItem[] gainedXpItem = general.getGainedXP();
		// Each experience reason gets its own plain TextView inside the card's experience layout;
		// a null or empty array leaves that layout empty.
		if (gainedXpItem != null && gainedXpItem.length > 0) {
			LinearLayout gainedXpLayout = (LinearLayout) view
					.findViewById(R.id.military_report_general_xp_linear_layout);
			for (IGainedXPItem xpItem : gainedXpItem) {
				String reason = xpItem.getReason();
				TextView textView = new TextView(getActivity());
				textView.setText(reason);
				gainedXpLayout.addView(textView);
			}
		}
		mainView.addView(view);

		// Skill and talent rows are appended after the card, so they appear beneath their own
		// general and before the next side's header.
		updateSkillsTalents(general.getSkills(), general.getTalents());
	}

	private void updateSkillsTalents(ISkillsTalents[] skills,
			ISkillsTalents[] talents) {
		// Skills come first, then talents, both in array order. A null array is skipped, and when
		// both are null no rows are added.
		List<ISkillsTalents> list = new ArrayList<>();
		if (skills != null) {
			Collections.addAll(list, skills);
		}
		if (talents != null) {
			Collections.addAll(list, talents);
		}

		if (list.size() > 0) {
			for (ISkillsTalents item : list) {
				View view = inflater.inflate(
						R.layout.list_item_general_governor_skills, null);
				getSkillsTalentLayout(item, view);
				mainView.addView(view);
			}
		}
	}

    @SuppressLint("NewApi")
    private void getSkillsTalentLayout(ISkillsTalents items, View view) {
		LinearLayout talentImageLayout = (LinearLayout) view
				.findViewById(R.id.talent_image_layout);
        int padding = (int) getResources().getDimension(R.dimen.dp2);
        talentImageLayout.setPadding(padding, padding, padding, padding);

		TextView levelTextView = (TextView) view
				.findViewById(R.id.talent_level_txt_v);
		int level = items.getLevel();
		// The red level badge is shown only for a level above zero; otherwise the level view is
		// removed from layout with GONE.
		if (level > 0) {
			String levelString = CustomLocaleUtil.formatWithLocale("%s", level);
			levelTextView.setText(levelString);
			levelTextView.setVisibility(View.VISIBLE);
			levelTextView.setBackgroundResource(R.drawable.img_level_great_people_red_flag);
			levelTextView.setTextColor(getResources().getColor(
					R.color.TextColorWhite));
		} else {
			levelTextView.setVisibility(View.GONE);
		}

		TextView nameLevelUpTextView = (TextView) view
				.findViewById(R.id.general_governor_skill_name_level_up);
		String nameString = items.getName();
		nameLevelUpTextView.setText(nameString);

		TextView skillDescriptionTextView = (TextView) view
				.findViewById(R.id.general_governor_skill_description);
		// A null description hides its view, so the name row closes up without a blank line.
		if (items.getDescription() != null) {
			String description = items.getDescription();
			skillDescriptionTextView.setText(description);
			skillDescriptionTextView.setVisibility(View.VISIBLE);
		} else {
			skillDescriptionTextView.setVisibility(View.GONE);
		}

        ImageView image = (ImageView) view
                .findViewById(R.id.profile_talent_img_v);
        // The numeric id is turned into text and passed to ImageUtil to pick the skill image.
        String imageName = CustomLocaleUtil.formatWithLocale("%s", items.getId());
        Drawable drawable = ImageUtil.getSkillsImage(imageName, true, getActivity());
		image.setImageDrawable(drawable);
	}

    @Override
    public void onClick(View v) {
        playButtonSound();
        int id = v.getId();
        switch (id) {
            case SIMULATION_ID:
                // Only the presence of the key decides between going back and loading the
                // simulator; its value is never read.
                if (params.containsKey("simulation_battle")) {
                    onBackPressed();
                } else {
                    int reportId = params.getInt("military_report_id");
                    controller.loadSimulator(reportId);
                }
                break;
            default:
                break;
        }
    }
}
