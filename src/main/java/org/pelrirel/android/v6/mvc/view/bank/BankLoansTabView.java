/*
 * Shows the bank loans tab in one of two modes: a list of loan offers when the model reports no
 * current loan, or a pay-off panel for the current loan otherwise. updateUI calls updateStatus
 * first, and updateHeader and updateBody then branch on the status and statusObj it stores. Each
 * take-loan button in the list carries its offer as a tag and goes through the shared listener to
 * onClick, which opens a confirmation dialog; its positive button calls controller.takeLoan with
 * the loan type. The pay-off button carries the loan id and calls controller.loanPayOff. Every
 * amount row is filled through updateLoanField.
 */
package org.pelrirel.android.v6.mvc.view.bank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.bank.BankLoansTabController;
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.NumberUtils;

public class BankLoansTabView extends TabView<BankLoansTabEntity, BankLoansTabController> {

	/**
	 * Reads every value from its arguments bundle, which createConfirmationDialog fills using the
	 * keys below.
	 */
	public static class LoanConfirmationDialog extends BaseDialog {

		/**
		 * LOAN_TYPE holds the identifier passed back to the controller, while LOAN_TYPE_STR holds
		 * the text shown to the user.
		 */
		public static final String LOAN_TYPE = "loan_type";
		public static final String LOAN_TYPE_STR = "loan_type_str";
		public static final String LOAN_SIZE = "loan_size";
		public static final String LOAN_PAYMENT = "loan_payment";
		public static final String LOAN_PAYMENT_PER_HOUR = "loan_payment_per_hour";
		public static final String LOAN_PAYMENT_TIME = "loan_payment_time";

		@Override
		protected void initView(View dialogView) {
			Bundle args = getArguments();
			setLoanType(dialogView, args);
			setLoanSize(dialogView, args);
			setLoanPayment(dialogView, args);
			setLoanPaymentPerHour(dialogView, args);
			// The whole arguments bundle goes to setResult, including LOAN_TYPE, which no field
			// displays; the positive-button handler in createConfirmationDialog reads LOAN_TYPE
			// from the result bundle it receives.
			setResult(args);
		}

		private void setLoanPaymentPerHour(View dialogView, Bundle args) {
			// Bundle.getInt returns 0 for a missing key, so an absent amount shows as zero rather
			// than failing.
			int loanPaymentPerHour = args.getInt(LOAN_PAYMENT_PER_HOUR);
			updateLoanField(R.string.bank_tab_loans_confirm_msg_loan_per_hour,
					loanPaymentPerHour, R.id.dialog_loan_payment_per_hour,
					dialogView);
		}

		private void setLoanPayment(View dialogView, Bundle args) {
			int loanPayment = args.getInt(LOAN_PAYMENT);
			updateLoanField(R.string.bank_tab_loans_confirm_msg_loan_payment,
					loanPayment, R.id.dialog_loan_payment, dialogView);
		}

		private void setLoanSize(View dialogView, Bundle args) {
			int loanSize = args.getInt(LOAN_SIZE);
			updateLoanField(R.string.bank_tab_loans_confirm_msg_loan_size,
					loanSize, R.id.dialog_loan_size, dialogView);
		}

		private void setLoanType(View dialogView, Bundle args) {
			String loanType = args.getString(LOAN_TYPE_STR);
			TextView loanTypeTxt = dialogView
					.findViewById(R.id.bank_tab_loans_confirm_msg_loan_type);
			loanTypeTxt.setText(loanType);
		}

		/**
		 * This is a copy of the outer updateLoanField because a static nested class has no outer
		 * instance whose method it could call. The row named by layoutId must contain the
		 * loan_gold_description and loan_gold_amount children.
		 */
		public void updateLoanField(int descriptionStringRid, int amount,
				int layoutId, View parent) {
			String descriptionTxt = getString(descriptionStringRid);
			View layout = parent.findViewById(layoutId);
			TextView descriptionTxtV = layout
					.findViewById(R.id.loan_gold_description);
			descriptionTxtV.setText(descriptionTxt);
			String goldAmountFormatted = NumberUtils.formatNumberWithSpaces(amount);
			TextView goldAmount = layout.findViewById(R.id.loan_gold_amount);
			goldAmount.setText(goldAmountFormatted);
		}
	}

