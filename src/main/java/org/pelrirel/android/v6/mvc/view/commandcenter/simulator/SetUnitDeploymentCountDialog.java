/*
 * Lets the user set how many of a unit go to the field army and, for the non-left side only, the
 * garrison. Input comes from an on-screen digit keypad instead of the soft keyboard. The factory
 * stores the model and side flag both in fields and in the arguments, so initView can recover them
 * when the fields are null. Digit and undo clicks go through onClick to updateFocusedEt, which
 * edits the chosen count field. The positive button parses the fields into the model before
 * passing the click to the base class, and getResult returns that model.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;

public class SetUnitDeploymentCountDialog extends BaseDialog {

	private EditText fieldEt;
	private EditText garrisonEt;
	private Bitmap unitImage;
	private UnitModel unitModel;

	public static final String SET_UNIT_COUNT_RESULT = "set_unit_count_result";
	/**
	 * When true, the garrison field, its icon and its title are hidden, and only the field count
	 * is edited and saved.
	 */
	private boolean isLeft;

	public static SetUnitDeploymentCountDialog getInstnace(UnitModel unitModel,
			Bitmap image, boolean isLeft) {
		Bundle arguments = new Bundle();
		arguments.putInt("positive_bnt_txt_id", R.string.attack_select);
		arguments.putBoolean("positive_bnt", true);
		arguments.putString("title_txt", unitModel.getName());
		arguments.putInt("layout_r_id",
				R.layout.simulator_unit_set_count_dialog);
		arguments.putSerializable("unit_model", unitModel);
		arguments.putBoolean("is_left", isLeft);

		SetUnitDeploymentCountDialog instance = DialogFactory.createDialog(
				SetUnitDeploymentCountDialog.class, arguments);
		instance.setUnitImage(image);
		instance.setUnitModel(unitModel);
		instance.setIsLeft(isLeft);

		return instance;
	}

	public void setUnitImage(Bitmap unitImage) {
		this.unitImage = unitImage;
	}

	public void setUnitModel(UnitModel unitModel) {
		this.unitModel = unitModel;
	}

	public void setIsLeft(boolean isLeft) {
		this.isLeft = isLeft;
	}

	/**
	 * After the base class builds the view, the lower divider's top and bottom margins are set to
	 * the dp2 dimension. The cast requires div2's parent to be a LinearLayout.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ImageView downDivider = view.findViewById(R.id.div2);
		LinearLayout.LayoutParams downDividerParams = (LinearLayout.LayoutParams) downDivider
				.getLayoutParams();

		int margin = getResources().getDimensionPixelSize(R.dimen.dp2);
		downDividerParams.topMargin = margin;
		downDividerParams.bottomMargin = margin;

		return view;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void initView(View view) {
		super.initView(view);
		// If the factory setters have not run on this instance, the model and side are read back
		// from the arguments. The image is not stored there, so unitImage stays null in that case.
		if (unitModel == null && getArguments() != null) {
			unitModel = (UnitModel) getArguments().getSerializable("unit_model");
			isLeft = getArguments().getBoolean("is_left");
		}
		// "#.##" drops trailing zeros and keeps at most two decimals, so 2.0 shows "2" and 1.456
		// shows "1.46".
		DecimalFormat decimalFormat = new DecimalFormat("#.##");

		// Unit Stats
		ImageView unitIV = view.findViewById(R.id.unit_iv);
		unitIV.setImageBitmap(unitImage);

		TextView attackTv = view.findViewById(R.id.attack_tv_amount);
		attackTv.setText(String.format("%d", unitModel.getAttack()));

		TextView hitPoints = view.findViewById(R.id.hit_points_tv_amount);
		hitPoints.setText(String.format("%d", unitModel.getHitPoints()));

		TextView speedTv = view.findViewById(R.id.speed_tv_amount);
		speedTv.setText(decimalFormat.format(unitModel.getSpeed()));

		TextView carryingTv = view.findViewById(R.id.carrying_tv_amount);
		carryingTv.setText(String.format("%d", unitModel.getCarryingCapacity()));

		TextView pillageTv = view.findViewById(R.id.pillage_tv_amount);
		pillageTv.setText(decimalFormat.format(unitModel.getPillageStrength()));

		TextView upkeepTv = view.findViewById(R.id.upkeep_tv_amount);
		upkeepTv.setText(decimalFormat.format(unitModel.getUpkeep()));

		garrisonEt = view.findViewById(R.id.garrison_army_et);
		if (!isLeft) {
			garrisonEt.setText(String.valueOf(unitModel.getGarrisonCount()));
			// The touch is still passed to the EditText so it takes focus and places the cursor.
			// The soft keyboard is then hidden so digits come only from the keypad, and returning
			// true consumes the event.
			garrisonEt.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.onTouchEvent(event);
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
					return true;
				}
			});
		} else {
			garrisonEt.setVisibility(View.GONE);
			view.findViewById(R.id.garrison_army_iv).setVisibility(View.GONE);
			view.findViewById(R.id.garrison_army_title).setVisibility(View.GONE);
		}

		fieldEt = view.findViewById(R.id.field_army_et);
		fieldEt.setText(String.valueOf(unitModel.getFieldCount()));
		// The field count starts focused, so keypad presses go there until the user touches the
		// garrison field.
		fieldEt.requestFocus();
		fieldEt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.onTouchEvent(event);
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				return true;
			}
		});

		LinearLayout keysHolder = view.findViewById(R.id.keys_holder);
		// Each child of every row in keys_holder gets this dialog as its click listener. The cast
		// requires each direct child of keys_holder to be a ViewGroup.
		for (int i = 0; i < keysHolder.getChildCount(); i++) {
			ViewGroup parent = (ViewGroup) keysHolder.getChildAt(i);
			for (int k = 0; k < parent.getChildCount(); k++) {
				View key = parent.getChildAt(k);
				key.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View view) {
		playButtonSound();

		// Each digit key appends its digit, and undo passes -1 to delete the last character.
		switch (view.getId()) {
			case R.id.zero:
				updateFocusedEt(0);
				break;
			case R.id.one:
				updateFocusedEt(1);
				break;
			case R.id.two:
				updateFocusedEt(2);
				break;
			case R.id.three:
				updateFocusedEt(3);
				break;
			case R.id.four:
				updateFocusedEt(4);
				break;
			case R.id.five:
				updateFocusedEt(5);
				break;
			case R.id.six:
				updateFocusedEt(6);
				break;
			case R.id.seven:
				updateFocusedEt(7);
				break;
			case R.id.eight:
				updateFocusedEt(8);
				break;
			case R.id.nine:
				updateFocusedEt(9);
				break;
			case R.id.undo:
				updateFocusedEt(-1);
				break;
			// The positive button is matched by its dialog button id rather than a resource id; the
			// typed counts are written into the model before the base class handles the click.
			case BUTTON_POSITIVE: { // positive button
				Editable editableF = fieldEt.getText();
				// An empty field saves a count of 0; otherwise the text is parsed. The keypad
				// allows at most eight digits, so the largest value, 99999999, fits in an int.
				if (editableF == null || editableF.toString().equals("")) {
					unitModel.setFieldCount(0);
				} else {
					int count = Integer.valueOf(editableF.toString());
					unitModel.setFieldCount(count);
				}

				// Only the non-left side reads the garrison field; on the left side the model's
				// garrison count is left unchanged.
				if (!isLeft) {
					Editable editableG = garrisonEt.getText();
					if (editableG == null || editableG.toString().equals("")) {
						unitModel.setGarrisonCount(0);
					} else {
						int count = Integer.valueOf(editableG.toString());
						unitModel.setGarrisonCount(count);
					}
				}

				// The base class runs only after the model is updated, so the result it collects
				// holds the new counts.
				super.onClick(view);
			}
			break;
			default:
				super.onClick(view);
		}
	}

	@Override
	public Bundle getResult() {
		Bundle bundle = new Bundle();
		// Returns the same model object the dialog edited, which may be the one read back from the
		// arguments.
		bundle.putSerializable(SET_UNIT_COUNT_RESULT, unitModel);
		return bundle;
	}

	private void updateFocusedEt(int update) {
		EditText focusedEt;
		// On the left side the field count is always the target, because the garrison field is
		// hidden. Otherwise the focused field is used, and a key press with neither field focused
		// is ignored.
		if (fieldEt.hasFocus() || isLeft) {
			focusedEt = fieldEt;
		} else if (garrisonEt.hasFocus()) {
			focusedEt = garrisonEt;
		} else {
			return;
		}

		Editable editable = focusedEt.getText();
		if (update >= 0) {
			String text = "";
			if (editable != null) {
				String edittableText = editable.toString();
				// A lone "0" is replaced, so pressing 5 on "0" gives "5" rather than "05".
				if (edittableText.equals("0")) {
					edittableText = "";
				}

				// Caps input at eight digits: pressing 8 on "1234567" gives "12345678", and any
				// further digit is ignored.
				if (edittableText.length() >= 8) {
					return;
				}

				text = String.format("%s%d", edittableText, update);
			}
			focusedEt.setText(text);
			focusedEt.setSelection(text.length());
		} else {
			if (editable != null && editable.length() > 0) {
				// Undo removes the last character, so "120" becomes "12". A single remaining
				// character becomes "0" rather than an empty field.
				if (editable.length() > 1) {
					CharSequence shortenedText = editable.toString().subSequence(0, editable.length() - 1);
					focusedEt.setText(shortenedText);
					focusedEt.setSelection(shortenedText.length());
				} else {
					focusedEt.setText("0");
				}
			}
		}
	}
}
