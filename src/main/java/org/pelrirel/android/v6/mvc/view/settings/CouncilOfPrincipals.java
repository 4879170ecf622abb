/*
 * Shows when the next council meeting is and, depending on the model, either lets the player pay
 * diamonds to shift it by a chosen number of hours or counts down the time left. updateUI reads
 * the model's shifting flag first. It then sets the meeting date, which starts a per-minute
 * countdown Runnable on a Handler when shifting is not possible, and finally toggles which widgets
 * are visible. Tapping the hours field opens a 1–23 picker that writes its choice back into the
 * field. The move button checks the diamond balance against a fixed price before asking the
 * controller to move. The countdown callback is removed on pause, on back and on title-bar exit.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.settings.CouncilController;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.premium.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

/**
 * View for the "Council Of Principals" screen.
 */
public class CouncilOfPrincipals extends AbstractView<CouncilOfPrincipalsEntity, CouncilController> {

    private static final int SECONDS_IN_MINUTE = 60;
    private static final int SECONDS_IN_HOUR = SECONDS_IN_MINUTE * 60;
    /**
     * Diamonds charged per move. It is the local threshold checked before calling the controller,
     * and it is also the price handed to the not-enough dialog.
     */
    private static final int PRICE_TO_MOVE_COUNCIL = 10;
    /**
     * Compared with the id of the model's first message in showErrorMessage, to replace the
     * generic error with the diamond dialog.
     */
    private static final String NOT_ENOUGH_DIAMONDS_ERROR_ID = "1323";

    private Button btnMove;

    private EditText etHoursToMove;

    private TextView tvDiamonds;

    /**
     * Created only when a countdown starts, so it stays null on screens that can move the council;
     * the lifecycle overrides check for that.
     */
    private Handler handler;

    private Runnable timer;

    private TextView tvHours;

    private TextView tvMoveCouncil;

    private ColonTextView tvNextCouncil;

    private TextView tvDateNextCouncil;

    private TextView tvTimeLeft;

    /**
     * Seconds still to count down. It is copied from the model when the timer starts and reduced
     * by one minute on each tick.
     */
    private int seconds;

    /**
     * Cached from the model at the start of updateUI. Both prepareDateNextCouncil and
     * prepareTextVisibility read it, so it must be assigned before them.
     */
    private boolean canMoveCouncil;