	/**
	 * This is a non-static inner class so that rows can use the outer listener, getString and
	 * updateLoanField.
	 */
	private class LoansViewProvider implements
			ViewProvider<BankLoansTabEntity.LoansItem> {

		@Override
		public View getView(LayoutInflater inflater, int position,
				BankLoansTabEntity.LoansItem item, View convertView,
				ViewGroup parent) {
			View view = convertView;
			// A recycled convertView is reused as it is; every field below is rewritten on each
			// call, so a reused row never keeps the values of an earlier item.
			if (convertView == null) {
				view = inflater.inflate(LOAN_LIST_ITEM_LAYOUT_ID, null);
			}
			setLoanSize(view, item.getAmount());
			setLoanAmountToPayOff(view, item.getAmountToPayOff());
			setLoanPaymentPerHour(view, item.getPaymentPerHour());
			// The tag lets onClick find out which offer a pressed button belongs to.
			setTakeLoanBtn(view, item);
			return view;
		}

		private void setTakeLoanBtn(View view, BankLoansTabEntity.LoansItem item) {
			String loanTypeStr = item.getTypeString();
			Button takeLoanBtn = view.findViewById(R.id.loan_take_btn);
			String btnTxt = getString(R.string.bank_tab_loans_pay_off_title);
			// The button text uses the same format string as the pay-off panel title, with the
			// loan type text filled in.
			btnTxt = String.format(btnTxt, loanTypeStr);
			takeLoanBtn.setText(btnTxt);
			takeLoanBtn.setTag(item);
			takeLoanBtn.setOnClickListener(listener);
		}

		private void setLoanPaymentPerHour(View view, int paymentPerHour) {
			updateLoanField(R.string.bank_tab_loans_payment_per_hour,
					paymentPerHour, R.id.loans_payment_per_hour, view);
		}

		private void setLoanAmountToPayOff(View view, int amountToPayOff) {
			updateLoanField(R.string.bank_tab_loans_amount_to_pay_off,
					amountToPayOff, R.id.loans_amount_to_opay_off, view);
		}

		private void setLoanSize(View view, int amount) {
			updateLoanField(R.string.bank_tab_loans_size, amount,
					R.id.loans_size, view);
		}
	}

	/**
	 * This listener is shared by all take-loan buttons and the pay-off button; onClick tells them
	 * apart by view id.
	 */
	AbstractView<BankLoansTabEntity, BankLoansTabController>.AbstractOnClickListener listener = new AbstractOnClickListener() {

		@Override
		protected void onClickInternal(View v) {
			BankLoansTabView.this.onClick(v);
		}
	};

	private static final int LAYOUT_ID = R.layout.view_bank_loans_tab;
	private static final int LOAN_CONFIRM_DOALOG_LAYOUT_ID = R.layout.dialog_bank_loan_confirm;
	private static final int LOAN_LIST_ITEM_LAYOUT_ID = R.layout.component_bank_loans_list_item;

	private static final String LOANS_INFO_DIALOG = "loans_info_dialog";

	/**
	 * updateStatus chooses one of these two values, and updateHeader and updateBody branch on it.
	 */
	private static final int STATUS_LOANS = 1;
	private static final int STATUS_PAY_OFF = 2;

	private TextView loansHeaderTxtV;
	private ListView loansList;
	private ViewGroup loansPayOffLyout;
	private ItemAdapter<BankLoansTabEntity.LoansItem> adapter;

	private TextView loanTitleTxtV;
	private TextView dateTxtV;
	private Button payOffBtn;

	/**
	 * Holds the current loan, or null when there is none; it is read only in pay-off mode.
	 */
	private BankLoansTabEntity.Status statusObj;

	private View divider;
	private ImageButton informationBtn;

	private int status;

	@Override
	public int getViewLayoutId() {
		return LAYOUT_ID;
	}

