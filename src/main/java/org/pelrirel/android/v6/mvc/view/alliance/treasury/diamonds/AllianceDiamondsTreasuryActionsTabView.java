/*
 * Shows the diamond treasury actions tab: the alliance's diamonds, the quota, a draw slider, a
 * donate slider with an anonymity checkbox, and two footer buttons for the totals and the log.
 * updateUI fills the figures and sets each slider's maximum: the amount left to draw, or the
 * diamonds available to donate. One shared click listener dispatches by view id. The footer
 * buttons get ids 1 and 2 in code, while the draw and donate buttons use their layout ids. initUI
 * must run before updateUI, because updateUI uses the views that initUI looks up.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsTabController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.NumberUtils;

public class AllianceDiamondsTreasuryActionsTabView extends
		TabView<AllianceDiamondTreasuryActionsTabEntity, AllianceDiamondsTreasuryActionsTabController> {
	private static final int LAYOUT_R_ID = R.layout.view_alliance_diamonds_treasury_actions_tab;
	
	private static final int FOOTER_LAYOUT_R_ID = R.layout.footer_two_columns;
	
	/**
	 * Ids given with setId to the footer buttons built in initFooter. The click switch matches on
	 * these values.
	 */
	private static final int TOTAL_BTN_ID = 1;
	private static final int DIAMOND_LOG_BTN_ID = 2;
	
	private TextView availableDiamondsTxtV;
	private TextView quotaTxtV;
	private CustomSlider drawSlider;
	private TextView drawSliderTxtV;
	private Button drawButton;
	private CustomSlider donateSlider;
	private TextView donateSliderTxtV;
	private CheckBox isAnonymousCheckBox;
	private Button donateButton;

	public AllianceDiamondsTreasuryActionsTabView() {
		// Set in the constructor so the base class inflates the two-column footer whose
		// footer_views container initFooter fills.
		baseFooterLayout = FOOTER_LAYOUT_R_ID;
	}
	
	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public int getViewLayoutId() {
		return LAYOUT_R_ID;
	}

	@Override
	public void initUI(View view) {
		super.initUI(view);
		availableDiamondsTxtV = (TextView) view.findViewById(R.id.treasury_available_diamonds);
		quotaTxtV = (TextView) view.findViewById(R.id.treasury_quota_diamonds);
		
		drawSlider = (CustomSlider) view.findViewById(R.id.treasury_draw_diamonds_slider);
		// The label is looked up inside the slider's own view tree. Both sliders contain a
		// diamonds_count view, and searching within each slider gets the right one.
		drawSliderTxtV = (TextView) drawSlider.findViewById(R.id.diamonds_count);
		drawButton = (Button) view.findViewById(R.id.treasury_draw_diamonds_btn);
		// The listener field is initialized before the constructor body runs, so it is already
		// non-null here.
		drawButton.setOnClickListener(listener);
		
		donateSlider = (CustomSlider) view.findViewById(R.id.treasury_donate_diamonds_slider);
		donateSliderTxtV = (TextView) donateSlider.findViewById(R.id.diamonds_count);
		isAnonymousCheckBox = (CheckBox) view.findViewById(R.id.treasury_anonymois_checkbox);
		donateButton = (Button) view.findViewById(R.id.treasury_donate_diamonds_btn);
		donateButton.setOnClickListener(listener);
	}
	
	@Override
	protected void updateUI() {
		int allianceDiamonds = model.getAllianceDiamonds();
		setValue(allianceDiamonds, availableDiamondsTxtV);
		
		int quota = model.getDiamondsQuota();
		setValue(quota, quotaTxtV);
		
		int remainingDiamonds = model.getDiamondsLeftToDraw();
		// The draw slider can never select more than the diamonds the player may still draw.
		drawSlider.setMaxValue(remainingDiamonds);
		// The label is set to the maximum, not to the slider's current value.
		setValue(remainingDiamonds, drawSliderTxtV);
		
		int availableDiamonds = model.getAvailableDiamonds();
		// The donate limit comes from getAvailableDiamonds. This is a different figure from the
		// alliance total shown at the top.
		donateSlider.setMaxValue(availableDiamonds);
		setValue(availableDiamonds, donateSliderTxtV);
	}
	
	/**
	 * Takes a long, so the int amounts widen without loss before formatting.
	 */
	private void setValue(long amount, TextView txtV) {
		String formamt = NumberUtils.formatNumberWithSpaces(amount);
		txtV.setText(formamt);
	}
	
	@Override
	protected void initFooter(LayoutInflater inflater, ViewGroup view) {
		super.initFooter(inflater, view);
		// Both footer buttons are created in code rather than inflated. Each one therefore needs
		// an explicit id and listener to be handled by the switch below.
		List<Button> buttonsList = new LinkedList<Button>();
		
		Button totalBtn = new IOButton(getActivity());
		String btnText = getString(R.string.alliance_dimonds_treasury_actions_total_btn);
		totalBtn.setText(btnText);
		totalBtn.setId(TOTAL_BTN_ID);
		totalBtn.setOnClickListener(listener);
		buttonsList.add(totalBtn);
		
		Button logBtn = new IOButton(getActivity());
		String logBtnText = getString(R.string.alliance_dimonds_treasury_actions_diamond_log_btn);
		logBtn.setText(logBtnText);
		logBtn.setId(DIAMOND_LOG_BTN_ID);
		logBtn.setOnClickListener(listener);
		buttonsList.add(logBtn);
		
		TwoColumnsLayout buttonsLayout = (TwoColumnsLayout) view.findViewById(R.id.footer_views);
		buttonsLayout.setViews(buttonsList);
	}
	
	private AbstractView<AllianceDiamondTreasuryActionsTabEntity, AllianceDiamondsTreasuryActionsTabController>.AbstractOnClickListener listener = new AbstractOnClickListener() {
		
		@Override
		protected void onClickInternal(View v) {
			switch (v.getId()) {
			case TOTAL_BTN_ID:
				controller.loadDiamondTotal();
				break;
			case DIAMOND_LOG_BTN_ID:
				// The log always opens at the log view's first page index, so paging starts from
				// the beginning each time.
				controller.loadDiamondLog(AllianceDiamondsTreasuryDiamondLogView.FIRST_PAGE);
				break;
			case R.id.treasury_draw_diamonds_btn:
				int drawSliderAmount = drawSlider.getValue();
				// A zero selection shows an error and sends nothing. For example, pressing draw
				// with the slider at 0 stops here, while a value of 40 passes 40 to the
				// controller.
				if (drawSliderAmount == 0) {
					showError(getString(R.string.alliance_dimonds_treasury_actions_nothing_selected));
					break;
				}
				// The slider is reset before the request, so the next press cannot resend the same
				// amount unless the user selects it again.
				drawSlider.setValue(0);
				controller.draw(drawSliderAmount);
				break;
			case R.id.treasury_donate_diamonds_btn:
				int donateSliderAmount = donateSlider.getValue();
				if (donateSliderAmount == 0) {
					showError(getString(R.string.alliance_dimonds_treasury_actions_nothing_selected));
					break;
				}
				// Anonymity is read at the moment of the click, so changing the checkbox later
				// does not affect a donation already sent.
				boolean isAnonymous = isAnonymousCheckBox.isChecked();
				donateSlider.setValue(0);
				controller.donate(donateSliderAmount, isAnonymous);
				break;
			}
		}
	};

}
