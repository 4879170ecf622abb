/*
 * Builds a framed dialog from its argument Bundle: onCreateView inflates the base layout, caps its
 * height, fills in the title, message, buttons and dividers, inserts any argument layout, and then
 * calls the initView hook. Clicks reach onClick, which plays a sound and passes the Bundle from
 * setResult to the DialogListener. For the positive, negative and neutral ids it also dismisses
 * the dialog. Close listeners hear about each showing once, from whichever of onCancel or
 * onDismiss runs first; onResume resets the flag that guards this. Unless the arguments say
 * otherwise, the dialog also dismisses itself when paused.
 */
package org.pelrirel.android.v6.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.SizeLimitedRelativeLayout;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.custom.view.SoundFxComponent;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.UIUtils;
import org.pelrirel.android.v6.util.VersionUtil;

/**
 * Layout manager for all dialogs' frames. Includes a content frame for including specific views in
 * a child class. The base dialog frame provides different buttons' click listeners. Clicking the
 * positive, negative or neutral button automatically closes the popup.
 */
public class BaseDialog extends DialogScreen implements View.OnClickListener {
	/**
	 * Receives the closing dialog once per showing, whether it was cancelled or dismissed.
	 */
	public interface OnDialogClosedListener {
		void onClose(DialogInterface dialog);
	}

	public interface RefreshParentViewListener {
		void refresh(Bundle params);
	}

	/**
	 * buttonId is the clicked view's id: BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL or an id
	 * copied from a button returned by getButtons. result is the Bundle last passed to setResult
	 * and may be null.
	 */
	public interface DialogListener {
		void onClick(BaseDialog dialog, Bundle result, int buttonId);
	}

	/**
	 * Amount of darkening applied behind the window when dimBackground returns true.
	 */
	public static final float DIM_AMOUNT = 0.55f;
	public static final float PERCENTAGE_OF_DISPLAY_HEIGHT_MAX = 0.75f;
	/**
	 * Shared by every instance and computed once, from the display height of the first activity
	 * that builds a frame; 0 means not yet computed. Example: a 1920 px high display gives
	 * (int)(1920 * 0.75) = 1440.
	 */
	private static int MAX_HEIGHT_PX;

	protected DialogListener listener;
	protected Set<OnDialogClosedListener> closeListeners = new HashSet<>();
	protected RefreshParentViewListener refreshParentViewListener;
	/**
	 * Buttons in display order: positive, negative and neutral as present in the arguments, then
	 * those built from getButtons.
	 */
	private List<Button> buttonsList = new ArrayList<>();
	private Bundle resultBundle;
	private Bundle args;
	private SizeLimitedRelativeLayout dialogView;
	private View contentView;
	private View bottomDivider;
	private TextView title;
	private TwoColumnsLayout buttonsLayout;
	private SoundFxComponent soundFxComponent;
	private boolean isActive = false;
	/**
	 * Set once close listeners have been told about this showing, so that a cancel followed by a
	 * dismiss does not notify twice.
	 */
	private boolean closureNotified = false;

	public interface ExtendedDialogListener extends DialogListener {
		void onViewCreated(BaseDialog dialog, View view);
	}

