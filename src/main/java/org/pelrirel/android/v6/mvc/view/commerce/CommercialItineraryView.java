/*
 * Standalone version of the whole-empire road view that adds a footer upgrade button and a header
 * showing the current settlement. initUI builds the footer button after the superclass has set up
 * its UI. updateUI refreshes the header and the button state from the model after the superclass
 * update. refresh asks the controller to reload the itinerary data.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.IconUtils;

public class CommercialItineraryView extends ImperialRoadWholeEmpireView {

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. At density
	 * 2.75, 10 dp gives 27.5 + 0.5 = 28.0, so 28 pixels instead of 27.
	 */
	private static final float COEFF = 0.5f; // rounding offset for the dp to pixels conversion
	// buttons side padding in dp
	private static final int SIDE_PADDING_DP = 10;

	private Button upgradeItinerary;

	public CommercialItineraryView() {
		// Set in the constructor so the value is in place before any superclass lifecycle method
		// runs.
		isInTabHost = false;
	}

	@Override
	public void initUI(View view) {
		// The footer button is added to the inherited baseViewFooter only after the superclass UI
		// setup.
		super.initUI(view);
		initFooter();
		showFooter();
	}

	private void initFooter() {
		upgradeItinerary = createButton(R.string.commercial_itinerary_upgrade_itinerary);
		upgradeItinerary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				// Plays the button sound, then leaves navigation to the controller.
				controller.navigateToEconomyConstructions();
			}
		});
		baseViewFooter.addView(upgradeItinerary);
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		// Runs after the superclass update on every updateUI, so the header and button match the
		// latest model.
		updateHeader();
		updateUpgradeButton();
	}

	/**
	 * The button is disabled while the current itinerary is at max level and enabled otherwise.
	 */
	private void updateUpgradeButton() {
		// Both branches set the text as well as the enabled state, so a button that leaves max
		// level gets its upgrade label back.
		if (model.isCurrentItineraryMaxLevel()) {
			upgradeItinerary.setEnabled(false);
			upgradeItinerary.setText(getRealString(R.string.imperial_road_max_level));
		} else {
			upgradeItinerary.setEnabled(true);
			upgradeItinerary.setText(getRealString(R.string.commercial_itinerary_upgrade_itinerary));
		}
	}

	private void updateHeader() {
		int pictogramResId = IconUtils.getDefaultPictogram(PelriRelV6App.
				getCurrentSettlementType());
		settlementInfo.setCompoundDrawablesWithIntrinsicBounds(pictogramResId, 0, 0, 0);
		String settlementName = PelriRelV6App.getCurrentSettlementName();
		settlementInfo.setText(settlementName);
		settlementInfo.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initViewTitle(ViewGroup view) {
		super.initViewTitle(view);
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.commercial_itinerary);
	}

	private Button createButton(int stringId) {
		String text = getRealString(stringId);
		int buttonLayoutId = R.layout.simple_button;
		// Inflating with a null parent drops the layout parameters from the XML root, so they are
		// set explicitly below as centred wrap_content FrameLayout parameters.
		Button button = (Button) LayoutInflater.from(getActivity()).inflate(buttonLayoutId, null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);

		button.setLayoutParams(params);
		int sidePaddingPixels = (int) ((SIDE_PADDING_DP * getResources().
				getDisplayMetrics().density) + COEFF);
		button.setPadding(sidePaddingPixels, 0, sidePaddingPixels,
				0);
		button.setText(text);
		return button;
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// The superclass refresh runs first, then the controller reloads the itinerary data.
		controller.reloadCommercialItinerary();
	}

	@Override
	protected boolean hasSettlementInfo() {
		// Returns true, matching updateHeader's use of the inherited settlementInfo view.
		return true;
	}

}
