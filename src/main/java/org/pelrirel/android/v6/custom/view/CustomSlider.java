/*
 * Combines an inflated SeekBar, number field, info label and upper container into one vertical
 * control whose value lives in the value field. User drags on the bar and edits in the field both
 * feed changeValue, which clamps the request between 0 and getActualMaxValue. It then pushes the
 * result back to both widgets and notifies the listeners. The updatingInput flag stops the field's
 * own rewrite from re-entering changeValue. The range starts at 0, so setMaxValue must be called
 * before any value above 0 can stick.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.pelrirel.android.v6.R;

/**
 * A slider with a number field above it, kept in step. The range runs from 0 to the max value;
 * the actual max value, when lower, caps what can be chosen while the bar still shows the whole
 * range. Every change of value reaches the value listener; changes that the user makes also reach
 * the GetSliderInstanceOnAction callback.
 */
public class CustomSlider extends LinearLayout {

	public interface OnSliderValueChangedListener {
		void valueChanged(int newValue);
	}

	public interface GetSliderInstanceOnAction {
		void checkInstance(CustomSlider slider);
	}

	private final SeekBar seekBar;
	private final EditText numberInput;
	private final TextView inputInfo;
	private final View upperContainer;
	private int maxValue;
	private int actualMaxValue;
	private int value;
	private boolean updatingInput;
	private OnSliderValueChangedListener onSliderValueChangedListener;
	private GetSliderInstanceOnAction getSliderInstanceOnAction;

	public CustomSlider(Context context) {
		this(context, null);
	}

	public CustomSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.component_custom_slider, this, true);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		numberInput = (EditText) findViewById(R.id.numberInput);
		inputInfo = (TextView) findViewById(R.id.input_info);
		upperContainer = findViewById(R.id.upperContainer);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// Only drags count here; the setProgress calls made by changeValue arrive with
				// fromUser false and are ignored, so the bar cannot loop back into changeValue.
				if (fromUser) {
					changeValue(progress, true);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		numberInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typed text is parsed, clamped and may be rewritten: typing 250 with a cap of 200
				// replaces the field with 200.
				if (!updatingInput) {
					changeValue(parse(s.toString()), true);
				}
			}
		});
		setValue(0);
	}

	private static int parse(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			// Empty or non-numeric text reads as 0, so deleting every digit leaves "" and the
			// field is then rewritten to "0".
			return 0;
		}
	}

	public void setOnSliderValueChangedListener(OnSliderValueChangedListener listener) {
		onSliderValueChangedListener = listener;
	}

	public void removeOnSliderValueChangedListener() {
		onSliderValueChangedListener = null;
	}

	public void setGetSliderInstanceOnAction(GetSliderInstanceOnAction action) {
		getSliderInstanceOnAction = action;
	}

	/**
	 * Sets the range and lifts the cap to it; the value is brought within the new range.
	 */
	public void setMaxValue(int maxValue) {
		this.maxValue = Math.max(0, maxValue);
		// A new range also resets the cap to the full range, so a lower cap set earlier must be
		// set again afterwards.
		this.actualMaxValue = this.maxValue;
		seekBar.setMax(this.maxValue);
		changeValue(value, false);
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setActualMaxValue(int actualMaxValue) {
		this.actualMaxValue = Math.max(0, actualMaxValue);
		changeValue(value, false);
	}

	public int getActualMaxValue() {
		// The cap never exceeds the range: an actual max of 500 with a max of 200 gives 200.
		return Math.min(actualMaxValue, maxValue);
	}

	public void setValue(int value) {
		changeValue(value, false);
	}

	public int getValue() {
		return value;
	}

	public void setInputInfoText(String text) {
		inputInfo.setText(text);
		inputInfo.setVisibility(VISIBLE);
	}

	public void hideUpperContainer() {
		upperContainer.setVisibility(GONE);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		seekBar.setEnabled(enabled);
		numberInput.setEnabled(enabled);
	}

	private void changeValue(int requested, boolean fromUser) {
		// With max 100 and a cap of 60, a request of 80 becomes 60 and a request of -5 becomes 0.
		int newValue = Math.max(0, Math.min(requested, getActualMaxValue()));
		// The comparison uses the previous value before it is overwritten, so the value listener
		// hears only real changes. checkInstance still fires on every user action, even when
		// clamping leaves the value the same.
		boolean changed = newValue != value;
		value = newValue;
		seekBar.setProgress(newValue);
		String text = String.valueOf(newValue);
		// The field is rewritten only when its text differs, with the cursor moved to the end. The
		// flag is cleared afterwards so that later typing is handled again.
		if (!text.equals(numberInput.getText().toString())) {
			updatingInput = true;
			numberInput.setText(text);
			numberInput.setSelection(text.length());
			updatingInput = false;
		}
		if (changed && onSliderValueChangedListener != null) {
			onSliderValueChangedListener.valueChanged(newValue);
		}
		if (fromUser && getSliderInstanceOnAction != null) {
			getSliderInstanceOnAction.checkInstance(this);
		}
	}
}