    AbstractView<CouncilOfPrincipalsEntity, CouncilController>.AbstractOnClickListener listener;

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.council_of_principals);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.council_of_principals;
    }

    @Override
    protected void initUI(View view) {
        initListener();
        tvDateNextCouncil = (TextView) view.findViewById(R.id.tv_time_to_council);
        tvMoveCouncil = (TextView) view.findViewById(R.id.move_council_text);
        tvHours = (TextView) view.findViewById(R.id.tv_hours);
        tvDiamonds = (TextView) view.findViewById(R.id.tv_diamonds);
        tvNextCouncil = (ColonTextView) view.findViewById(R.id.tv_next_council);
        etHoursToMove = (EditText) view.findViewById(R.id.et_hours);
        etHoursToMove.setOnClickListener(listener);
        etHoursToMove.setLongClickable(false);
        // Defaults to one hour, so the move button has a value and the picker preselects its first
        // entry.
        etHoursToMove.setText(String.valueOf(1));
        tvTimeLeft = (TextView) view.findViewById(R.id.tv_time_left);

        btnMove = (Button) view.findViewById(R.id.btn_move_forward);
        btnMove.setOnClickListener(listener);
    }

    @Override
    protected void updateUI() {
        canMoveCouncil = model.getIsTimeShiftingPossible();
        // Must run after canMoveCouncil is assigned, since that flag decides whether the countdown
        // starts.
        prepareDateNextCouncil();
        prepareTextVisibility();
        prepareTimeTillNextMoveText();
    }

    private void prepareTimeTillNextMoveText(){
        String timeOf = getRealString(R.string.council_second_message);
        tvNextCouncil.setText(timeOf);
    }

    private void prepareTextVisibility() {
        if (canMoveCouncil) {
            // Show council moving controls

            tvMoveCouncil.setVisibility(View.VISIBLE);
            tvHours.setVisibility(View.VISIBLE);
            tvDiamonds.setVisibility(View.VISIBLE);
            etHoursToMove.setVisibility(View.VISIBLE);
            btnMove.setVisibility(View.VISIBLE);
            tvNextCouncil.setVisibility(View.VISIBLE);
            tvDateNextCouncil.setVisibility(View.VISIBLE);
            tvTimeLeft.setVisibility(View.GONE);

        } else {
            // Show time left
            tvMoveCouncil.setVisibility(View.GONE);
            tvHours.setVisibility(View.GONE);
            tvDiamonds.setVisibility(View.GONE);
            etHoursToMove.setVisibility(View.GONE);
            btnMove.setVisibility(View.GONE);
            tvNextCouncil.setVisibility(View.VISIBLE);
            tvDateNextCouncil.setVisibility(View.VISIBLE);
            tvTimeLeft.setVisibility(View.VISIBLE);
        }
    }

    private void prepareDateNextCouncil() {
        String dateString = model.getDateOfNextMeeting();
        tvDateNextCouncil.setText(dateString);

        // The countdown starts only when moving is not allowed, the first message is not of type 6
        // and the model reports positive time left; otherwise tvTimeLeft is not written here.
        if (!canMoveCouncil && !hasStepBackMessage() && model.getTimeLeft() > 0) {
            seconds = model.getTimeLeft();

            timer = new Runnable() {
                @Override
                public void run() {
                    // Hours and minutes come from the value before this tick's subtraction, so the
                    // text shows the time left now; e.g. 3725 s shows 01 : 02.
                    int hours = seconds / SECONDS_IN_HOUR;
                    int minutes = (seconds % SECONDS_IN_HOUR) / SECONDS_IN_MINUTE;

                    // Reached on the tick after the countdown has run out: the screen is reloaded
                    // through the controller. Execution still continues below, but the negative
                    // remainder then blocks any repost.
                    if (seconds < 0) {
                        controller.loadCouncilOfPrincipals();
                        handler.removeCallbacks(this);
                    }

                    // Steps one minute ahead to decide when the next tick is due.
                    seconds = seconds - SECONDS_IN_MINUTE;

                    setTextTimeLeft(hours, minutes);

                    // While a full minute remained, the next tick comes in 60 s. Otherwise seconds
                    // + 60 (the leftover before the step) schedules one last short tick. E.g. 5 s
                    // becomes -55 and posts after 5 s, and that final tick sees a negative value
                    // and reloads.
                    if (seconds >= 0) {
                        handler.postDelayed(this, 1000 * SECONDS_IN_MINUTE);
                    } else {
                        int timeLeft = seconds + SECONDS_IN_MINUTE;
                        if (timeLeft >= 0) {
                            handler.postDelayed(this, timeLeft * 1000);
                        }

                    }
                }
            };

            // The Handler is bound to the calling thread's looper. post runs the first tick at
            // once, so the text appears without a minute's wait.
            handler = new Handler();
            handler.post(timer);
        }
    }

    private boolean hasStepBackMessage() {
        // True when the model has messages and the first one's type is 6; only element 0 is read.
        return model.getMessages() != null && model.getMessages()[0].getType() == 6;
    }

    private void setTextTimeLeft(int hours, int minutes) {
        // Negative minutes appear once seconds is 60 or more below zero (e.g. -60 gives -1), and
        // they leave the previous text in place.
        if (minutes >= 0) {
            String dateString = CustomLocaleUtil
                    .formatWithLocale("%02d : %02d", hours, minutes);
            String info = getRealString(R.string.council_next_move);
            tvTimeLeft.setText(info + ": " + dateString);
        }
    }

    private void initListener() {
        listener = new AbstractOnClickListener() {
            @Override
            protected void onClickInternal(View v) {
                switch (v.getId()) {
                case R.id.et_hours:
                    openPickerDialog();
                    break;
                case R.id.btn_move_forward:
                    String editTextValue = etHoursToMove.getText().toString();
                    // An empty field sends no request and only calls enableRoot.
                    if (editTextValue == null || editTextValue.equals("")) {
                        enableRoot();

                        break;
                    } else {
                        int diamondsOwn = model.getAvailableDiamonds();
                        // The balance is checked locally first. With fewer than 10 diamonds the
                        // dialog opens instead, and the controller is not called.
                        if (diamondsOwn < PRICE_TO_MOVE_COUNCIL) {

                            createNotEnoughDiamondDialog(diamondsOwn);
                        } else {
                            // The text holds the hour count, 1–23 when set by the picker, and that
                            // number is sent to the controller.
                            int hoursToMove = Integer.parseInt(editTextValue);
                            controller.moveCouncilOfPrincipals(hoursToMove);

                        }
                    }
                    break;

                default:

                    break;
                }

            }
        };
    }

    /**
     * Opens picker dialog showing a list of values: 1 to 23
     */
    private void openPickerDialog() {
        int[] timeForward = { R.string.hours_forward_1, R.string.hours_forward_2, R.string.hours_forward_3,
                R.string.hours_forward_4, R.string.hours_forward_5, R.string.hours_forward_6,
                R.string.hours_forward_7, R.string.hours_forward_8, R.string.hours_forward_9,
                R.string.hours_forward_10, R.string.hours_forward_11, R.string.hours_forward_12,
                R.string.hours_forward_13, R.string.hours_forward_14, R.string.hours_forward_15,
                R.string.hours_forward_16, R.string.hours_forward_17, R.string.hours_forward_18,
                R.string.hours_forward_19, R.string.hours_forward_20, R.string.hours_forward_21,
                R.string.hours_forward_22, R.string.hours_forward_23  };
        PickerDialogValue[] values = new PickerDialogValue[timeForward.length];
        PickerDialogValue item;
        String showOnPicker;
        for (int i = 0; i < timeForward.length; i++) {
            int id = timeForward[i];
            showOnPicker = getRealString(id);
            // Each entry carries its array index as position; the hour count it stands for is
            // index + 1.
            item = new PickerDialogValue(showOnPicker, i);
            values[i] = item;
        }
        String etValue = etHoursToMove.getText().toString();
        int setPickerSelection = 0;
        if (etValue != null && !etValue.equals("")) {
            // Turns the field's hour count into a zero-based picker index, e.g. "5" preselects
            // index 4. An empty field preselects the first entry.
            setPickerSelection = Integer.parseInt(etValue) - 1;
        }

        final BaseDialog moveForwardDialog = DialogFactory.createPickerDialog(R.string.move_forward_dialog_title,
                R.string.set, values, setPickerSelection,
                new BaseDialog.DialogListener() {
                    @Override
                    public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                        PickerDialogValue selected =
                                resultBundle.getParcelable("result");
                        // Turns the zero-based position back into hours, e.g. position 7 writes
                        // "8".
                        int selectedHours = selected.getPosition() + 1;
                        etHoursToMove.setText(String.valueOf(selectedHours));
                    }
                });
        moveForwardDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialogInterface) {
                // Runs whenever the dialog closes, whether or not a value was set, and calls
                // enableRoot.
                enableRoot();
            }
        });
        moveForwardDialog.show(getFragmentManager(), "move_forward_dialog");
    }

    /**
     * Opens a Dialog if Diamonds are not enough.
     * 
     * @param availableDiamonds the diamonds the player currently owns
     */
    @SuppressWarnings("unchecked")
    private void
        createNotEnoughDiamondDialog(int availableDiamonds) {
        Class c;
        Bundle args;
        c = NotEnoughDiamondsDialog.class;
        // Packs the current balance and the fixed price into the dialog's arguments.
        args = NotEnoughDiamondsDialog.createNotEnoughDialog(availableDiamonds, PRICE_TO_MOVE_COUNCIL);

        BaseDialog notEnoughDiamondsDialog = DialogFactory.createDialog(c, args, new BaseDialog.DialogListener() {
            @Override
            public void onClick(BaseDialog dialog, Bundle resultBundle, int which) {
                // Confirming the dialog asks the controller to open the diamond purchase flow.
                controller.openBuyDiamonds();
            }
        });
        notEnoughDiamondsDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialogInterface) {
                // Closing calls both enableRoot and unblockScreen, for the button path and the
                // error path that both open this dialog.
                enableRoot();
                unblockScreen();
            }
        });
        notEnoughDiamondsDialog.show(getFragmentManager(), "not_enough_diamonds");
    }

    @Override
    protected void onTitleBarButtonClick() {
        super.onTitleBarButtonClick();
        // Cancels the pending countdown tick when leaving this way; handler and timer are null if
        // no countdown was started.
        if (handler != null && timer != null) {
            handler.removeCallbacks(timer);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same cancellation for the back key, so no tick fires after the screen is left.
        if (handler != null && timer != null) {
            handler.removeCallbacks(timer);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also cancelled on pause; a later updateUI builds a fresh timer from the model's time
        // left.
        if (handler != null && timer != null) {
            handler.removeCallbacks(timer);
        }
    }

    @Override
    protected void showErrorMessage(String message) {
        // When the first message has the not-enough-diamonds id and the balance is still below the
        // price, the diamond dialog replaces the generic error; in every other case the base error
        // display runs.
        if (model.getMessages() != null && model.getMessages().length > 0
                && NOT_ENOUGH_DIAMONDS_ERROR_ID.equals(model.getMessages()[0].getId())) {
            if (model.getAvailableDiamonds() < PRICE_TO_MOVE_COUNCIL) {
                createNotEnoughDiamondDialog(model.getAvailableDiamonds());
                return;
            }

        }
        super.showErrorMessage(message);

    }
}
