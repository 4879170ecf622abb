/*
 * Shows a bank tab where the player picks an amount on a slider and opens a short or long deposit,
 * and lists earlier deposits with countdowns and draw buttons. initUI wires the views once and
 * creates a BroadcastTimer that reports back to this class. updateUI then either hides the content
 * and shows a notice, or refreshes the slider limit and rebuilds every deposit row. Each
 * unfinished row subscribes its timer text view under its row position, and a finished countdown
 * makes the controller reload deposits. The drawClicked flag lets one draw request through until
 * an update or a declined confirmation clears it.
 */
package org.pelrirel.android.v6.mvc.view.bank;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.bank.BankDepositsTabController;
import org.pelrirel.android.v6.mvc.entity.bank.BankDepositsTabEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class BankDepositsTabView extends
		TabView<BankDepositsTabEntity, BankDepositsTabController> implements
		View.OnClickListener,
		BroadcastTimer.OnBroadcastSubscriberFinished {

	/**
	 * Compared with the deposit count in onClick to choose the message shown when no amount is
	 * selected.
	 */
	private static final int MAX_DEPOSITS_NUMBER = 10;

	private TextView depositsHeader;
	private Button shortDeposit;
	@SuppressWarnings("FieldCanBeLocal")
	private Button longDeposit;
	private BroadcastTimer timer;
	private CustomSlider slider;
	private TextView depositTvSlider;
	private LinearLayout bankDepositLinearLayout;
	private TextView depositsTitle;
	private View depositsTitleDivider;
	private TextView goldAmountTv;
	/**
	 * Set by the first tap on any row's draw button and blocks further taps until updateUI or
	 * confirmDialogNegativeButton clears it.
	 */
	private boolean drawClicked;
	private TabSelector tabSelector;

	/**
	 * Stored as the deposit buttons' tags and mapped in onClick to the SHORT or LONG string sent
	 * to the controller.
	 */
	private static final int SHORT_DEPOSIT = 1;
	private static final int LONG_DEPOSIT = 2;

	private static final String SHORT = "short";
	private static final String LONG = "long";

	public static String TAB_SELECTOR = "tab_selector";

	@Override
	public void initUI(View view) {
		super.initUI(view);
		timer = new BroadcastTimer(this);
		initHeader(view);
		initSlider(view);
		initButtons(view);
		initPastDeposits(view);
	}

	private void initHeader(View view) {
		depositsHeader = (TextView) view
				.findViewById(R.id.bank_deposit_description);
		String text = getString(R.string.bank_deposit_description);
		// Formats the description with a single empty argument, so one %s placeholder in it
		// renders as nothing.
		String descriptionText = String.format(text, "");
		depositsHeader.setText(descriptionText);
	}

	private void initPastDeposits(View view) {
		depositsTitle = (TextView) view
				.findViewById(R.id.bank_deposit_list_view_title);
		depositsTitleDivider = view
				.findViewById(R.id.bank_deposit_list_view_divider);
		bankDepositLinearLayout = (LinearLayout) view
				.findViewById(R.id.bank_deposit_linear_layout);
	}

	private void initButtons(View view) {
		shortDeposit = (Button) view.findViewById(R.id.bank_deposit_short_deposit);
		shortDeposit.setTag(SHORT_DEPOSIT);
		shortDeposit.setOnClickListener(this);

		longDeposit = (Button) view.findViewById(R.id.bank_deposit_long_deposit);
		longDeposit.setTag(LONG_DEPOSIT);
		longDeposit.setOnClickListener(this);
	}

	private void initSlider(View view) {
		slider = (CustomSlider) view.findViewById(R.id.bank_deposit_slider);
		depositTvSlider = (TextView) slider.findViewById(R.id.input_info);
		depositTvSlider.setVisibility(View.VISIBLE);
		String depositString = getRealString(R.string.bank_deposit_deposit);
		depositTvSlider.setText(depositString);

		LinearLayout additionalInfo = (LinearLayout) slider.findViewById(R.id.additionalInfo);
		// Built in code and appended to the slider's additionalInfo area; updateActiveDeposit
		// later fills it with the deposit limit.
		goldAmountTv = new TextView(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		goldAmountTv.setLayoutParams(params);

		additionalInfo.addView(goldAmountTv);
		additionalInfo.setVisibility(View.VISIBLE);
		additionalInfo.setGravity(Gravity.CENTER_HORIZONTAL);

		// Puts the gold icon after the amount, on the right in left-to-right layouts and on the
		// left in right-to-left ones.
		if (!CustomLocaleUtil.isRTL()) {
			goldAmountTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
		} else {
			goldAmountTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0);
		}
		int paddingValue = (int) getActivity().getResources().getDimension(R.dimen.dp8);
		goldAmountTv.setCompoundDrawablePadding(paddingValue);
	}

	@Override
	protected void updateUI() {
		// Clearing the flag on every refresh re-enables the draw buttons after the controller
		// reloads deposits.
		drawClicked = false;
		if (!model.getIsDepositAvailable()) {
			// With deposits unavailable the content is hidden and the notice is shown with
			// backToLoans set, so closing it switches to tab 0 when a selector was given.
			viewContainer.setVisibility(View.GONE);
			showInfoMessage(R.string.bank_deposit_level_5_message, true);
		} else {
			updateActiveDeposit();
			updatePastDeposits();
		}
	}

	private void updatePastDeposits() {
		// Clears the timer and the old rows before rebuilding, since each unfinished row
		// subscribes again below under its position.
		timer.clear();
		bankDepositLinearLayout.removeAllViews();
		// A null or empty array counts as no deposits and hides the list title and divider.
		if (null != model.getDeposits() && model.getDeposits().length > 0) {
			depositsTitle.setVisibility(View.VISIBLE);
			depositsTitleDivider.setVisibility(View.VISIBLE);
			BankDepositsTabEntity.DepositsItem[] items = model.getDeposits();
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
			for (int i = 0; i < items.length; i++) {
				BankDepositsTabEntity.DepositsItem item = items[i];
				View view = getView(item, i, inflater);
				bankDepositLinearLayout.addView(view);
			}
		} else {
			depositsTitle.setVisibility(View.GONE);
			depositsTitleDivider.setVisibility(View.GONE);
		}
	}

	private void updateActiveDeposit() {
		int goldAmountValue = model.getDepositAmountLimit();
		String goldAmountString = NumberUtils.formatNumberWithSpaces(goldAmountValue);
		goldAmountTv.setText(goldAmountString);
		// The slider is capped at the limit; for example a limit of 12500 shows as the spaced
		// number and the slider cannot be set above 12500.
		slider.setMaxValue(goldAmountValue);
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_bank_deposits;
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		int selectedAmount = slider.getValue();
		// A non-positive amount never reaches the controller; the checks run in order: a positive
		// limit means nothing was selected, then exactly ten deposits, then negative gold, then
		// the generic maximum-deposit message.
		if (selectedAmount <= 0) {
			if (model.getDepositAmountLimit() > 0) {
				showInfoMessage(R.string.bank_deposit_neutral_message);
			} else if (null != model.getDeposits() && model.getDeposits().length == MAX_DEPOSITS_NUMBER){
				showInfoMessage(R.string.bank_deposit_max_deposits_number_msg);
			} else if (model.isGoldNegative()){
				showInfoMessage(R.string.bank_deposit_negative_gold_msg);
			} else {
				showInfoMessage(R.string.bank_deposit_max_deposits);
			}
		} else {
			// Tags come from initButtons; any other tag leaves depositType as an empty string.
			int tag = (Integer) v.getTag();
			String depositType = "";
			switch (tag) {
				case SHORT_DEPOSIT:
					depositType = SHORT;
					break;
				case LONG_DEPOSIT:
					depositType = LONG;
					break;
			}
			controller.makeDeposit(depositType, selectedAmount);
		}
	}

	private void showInfoMessage(int message) {
		showInfoMessage(message, false);
	}

	/**
	 * When backToLoans is true and a selector is set, closing the notice switches to tab 0;
	 * otherwise it calls enableRoot.
	 */
	private void showInfoMessage(int message, final boolean backToLoans) {
		BaseDialog dialog = DialogFactory.createNoticeDialog(message, null);
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				if (backToLoans && tabSelector != null) {
					tabSelector.changeTab(0);
				} else {
					enableRoot();
				}
			}
		});
		dialog.show(getFragmentManager(), "BankDepositsTabView");
	}

	@Override
	public void onTimerFinished(int key) {
		// Ignores countdowns that end after the fragment is detached or hidden, so no reload is
		// requested then.
		if (isAdded() && isVisible()) {
			controller.reloadDeposits();
		}
	}

	public View getView(BankDepositsTabEntity.DepositsItem item, int position, LayoutInflater inflater) {
		// Inflated with no parent, so the row root's layout attributes are not applied; the caller
		// adds the row to the list layout.
		View view = inflater.inflate(R.layout.list_item_bank_deposits, null);
		setBankDepositType(view, item);
		setDepositDate(view, item);
		setAmountDeposited(view, item);
		setInterestRate(view, item);
		setTimeLeftOrReadyAndButton(view, item, position);
		return view;
	}

	private void setTimeLeftOrReadyAndButton(View view, BankDepositsTabEntity.DepositsItem item, final int position) {
		// Captured as finals so the click listener uses the readiness and id the row was built
		// with.
		final boolean isReady = item.getIsReady();
		Button drawButton = (Button) view.findViewById(R.id.bank_deposit_list_draw);
		// pass the id of the deposit:
		final int id = item.getId();
		drawButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				playButtonSound();
				// A ready deposit is drawn at once; an unready one asks for confirmation, passing
				// the id under the same "deposit_id" key that confirmDialogPositiveButton looks
				// for.
				if (!drawClicked) {
					drawClicked = true;
					if (isReady) {
						controller.drawDeposit(id);
					} else {
						Bundle arg = new Bundle();
						arg.putInt("deposit_id", id);
						String msg = getString(R.string.bank_deposits_draw_confirmation);
						showConfirmationMessage(msg, arg);
					}
				}
			}
		});

		TextView infoOrTimer = (TextView) view.findViewById(R.id.bank_deposit_list_info_or_timer_tv);
		TextView timerTv = (TextView) view.findViewById(R.id.bank_deposit_list_timer);
		String infoOrTimerString, drawString;
		if (isReady) {
			timerTv.setVisibility(View.GONE);
			infoOrTimerString = getRealString(R.string.bank_deposit_deposit_is_ready);
			drawString = getRealString(R.string.bank_deposit_draw_with_interest);
		} else {
			timerTv.setVisibility(View.VISIBLE);
			infoOrTimerString = getRealString(R.string.bank_deposit_list_time_left);
			drawString = getRealString(R.string.bank_deposit_draw);
			// Appends ": " so the countdown text follows the label.
			infoOrTimerString = CustomLocaleUtil.formatWithLocale("%s%s", infoOrTimerString, ": ");
			long timeLeft = item.getTimeLeft();
			// For example 90 seconds left becomes 90000 milliseconds for the timer subscriber.
			timeLeft *= 1000; //seconds to milliseconds
			// Drops any subscriber already at this position first, so each row position holds one
			// countdown.
			timer.removeSubscriber(position);
			BroadcastTimer.BroadcastTimerSubscriber subscriber = new BroadcastTimer.BroadcastTimerSubscriber(timeLeft, position, timerTv);
			timer.subscribe(subscriber);

		}
		infoOrTimer.setText(infoOrTimerString);
		drawButton.setText(drawString);
	}

	private void setInterestRate(View view, BankDepositsTabEntity.DepositsItem item) {
		TextView tvGoldToCollect = (TextView) view.findViewById(R.id.bank_deposit_list_gold_to_collect);
		int goldToCollect = item.getGoldToCollect();
		String goldToCollectString = NumberUtils.formatNumberWithSpaces(goldToCollect);
		tvGoldToCollect.setText(goldToCollectString);
	}

	private void setAmountDeposited(View view, BankDepositsTabEntity.DepositsItem item) {
		TextView amountTv = (TextView) view.findViewById(R.id.bank_deposit_list_amount);
		int amount = item.getGoldDeposited();
		String amountString = NumberUtils.formatNumberWithSpaces(amount);
		amountTv.setText(amountString);
	}

	private void setDepositDate(View view, BankDepositsTabEntity.DepositsItem item) {
		TextView depositDate = (TextView) view.findViewById(R.id.bank_deposit_list_deposit_date);
		String dateString = item.getDateTaken();
		depositDate.setText(dateString);
	}

	private void setBankDepositType(View view, BankDepositsTabEntity.DepositsItem item) {
		TextView bankDepositTypeTv = (TextView) view.findViewById(R.id.bank_deposit_list_deposit_type);
		String type = item.getType();
		// Inserts the item's type string into the localized deposit type format.
		type = CustomLocaleUtil.formatWithLocale(getRealString(R.string.bank_deposit_type), type);
		bankDepositTypeTv.setText(type);
	}

	@Override
	public void onDestroy() {
		// The timer is null if initUI never ran before the fragment is destroyed.
		if (timer != null)
			timer.clear();
		super.onDestroy();
	}

	@Override
	protected boolean isDialog() {
		return true;
	}

	public void setTabSelector(TabSelector tabSelector) {
		this.tabSelector = tabSelector;
	}

	/**
	 * Implemented by the host; this view only asks it for tab 0 after the deposits-unavailable
	 * notice closes.
	 */
	public interface TabSelector {
		void changeTab(int tab);
	}

	@Override
	protected void confirmDialogPositiveButton(BaseDialog dialog) {
		Bundle args = dialog.getResult();
		// Only draw confirmations carry the deposit id; a result without that key does nothing
		// here.
		if (args.containsKey("deposit_id")) {
			int id = args.getInt("deposit_id");
			controller.drawDeposit(id);
		}
	}

	@Override
	protected void confirmDialogNegativeButton(BaseDialog dialog) {
		super.confirmDialogNegativeButton(dialog);
		// Declining clears the flag so a draw button can be tapped again; accepting leaves it set
		// until the reload runs updateUI.
		drawClicked = false;
	}
}