	@Override
	public void initUI(View view) {
		loansHeaderTxtV = view.findViewById(R.id.loans_header_txt_v);
		loansList = view.findViewById(R.id.loans_list);

		loansPayOffLyout = view.findViewById(R.id.loans_pay_off_layout);
		loanTitleTxtV = loansPayOffLyout.findViewById(R.id.loans_pay_off_title);
		dateTxtV = loansPayOffLyout.findViewById(R.id.loans_pay_off_date_txt_v);
		payOffBtn = loansPayOffLyout.findViewById(R.id.loans_pay_off_btn);
		payOffBtn.setOnClickListener(listener);

		divider = view.findViewById(R.id.loans_divider);
		informationBtn = view.findViewById(R.id.loans_info_btn);
		informationBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				showInfo();
			}
		});

		super.initUI(view);
	}

	/**
	 * Opens a plain BaseDialog showing the loans header text under the "msg_txt" key. It passes a
	 * null listener, so no result is handled.
	 */
	private void showInfo() {
		Class c = BaseDialog.class;
		Bundle args = getInfoArgs();
		BaseDialog dialog = DialogFactory.createDialog(c, args, null);
		dialog.show(getFragmentManager(), LOANS_INFO_DIALOG);

	}

	private Bundle getInfoArgs() {
		Bundle args = new Bundle();
		String message = getRealString(R.string.bank_tab_loans_header_text);
		args.putString("msg_txt", message);
		return args;
	}

	/**
	 * A take-loan button yields the LoansItem it was tagged with in setTakeLoanBtn. The pay-off
	 * button yields the Integer loan id set by updateLoansPayOffBtn, which updateUI assigns before
	 * the panel is visible.
	 */
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.loan_take_btn: {
			BankLoansTabEntity.LoansItem loanItem = (BankLoansTabEntity.LoansItem) v.getTag();
			createConfirmationDialog(loanItem);
		}
			break;
		case R.id.loans_pay_off_btn: {
			int loanId = (Integer) v.getTag();
			controller.loanPayOff(loanId);
		}
		default:
			break;
		}
	}

	/**
	 * Builds CONFIRMATION arguments with a custom layout given under "layout_r_id", then copies
	 * the offer's fields into them. Only BUTTON_POSITIVE triggers takeLoan, and it passes the type
	 * identifier, not the display string.
	 */
	private void createConfirmationDialog(BankLoansTabEntity.LoansItem loanItem) {
		Bundle args = DialogFactory.createBaseDialogArguments(DialogScreen.DialogType.CONFIRMATION);
		args.putInt("layout_r_id", LOAN_CONFIRM_DOALOG_LAYOUT_ID);
		args.putString(LoanConfirmationDialog.LOAN_TYPE, loanItem.getType());
		args.putString(LoanConfirmationDialog.LOAN_TYPE_STR, loanItem.getTypeString());
		args.putInt(LoanConfirmationDialog.LOAN_SIZE, loanItem.getAmount());
		args.putInt(LoanConfirmationDialog.LOAN_PAYMENT, loanItem.getAmountToPayOff());
		args.putInt(LoanConfirmationDialog.LOAN_PAYMENT_PER_HOUR, loanItem.getPaymentPerHour());

		LoanConfirmationDialog dialog = (LoanConfirmationDialog) DialogFactory
				.createDialog(LoanConfirmationDialog.class, args,
						new BaseDialog.DialogListener() {
							
							@Override
							public void onClick(BaseDialog dialog, Bundle resultBundle,
									int viewId) {
								if (viewId == BaseDialog.BUTTON_POSITIVE) {
									String loanType = resultBundle.getString(LoanConfirmationDialog.LOAN_TYPE);
									controller
											.takeLoan(loanType);
								}
							}

						});
		dialog.show(getFragmentManager(), "dialog");
	}

	@Override
	protected void updateUI() {
		updateStatus();
		updateHeader();
		updateBody();
	}

	private void updateBody() {
		if (status == STATUS_LOANS) {
			updateLoansList();
		} else {
			updatePayOffStatus();
		}
	}

	/**
	 * Shows the panel, hides the list, then fills each row and the button tag from statusObj.
	 */
	private void updatePayOffStatus() {
		loansPayOffLyout.setVisibility(View.VISIBLE);
		loansList.setVisibility(View.GONE);
		updateLoansPayOffTitle();
		updateLoansPayOffSize();
		updateLoansPayOffPerHour();
		updateLoansPayOffCost();
		updateLoanPayOffDate();
		updateLoansPayOffBtn();
	}

	private void updateLoansPayOffBtn() {
		int loanId = statusObj.getId();
		payOffBtn.setTag(loanId);
	}

	private void updateLoanPayOffDate() {
		String dateStr = statusObj.getStartDate();
		dateTxtV.setText(dateStr);
	}

	private void updateLoansPayOffCost() {
		int loanCost = statusObj.getPaymentWillCostYou();
		updateLoanField(R.string.bank_tab_loans_pay_off_cost, loanCost,
				R.id.loans_pay_off_cost, loansPayOffLyout);
	}

	private void updateLoansPayOffPerHour() {
		int loanPerHour = statusObj.getPaymentPerHour();
		updateLoanField(R.string.bank_tab_loans_pay_off_per_hour, loanPerHour,
				R.id.loans_pay_off_payment_per_hour, loansPayOffLyout);
	}

	private void updateLoansPayOffSize() {
		int loanSize = statusObj.getAmount();
		updateLoanField(R.string.bank_tab_loans_pay_off_size, loanSize,
				R.id.loans_pay_off_size, loansPayOffLyout);
	}

	private void updateLoansPayOffTitle() {
		String loanStr = getString(R.string.bank_tab_loans_pay_off_title);
		String loanTypeStr = statusObj.getTypeString();
		String loanTitle = String.format(loanStr, loanTypeStr);
		loanTitleTxtV.setText(loanTitle);
	}

	/**
	 * A new adapter is built from model.getLoans() on every update. With more than two offers, for
	 * example three, the header text and divider are hidden, and the information button appears
	 * instead; that button shows the same header string in a dialog. The list also switches to
	 * 1-pixel gradient dividers.
	 */
	private void updateLoansList() {
		loansList.setVisibility(View.VISIBLE);
		loansPayOffLyout.setVisibility(View.GONE);
		adapter = new ItemAdapter<>(getActivity(),
				new LoansViewProvider(), model.getLoans());
		loansList.setAdapter(adapter);

		if (model.getLoans().length > 2) {
			loansHeaderTxtV.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			informationBtn.setVisibility(View.VISIBLE);
			loansList.setDivider(getResources().getDrawable(R.drawable.gradient_divider));
			loansList.setDividerHeight(1);
		}
	}

	private void updateStatus() {
		statusObj = model.getStatus();
		// A null status means there is no current loan, so the offer list is shown.
		if (statusObj == null) {
			status = STATUS_LOANS;
		} else {
			status = STATUS_PAY_OFF;
		}
	}

	private void updateHeader() {
		if (status == STATUS_LOANS) {
			loansHeaderTxtV.setText(R.string.bank_tab_loans_header_text);
		} else {
			// In pay-off mode, the header formats the current loan's end date into its string.
			String date = statusObj.getEndDate();
			String headerText = getString(R.string.bank_tab_loans_pay_off_header_text);
			headerText = String.format(headerText, date);
			loansHeaderTxtV.setText(headerText);
		}
	}

	/**
	 * First finds the row layout by layoutId under parent, then fills that row's description and
	 * formatted amount children.
	 */
	public void updateLoanField(String descriptionTxt, int amount, int layoutId,
			View parent) {
		View layout = parent.findViewById(layoutId);
		TextView descriptionTxtV = layout.findViewById(R.id.loan_gold_description);
		descriptionTxtV.setText(descriptionTxt);
		String goldAmountFormatted = NumberUtils.formatNumberWithSpaces(amount);
		TextView goldAmount = layout.findViewById(R.id.loan_gold_amount);
		goldAmount.setText(goldAmountFormatted);
	}

	/**
	 * Resolves the string resource, then delegates to the String overload.
	 */
	public void updateLoanField(int descriptionStringRid, int amount,
			int layoutId, View parent) {
		String descriptionTxt = getString(descriptionStringRid);
		updateLoanField(descriptionTxt, amount, layoutId, parent);
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected boolean isDialog() {
		return true;
	}

}
