/*
 * Dialog for typing a whole-number value for one ParametersModel, using its own digit keys instead
 * of the system keyboard. getInstnace puts the model and image into the arguments and also sets
 * them on the instance. initView falls back to the arguments when the fields are empty. Digit and
 * undo keys edit the text through updateFocusedEt, which caps it at the model's max. The positive
 * button clamps the final number to min..max, writes it into the model and then lets the base
 * class handle the click. getResult returns that same model under SET_PARAM_VALUE_RESULT.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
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

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;

public class SetParameterValueDialog extends BaseDialog {

    private EditText editText;
    private ParametersModel parametersModel;
    private int imageId;

    public static final String SET_PARAM_VALUE_RESULT = "set_param_value_result";

    public static SetParameterValueDialog getInstnace(ParametersModel parametersModel, int imageId) {
        // Button, layout, model and image are passed as arguments; the model and image are also
        // set after creation.
        Bundle args = new Bundle();
        args.putSerializable("parameters_model", parametersModel);
        args.putInt("image_id", imageId);
        args.putInt("positive_bnt_txt_id", R.string.attack_select);
        args.putBoolean("positive_bnt", true);
        args.putString("title_txt", parametersModel.getName());
        args.putInt("layout_r_id", R.layout.simulator_set_parameter_value_dialog);
        SetParameterValueDialog instance = DialogFactory.createDialog(SetParameterValueDialog.class, args);
        instance.setParametersModel(parametersModel);
        instance.setImageId(imageId);
        return instance;
    }

    public void setParametersModel(ParametersModel parametersModel) {
        this.parametersModel = parametersModel;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ImageView downDivider = (ImageView) view.findViewById(R.id.div2);
        LinearLayout.LayoutParams downDividerParams = (LinearLayout.LayoutParams) downDivider.getLayoutParams();
        downDividerParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp2);
        downDividerParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp2);
        return view;
    }

    @Override
    protected void initView(View dialogView) {
        super.initView(dialogView);
        // Restores the model and image from the arguments when they were not set directly, for
        // example on an instance the system created without getInstnace.
        if (parametersModel == null && getArguments() != null) {
            parametersModel = (ParametersModel) getArguments().getSerializable("parameters_model");
            imageId = getArguments().getInt("image_id");
        }
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.image);
        imageView.setImageResource(imageId);
        editText = (EditText) dialogView.findViewById(R.id.text_et);
        // Starts from the model's current value, so digit keys append to it unless it is "0".
        editText.setText(String.valueOf(parametersModel.getValue()));
        // Keep the system keyboard hidden; input comes from the dialog's own keypad
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is still passed to the view so focus and the cursor behave normally.
                // Returning true marks the event as consumed.
                v.onTouchEvent(event);
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return true;
            }
        });
        // Every child of every row inside keys_holder sends clicks to this dialog. This requires
        // each direct child of keys_holder to be a ViewGroup.
        LinearLayout keysHolder = (LinearLayout) dialogView.findViewById(R.id.keys_holder);
        for (int i = 0; i < keysHolder.getChildCount(); i++) {
            ViewGroup viewGroup = (ViewGroup) keysHolder.getChildAt(i);
            for (int j = 0; j < viewGroup.getChildCount(); j++) {
                View view = viewGroup.getChildAt(j);
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        playButtonSound();
        switch (v.getId()) {
            case BUTTON_POSITIVE: {
                Editable editableF = editText.getText();
                // Empty text stores the minimum in value only. Otherwise the number is clamped and
                // stored in both value and selectedValue, so with max 100, "250" stores 100.
                if (editableF != null && !editableF.toString()
                        .equals("")) {
                    long value = Integer.valueOf(editableF.toString());
                    value = checkRange(value);
                    parametersModel.setValue((int)value);
                    parametersModel.setSelectedValue((int)value);
                } else {
                    parametersModel.setValue(parametersModel.getMinValue());
                }
            }
            // The positive case has no break and falls through to here, so the base class handles
            // the button only after the model has been updated.
            default:
                super.onClick(v);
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
            case R.id.zero:
                updateFocusedEt(0);
                break;
            case R.id.undo:
                updateFocusedEt(-1);
                break;
        }
    }

    @Override
    public Bundle getResult() {
        Bundle result = new Bundle();
        result.putSerializable(SET_PARAM_VALUE_RESULT, parametersModel);
        return result;
    }

    /**
     * A non-negative argument appends that digit, and -1 removes the last one. A lone "0" is
     * replaced, so "0" followed by 7 gives "7". The result is capped at max, so with max 50, "9"
     * followed by 5 gives "95", which becomes "50". Undo on a single character resets the text to
     * the model's minimum, and undo on empty text does nothing.
     */
    private void updateFocusedEt(int update) {
        Editable editable = editText.getText();
        if (update >= 0) {
            String text = "";
            if (editable != null) {
                String edittableText = editable.toString();
                if (edittableText.equals("0")) {
                    edittableText = "";
                }
                text = String.format("%s%d", edittableText, update);
                text = checkMax(text);
            }
            editText.setText(text);
            editText.setSelection(text.length());
        } else {
            if (editable != null && editable.length() > 0) {
                if (editable.length() > 1) {
                    String text = editable.toString().subSequence(0, editable.length() - 1).toString();
                    text = checkMax(text);
                    editText.setText(text);
                    editText.setSelection(text.length());
                } else {
                    editText.setText(String.valueOf(parametersModel.getMinValue()));
                }
            }
        }
    }

    private String checkMax(String text) {
        // Applies only the upper bound, so a value below the minimum is kept until checkRange runs
        // on the positive button.
        long value = Long.valueOf(text);
        if (value > parametersModel.getMaxValue()) {
            value = parametersModel.getMaxValue();
        }
        return String.valueOf(value);
    }

    private long checkRange(long value) {
        // Clamps to both bounds. For example, with min 1 and max 100, 0 becomes 1 and 250 becomes
        // 100.
        if (value > parametersModel.getMaxValue()) {
            value = parametersModel.getMaxValue();
        } else if (value < parametersModel.getMinValue()) {
            value = parametersModel.getMinValue();
        }
        return value;
    }
}
