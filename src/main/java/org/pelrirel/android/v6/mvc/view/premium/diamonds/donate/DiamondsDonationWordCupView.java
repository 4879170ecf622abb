/*
 * Lets the player donate diamonds to a national team chosen in a picker, with a slider for the
 * amount. Each refresh fills the header with the current diamond count and loads the team names
 * from the model. It also resets the slider to run from zero up to that count. The footer gets one
 * button with the fixed id 17. A click on it looks up the team at the picker's selected index in
 * the cached team array and sends that team's id and the slider value to the controller.
 */
package org.pelrirel.android.v6.mvc.view.premium.diamonds.donate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.premium.diamonds.donate.DiamondsDonateController;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class DiamondsDonationWordCupView extends
		AbstractView<DiamondsDonateEntity, DiamondsDonateController> implements
		View.OnClickListener {

	protected CustomSlider slider;
	protected PickerView picker;
	protected TextView sliderDiamondsValueTxtV;

	private Button donateButton;
	private TextView headerFirstPartTextView;
	private TextView headerSecondPartTextView;

	/**
	 * Cached at each updateUI in the same order as the picker names, so a picker index maps
	 * straight back to a team.
	 */
	protected DiamondsDonateEntity.NationalTeamsItem[] nationalTeams;

	/**
	 * @see org.pelrirel.android.v6.mvc.view.AbstractView#isSwipable()
	 */
	@Override
	public boolean isSwipable() {
		return false;
	}

	/**
	 * @see org.pelrirel.android.v6.mvc.view.AbstractView#initUI(android.view.View)
	 */
	@Override
	public void initUI(final View view) {
		initHeader(view);
		initPicker(view);
		initSlider(view);
	}

	/**
	 * @see org.pelrirel.android.v6.mvc.view.AbstractView#initFooter(android.view.LayoutInflater,
	 *      android.view.ViewGroup)
	 */
	@Override
	protected void initFooter(LayoutInflater inflater, ViewGroup view) {

		super.initFooter(inflater, view);
		Context ctx = getActivity();

		donateButton = new IOButton(ctx);
		// The hard-coded id 17 is the only thing onClick checks to detect the donate button; both
		// places must change together.
		donateButton.setId(17);
		donateButton.setText(getRealString(R.string.premium_diamonds_donate_button));
		donateButton.setOnClickListener(this);

		ArrayList<Button> buttonsList = new ArrayList<Button>(1);
		buttonsList.add(donateButton);
		// The single button is wrapped in a two-column container and added to the footer, which is
		// then made visible.
		TwoColumnsLayout buttonContainer = new TwoColumnsLayout(ctx);
		buttonContainer.setViews(buttonsList);
		baseViewFooter.addView(buttonContainer);
		baseViewFooter.setVisibility(View.VISIBLE);
		super.initFooter(inflater, view);

	}

	/**
	 * @see org.pelrirel.android.v6.mvc.view.AbstractView#updateUI()
	 */
	@Override
	protected void updateUI() {
		setHeaderDiamondsCount();
		setTeamsItems();
		int diamondsInThisRealm = model.getAvailableDiamonds();
		// The maximum is the whole balance and the thumb starts at 0, while the label shows the
		// balance rather than the chosen amount. For example, with 1200 diamonds the slider spans
		// 0 to 1200 and starts at 0, and the label shows the formatted 1200.
		updateSlider(diamondsInThisRealm, 0, diamondsInThisRealm);
	}

	/**
	 * Sets the range before the value, then writes the formatted third argument into the value
	 * label.
	 */
	protected void updateSlider(int maxValue, int value, int sliderDiamondsValue) {
		slider.setMaxValue(maxValue);
		slider.setValue(value);
		String diamondsValueFormatted = NumberUtils
				.formatNumberWithSpaces(sliderDiamondsValue);
		sliderDiamondsValueTxtV.setText(diamondsValueFormatted);
	}

	private void initSlider(View view) {
		TextView labelTxtV = (TextView) view.findViewById(R.id.slider_label);
		String lblText = getRealString(R.string.premium_diamonds_donate_diamonds_to_donate_lbl);
		labelTxtV.setText(lblText);
		slider = (CustomSlider) view.findViewById(R.id.slider);
		// The value label is looked up inside the slider's own view tree, not the root layout.
		sliderDiamondsValueTxtV = (TextView) slider
				.findViewById(R.id.diamonds_count);
	}

	private void initPicker(View view) {
		TextView teamsLabel = (TextView) view
				.findViewById(R.id.number_picker_label);
		String lblText = getRealString(R.string.premium_diamonds_donate_national_team_lbl);
		teamsLabel.setText(lblText);
		picker = (PickerView) view.findViewById(R.id.number_picker);
	}

	private void initHeader(View view) {
		headerFirstPartTextView = (TextView) view
				.findViewById(R.id.first_part_txt);
		headerSecondPartTextView = (TextView) view
				.findViewById(R.id.second_part_txt);
		String inThisRealm = getRealString(R.string.premium_diamonds_donate_info_second_part);
		headerSecondPartTextView.setText(inThisRealm);
	}

	private void setTeamsItems() {
		nationalTeams = model.getNationalTeams();
		// Names are copied index by index so that picker positions line up with the nationalTeams
		// entries.
		String[] teamsNames = new String[nationalTeams.length];
		for (int j = 0; j < nationalTeams.length; j++) {
			teamsNames[j] = nationalTeams[j].getName();
		}
		picker.setItems(teamsNames);
	}

	private void setHeaderDiamondsCount() {
		int diamondsCount = model.getAvailableDiamonds();
		String diamondsCountFormatted = NumberUtils
				.formatNumberWithSpaces(diamondsCount);
		String headerFirstPartText = getRealString(R.string.premium_diamonds_donate_info_first_part);
		// The localized header template is filled with the space-formatted diamond count.
		headerFirstPartText = CustomLocaleUtil.formatWithLocale(
				headerFirstPartText, diamondsCountFormatted);
		headerFirstPartTextView.setText(headerFirstPartText);
	}

	/**
	 * @see org.pelrirel.android.v6.mvc.view.AbstractView#getTitle()
	 */
	@Override
	protected String getTitle() {
		return getRealString(R.string.premium_diamonds_donate_title);
	}

	/**
	 * @see org.pelrirel.android.v6.mvc.view.AbstractView#getViewLayoutId()
	 */
	@Override
	protected int getViewLayoutId() {
		return R.layout.view_premium_diamonds_donate;
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		if (v.getId() == 17) {
			// The picker's selected index is used directly as a position in the teams array loaded
			// by the last updateUI.
			int teamIndex = picker.getSelectedValueIndex();
			DiamondsDonateEntity.NationalTeamsItem selectedTeam = nationalTeams[teamIndex];
			int selectedTeamId = selectedTeam.getId();
			// The slider value is sent as the donation amount; with the range set in updateUI it
			// lies between 0 and the balance.
			int diamondsCount = slider.getValue();
			controller.donate(selectedTeamId, diamondsCount);
		}

	}
}