	@Override
	public void setupDialog(final Dialog dialog, int style) {
		super.setupDialog(dialog, style);
		// On KitKat and later the window starts out non-focusable. Once it is shown, it copies the
		// activity's system UI visibility flags and only then becomes focusable again, so the
		// dialog keeps the activity's bar state, such as hidden bars.
		if (VersionUtil.hasKitKat()) {
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface dialogInterface) {
					Window window = dialog.getWindow();
					if (window != null) {
						window.getDecorView().setSystemUiVisibility(
								getActivity().getWindow().getDecorView().getSystemUiVisibility());
						window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
					}
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().setTheme(R.style.AppTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		args = getArguments();
		// With no arguments or with a no_frame key nothing is inflated and dialogView stays null,
		// but cancelability, dimming and the sound component are still set up.
		if (args != null && !args.containsKey("no_frame")) {
			dialogView = (SizeLimitedRelativeLayout) inflater.inflate(R.layout.base_dialog_layout, container, false);
			if (MAX_HEIGHT_PX == 0) {
				MAX_HEIGHT_PX = (int) (DisplayUtil.getDisplayHeight(getActivity()) * PERCENTAGE_OF_DISPLAY_HEIGHT_MAX);
			}
			dialogView.setMaxHeightPx(MAX_HEIGHT_PX);
			dialogView.requestLayout();
			contentView = dialogView.findViewById(R.id.dialog_content);
			bottomDivider = dialogView.findViewById(R.id.div2);
			// The order matters: the three standard buttons must be in buttonsList before
			// setButtons appends the subclass buttons and hands the list to the layout.
			// drawDividers needs the final button count, and setView inserts argument layouts
			// before the initView hook sees the frame.
			setTitle();
			setMessage();
			initPositiveButton();
			initNegativeButton();
			initNeutralButton();
			initCloseButton();
			setButtons();
			drawDividers();
			setView();
			initView(dialogView);
		}
		setDialogCanceable();
		if (dimBackground() && getDialog() != null && getDialog().getWindow() != null) {
			getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			getDialog().getWindow().setDimAmount(DIM_AMOUNT);
		}
		// Created on each view creation; onClick plays its sound through this, so clicks need the
		// view to have been created.
		soundFxComponent = new SoundFxComponent(getActivity(), null);
		return dialogView;
	}

	/**
	 * The close icon only dismisses, so close listeners are told but the DialogListener is not.
	 */
	private void initCloseButton() {
		ImageButton closeButton = (ImageButton) dialogView.findViewById(R.id.close_ib);
		if (closeButton != null) {
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	/**
	 * Removes the content padding and aligns the buttons and the bottom divider with a fixed margin.
	 */
	public void clearContentPadding() {
		// Does nothing when no frame was inflated. Otherwise buttonsLayout must already be set,
		// which onCreateView does through setButtons, and the 25 dp margin comes from resources.
		if (contentView != null) {
			contentView.setPadding(0, 0, 0, 0);
			int margin = getResources().getDimensionPixelOffset(R.dimen.dp25);
			UIUtils.changeMargin(buttonsLayout, margin, UIUtils.MARGIN_UNCHANGED, margin, margin);
			UIUtils.changeMargin(bottomDivider, margin, UIUtils.MARGIN_UNCHANGED, margin, UIUtils.MARGIN_UNCHANGED);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only listeners implementing ExtendedDialogListener are told, and only if set before the
		// view is created.
		if (listener != null && listener instanceof ExtendedDialogListener) {
			((ExtendedDialogListener) listener).onViewCreated(this, view);
		}
	}

	/**
	 * Override this method to provide custom dimming options.
	 *
	 * @return whether to dim the screen
	 */
	protected boolean dimBackground() {
		return true;
	}

	private void setDialogCanceable() {
		if (args != null && args.containsKey("canceable")) {
			boolean isCanceable = args.getBoolean("canceable");
			setCancelable(isCanceable);
		}
	}

	/**
	 * Backed by a HashSet: registering the same listener twice returns false and keeps one entry,
	 * and the order of notification is not defined.
	 */
	public boolean registerOnCloseListener(OnDialogClosedListener closeListener) {
		return closeListeners.add(closeListener);
	}

	public boolean unregisterOnCloseListener(OnDialogClosedListener closeListener) {
		return closeListeners.remove(closeListener);
	}

	public void clearOnCloseListeners() {
		closeListeners.clear();
	}

	private void notifyOnCloseListeners(DialogInterface dialog) {
		for (OnDialogClosedListener closeListener : closeListeners) {
			if (closeListener != null) {
				closeListener.onClose(dialog);
			}
		}
	}

	public void setRefreshParentViewListener(RefreshParentViewListener refreshParentViewListener) {
		this.refreshParentViewListener = refreshParentViewListener;
	}

	@Override
	public void onResume() {
		super.onResume();
		setActive(true);
		// Resetting here lets a dialog that is shown again notify its close listeners again.
		closureNotified = false;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (!closureNotified) {
			notifyOnCloseListeners(dialog);
			closureNotified = true;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (!closureNotified) {
			notifyOnCloseListeners(dialog);
			closureNotified = true;
		}
	}

	/**
	 * Subclass buttons serve only as templates: their text, id and enabled state are copied into
	 * new SoundButtons, so listeners or styling set on them are not kept.
	 */
	private void setButtons() {
		List<Button> buttons = getButtons();
		if (buttons != null) {
			for (Button button : buttons) {
				SoundButton dialogButton = createDialogButton(button.getText().toString(), button.getId(), button.isEnabled());
				buttonsList.add(dialogButton);
			}
		}
		buttonsLayout = (TwoColumnsLayout) dialogView.findViewById(R.id.buttons_container);
		buttonsLayout.setViews(buttonsList);
	}

	/**
	 * Responsible for inserting the view that is passed as an argument (identified by the
	 * <b>layout_r_id</b> or <b>layout_r_id_scrollable</b> key) to this dialog
	 *
	 * @see #initView(View)
	 */
	private void setView() {
		// Both keys may be given. The layout under layout_r_id goes into view_to_insert and the
		// one under layout_r_id_scrollable into view_to_insert_non_scrollable, and each container
		// is made visible.
		if (args.containsKey("layout_r_id")) {
			LayoutInflater factory = LayoutInflater.from(getActivity());
			// Inflated without a parent, so the root's XML layout parameters are not applied; full
			// width and wrapped height are set explicitly instead.
			View insertedView = factory.inflate(args.getInt("layout_r_id"), null);
			insertedView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			ViewGroup viewToInsert = (ViewGroup) dialogView.findViewById(R.id.view_to_insert);
			viewToInsert.addView(insertedView);
			viewToInsert.setVisibility(View.VISIBLE);
		}
		if (args.containsKey("layout_r_id_scrollable")) {
			LayoutInflater factory = LayoutInflater.from(getActivity());
			View insertedView = factory.inflate(args.getInt("layout_r_id_scrollable"), null);
			ViewGroup viewToInsert = (ViewGroup) dialogView.findViewById(R.id.view_to_insert_non_scrollable);
			insertedView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			viewToInsert.addView(insertedView);
			viewToInsert.setVisibility(View.VISIBLE);
		}
	}

	private void setTitle() {
		boolean containsIconId = args.containsKey("icon_r_id");
		boolean containsTitle = args.containsKey("title_txt_id") || args.containsKey("title_txt");
		View titleLayout = dialogView.findViewById(R.id.title_layout);
		// With neither an icon nor a title the title row is made INVISIBLE, so it still takes up
		// its space in the layout.
		if (!containsIconId && !containsTitle) {
			titleLayout.setVisibility(View.INVISIBLE);
		} else {
			if (containsIconId) {
				ImageView icon = (ImageView) dialogView.findViewById(R.id.title_icon);
				icon.setImageResource(args.getInt("icon_r_id"));
				icon.setVisibility(View.VISIBLE);
			}
			if (!containsTitle) {
				if (!containsIconId) {
					float padding = getResources().getDimension(R.dimen.dp5);
					titleLayout.setPadding(0, (int)-padding, 0, (int)-padding);
				}
			} else {
				// title stays null unless a title key is present, which setDialogTitle depends on.
				title = (TextView) dialogView.findViewById(R.id.title_text);
				if (args.containsKey("title_color_r_id")) {
					title.setTextColor(getResources().getColor(args.getInt("title_color_r_id")));
				}
				setViewText(title, "title_txt", "title_txt_id");
			}
		}
	}

	/**
	 * Usable only after onCreateView, and only when the arguments held a title key, because title
	 * is assigned only then.
	 */
	protected void setDialogTitle(int stringId) {
		setDialogTitle(getRealString(stringId));
	}

	protected void setDialogTitle(String title) {
		this.title.setText(title);
	}

	private void setMessage() {
		TextView description = (TextView) dialogView.findViewById(R.id.dialog_message);
		// When neither message key is set, the whole message container is removed from the layout.
		if (!args.containsKey("msg_txt") && !args.containsKey("msg_txt_id")) {
			dialogView.findViewById(R.id.dialog_message_container).setVisibility(View.GONE);
		} else {
			setViewText(description, "msg_txt", "msg_txt_id");
		}
	}

	private void drawDividers() {
		// Runs after all buttons are collected, so the divider is hidden when there is no button
		// of any kind or when the arguments ask for it.
		if (buttonsList.size() == 0 || args.containsKey("remove_bottom_divider")) {
			setDownDividerVisibility(View.GONE);
		}
	}

	protected void setDownDividerVisibility(int visibility) {
		View downDivider = dialogView.findViewById(R.id.div2);
		downDivider.setVisibility(visibility);
	}

	/**
	 * Writes into the arguments Bundle, so it affects the button only on the next onCreateView,
	 * and a positive_bnt_txt string in the arguments still takes precedence. The positive_bnt key
	 * must also be present for the button to appear.
	 */
	public void setPositiveButtonText(int stringId) {
		Bundle args = getArguments();
		args.putInt("positive_bnt_txt_id", stringId);
		setArguments(args);
	}

	private void initPositiveButton() {
		// Defaults to the ui_yes text. The button is always enabled and gets a custom sound only
		// when positive_button_sound_res_id is given.
		if (args.containsKey("positive_bnt")) {
			String positiveButtonText = getViewText("positive_bnt_txt", "positive_bnt_txt_id");
			if (positiveButtonText == null) {
				positiveButtonText = getString(R.string.ui_yes);
			}
			SoundButton positiveButton = createDialogButton(positiveButtonText, BUTTON_POSITIVE, true);
			setupButtonSoundEffect(positiveButton, args, "positive_button_sound_res_id");
			buttonsList.add(positiveButton);
		}
	}

	public void setNegativeButtonText(int stringId) {
		Bundle args = getArguments();
		args.putInt("negative_btn_txt_id", stringId);
		setArguments(args);
	}

	private void initNegativeButton() {
		if (args.containsKey("negative_bnt")) {
			String negativeButtonText = getViewText("negative_btn_txt", "negative_btn_txt_id");
			if (negativeButtonText == null) {
				negativeButtonText = getString(R.string.ui_no);
			}
			SoundButton negativeButton = createDialogButton(negativeButtonText, BUTTON_NEGATIVE, true);
			setupButtonSoundEffect(negativeButton, args, "negative_button_sound_res_id");
			buttonsList.add(negativeButton);
		}
	}

	public void setNeutralButtonText(int stringId) {
		Bundle args = getArguments();
		args.putInt("neutral_btn_txt_id", stringId);
		setArguments(args);
	}

	/**
	 * Unlike the positive and negative buttons, the neutral button has no sound key and defaults
	 * to the close string.
	 */
	private void initNeutralButton() {
		if (args.containsKey("neutral_btn")) {
			String neutralButtonText = getViewText("neutral_btn_txt", "neutral_btn_txt_id");
			if (neutralButtonText == null) {
				neutralButtonText = getString(R.string.close);
			}
			SoundButton neutralButton = createDialogButton(neutralButtonText, BUTTON_NEUTRAL, true);
			buttonsList.add(neutralButton);
		}
	}

	/**
	 * The literal text key wins over the resource id key; with neither, the view keeps its layout
	 * text.
	 */
	private void setViewText(TextView txtView, String textKey, String textIdKey) {
		if (args.containsKey(textKey)) {
			txtView.setText(args.getString(textKey));
		} else if (args.containsKey(textIdKey)) {
			txtView.setText(args.getInt(textIdKey));
		}
	}

	/**
	 * Same precedence as setViewText, but it resolves the id to a String and returns null when
	 * neither key is set, so callers can fall back to a default.
	 */
	private String getViewText(String textKey, String textIdKey) {
		return args.containsKey(textKey) ? args.getString(textKey)
				: args.containsKey(textIdKey) ? getString(args.getInt(textIdKey)) : null;
	}

	private void setupButtonSoundEffect(SoundButton soundButton, Bundle args, String soundResIdKey) {
		if (args.containsKey(soundResIdKey)) {
			int soundResId = args.getInt(soundResIdKey);
			soundButton.setSoundResId(soundResId);
		}
	}

	public void setListener(DialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The sound plays for every click, whatever the id.
		playButtonSound();
		if (listener != null) {
			// The listener gets the result before dismissing. With no listener, the standard
			// buttons still dismiss the dialog.
			switch (v.getId()) {
			// positive, negative and neutral buttons
			case BUTTON_POSITIVE:
			case BUTTON_NEGATIVE:
			case BUTTON_NEUTRAL:
				listener.onClick(this, getResult(), v.getId());
				dismiss();
				break;
			default:
				listener.onClick(this, getResult(), v.getId());
				break;
			}
		} else if (v.getId() == BUTTON_POSITIVE || v.getId() == BUTTON_NEGATIVE || v.getId() == BUTTON_NEUTRAL) {
			dismiss();
		}
	}

	protected void playButtonSound() {
		soundFxComponent.playButtonSound();
	}

	private SoundButton createDialogButton(String text, int viewId, boolean isEnabled) {
		SoundButton dialogButton = initButton(viewId);
		dialogButton.setEnabled(isEnabled);
		dialogButton.setText(text);
		return dialogButton;
	}

	/**
	 * Each button gets its own OnClickBroadcastListener wrapping this dialog, which is also stored
	 * as a view tag under LISTENER_KEY.
	 */
	private SoundButton initButton(int viewId) {
		SoundButton dialogButton = new SoundButton(getActivity());
		dialogButton.setId(viewId);
		OnClickBroadcastListener broadcastListener = new OnClickBroadcastListener(this);
		dialogButton.setOnClickListener(broadcastListener);
		dialogButton.setTag(R.id.LISTENER_KEY, broadcastListener);
		return dialogButton;
	}

	/**
	 * Null until setResult is called; the same Bundle is handed to every listener callback.
	 */
	public Bundle getResult() {
		return resultBundle;
	}

	public void setResult(Bundle resultBundle) {
		this.resultBundle = resultBundle;
	}

	/**
	 * Responsible for initializing the dialog. If the dialog needs to have a custom layout to be
	 * inserted (determined by the layout_r_id key in the arguments) or custom set buttons, it can
	 * use this hook method to do so.
	 *
	 * @param dialogView
	 *            - the base layout to be inflated for each dialog
	 * @see #setView()
	 * @see DialogScreen
	 */
	protected void initView(View dialogView) {
	}

	/*
	 * Hook method for buttons configuration.
	 */
	protected List<Button> getButtons() {
		return null;
	}

	protected void hideButtons() {
		buttonsLayout.setVisibility(View.GONE);
	}

	protected void refreshParent(Bundle params) {
		if (refreshParentViewListener != null) {
			refreshParentViewListener.refresh(params);
		}
	}

	@Override
	public void onPause() {
		// Any pause dismisses the dialog unless dont_dismiss_onpause is present; without arguments
		// it is not dismissed here.
		if (args != null && !args.containsKey("dont_dismiss_onpause")) {
			dismiss();
		}
		super.onPause();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		setActive(false);
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

}
