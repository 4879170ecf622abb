/*
 * Builds dialog fragments and their argument Bundles. Most overloads put title and message texts
 * or resource ids into a new Bundle and pass it to createBaseDialog(type, args, listener). That
 * method adds the title, icon and button flags for the DialogType through addBaseDialogArguments,
 * then creates a BaseDialog. createDialog and createEntityDialog instantiate a given class by
 * reflection and attach the listener and arguments; createEntityDialog also attaches a controller
 * and model. When instantiation fails, they print the exception and return null.
 */
package org.pelrirel.android.v6.dialog;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogScreen.DialogType;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;

public final class DialogFactory {

	public static BaseDialog createBaseDialog(Bundle args,
			BaseDialog.DialogListener listener) {
		BaseDialog frag = new BaseDialog();
		frag.setListener(listener);
		frag.setArguments(args);
		return frag;
	}

	public static <E extends BaseDialog> E createDialog(
			Class<?> dialogClazz, Bundle args) {
		// Same as the three-argument form, with no listener.
		return createDialog(dialogClazz, args, null);
	}

	@SuppressWarnings("unchecked")
	public static <E extends BaseDialog> E createDialog(
			Class<?> dialogClazz, Bundle args, BaseDialog.DialogListener listener) {
		E dialog = null;
		try {
			// Needs an accessible no-argument constructor. A class that is not a BaseDialog fails
			// with ClassCastException here. A wrong BaseDialog subclass only fails where the
			// caller uses the result.
			dialog = (E) dialogClazz.newInstance();
			dialog.setListener(listener);
			dialog.setArguments(args);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return dialog;
	}

	public static <D extends EntityDialog<E, C>, E extends Serializable, C extends AbstractController> D createEntityDialog(
			Class<D> dialogClazz, E model, Bundle args,
			BaseDialog.DialogListener listener) {
		// The controller is looked up from the dialog class alone, and C is inferred from the call
		// site.
		C controller = ControllerFactory.getDialogController(dialogClazz);
		return createEntityDialog(dialogClazz, model, controller, args, listener);
	}

	public static <D extends EntityDialog<E, C>, E extends Serializable, C extends IOController> D createEntityDialog(
			Class<D> dialogClazz, E model, C controller, Bundle args,
			BaseDialog.DialogListener listener) {
		D dialog = null;
		try {
			dialog = dialogClazz.newInstance();
			dialog.setListener(listener);
			dialog.setController(controller);
	        dialog.setModel(model);
			// getInitParams is called after setController and setModel, so it can use both.
			Bundle initParams = dialog.getInitParams();
			// With no caller Bundle, the init params become the arguments and may be null.
			// Otherwise they are merged into the caller's Bundle, which is changed in place, and
			// overwrite any keys it shares.
			if (args == null) {
				args = initParams;
			} else if (initParams != null) {
				args.putAll(initParams);
			}
			dialog.setArguments(args);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

        return dialog;
	}

	public static BaseDialog createBaseDialog(DialogType type, Bundle args,
			BaseDialog.DialogListener listener) {
		// Changes the caller's Bundle in place, and args must not be null for any type that writes
		// keys.
		addBaseDialogArguments(type, args);
		return createBaseDialog(args, listener);
	}

	public static Bundle createBaseDialogArguments(DialogType type) {
		Bundle args = new Bundle();
		addBaseDialogArguments(type, args);
		return args;
	}

	private static void addBaseDialogArguments(DialogType type, Bundle args) {
		// A null type throws NullPointerException. NONE and SETTINGS match no case and add
		// nothing. Types that set a title resource id overwrite any id the caller put there. For
		// example, createErrorDialog(int) passes dialog_title_error, and the ERROR case writes the
		// same value again.
		switch (type) {
			case SUCCESS:
				args.putInt(BaseDialog.TITLE_R_ID_KEY,
						R.string.dialog_title_success);
				args.putInt(BaseDialog.ICON_R_ID_KEY,
						R.drawable.img_system_messages_positive);
				break;
			case ERROR:
				args.putInt(BaseDialog.TITLE_R_ID_KEY,
						R.string.dialog_title_error);
				args.putInt(BaseDialog.ICON_R_ID_KEY,
						R.drawable.img_system_messages_negative);
				break;
			case NOTICE:
				args.putInt(BaseDialog.TITLE_R_ID_KEY,
						R.string.dialog_title_notice);
				args.putInt(BaseDialog.ICON_R_ID_KEY,
						R.drawable.img_system_messages_neutral);
				break;
			case FEATURE_LOCK:
				args.putInt(BaseDialog.TITLE_R_ID_KEY,
						R.string.dialog_title_locked);
				args.putInt(BaseDialog.ICON_R_ID_KEY,
						R.drawable.padlock_circle);
				break;
			case ONE_BUTTON:
				// ONE_BUTTON sets only the neutral-button flag and adds no title or icon.
				args.putBoolean(BaseDialog.INCLUDE_NEUTRAL_BTN, true);
				break;
			case CONFIRMATION:
				args.putInt(BaseDialog.TITLE_R_ID_KEY,
						R.string.dialog_title_confirmation);
				args.putInt(BaseDialog.ICON_R_ID_KEY,
						R.drawable.img_system_messages_question);
				// CONFIRMATION always turns on both buttons, whether or not their text ids were
				// given.
				args.putBoolean(BaseDialog.INCLUDE_POSITIVE_BTN, true);
				args.putBoolean(BaseDialog.INCLUDE_NEGATIVE_BTN, true);
				break;
			case TWO_BUTTONS:
				// A button is enabled only when its text id was supplied. For example,
				// createTwoButtonsDialog(msg, okId, -1, l) leaves out the negative key, so only
				// the positive flag is set.
				if (args.containsKey(BaseDialog.POSITIVE_BTN_R_ID_KEY)) {
					args.putBoolean(BaseDialog.INCLUDE_POSITIVE_BTN, true);
				}
				if (args.containsKey(BaseDialog.NEGATIVE_BTN_R_ID_KEY)) {
					args.putBoolean(BaseDialog.INCLUDE_NEGATIVE_BTN, true);
				}
				break;
		}
	}

	public static BaseDialog createBaseDialog(DialogType type, String title,
			String message, BaseDialog.DialogListener listener) {
		final Bundle args = new Bundle();
		args.putString(BaseDialog.TITLE_TEXT_KEY, title);
		args.putString(BaseDialog.MSG_TEXT_KEY, message);
		return createBaseDialog(type, args, listener);
	}

	public static BaseDialog createBaseDialog(DialogType type, int titleID, int messageID, BaseDialog.DialogListener listener) {
		final Bundle args = new Bundle();
		args.putInt(BaseDialog.TITLE_R_ID_KEY, titleID);
		args.putInt(BaseDialog.MSG_R_ID_KEY, messageID);
		return createBaseDialog(type, args, listener);
	}

	public static BaseDialog createBaseDialog(DialogType type, int messageID,
											  BaseDialog.DialogListener listener) {
		final Bundle args = new Bundle();
		args.putInt(BaseDialog.MSG_R_ID_KEY, messageID);
		return createBaseDialog(type, args, listener);
	}

	public static BaseDialog createBaseDialog(DialogType type, String message,
											  BaseDialog.DialogListener listener) {
		final Bundle args = new Bundle();
		args.putString(BaseDialog.MSG_TEXT_KEY, message);
		return createBaseDialog(type, args, listener);
	}

	// Picker dialog
	public static PickerDialog createPickerDialog(int titleID, int buttonTextid,
												  PickerDialogValue[] values,
												  int selectedPosition, BaseDialog.DialogListener listener) {
		// Resolves the title through the application singleton, so the app instance must exist
		// before this is called.
		String title = PelriRelV6App.getInstance().getString(titleID);
		return createPickerDialog(title, buttonTextid, values, selectedPosition, listener);
	}

	public static PickerDialog createPickerDialog(String title, int buttonTextid,
												  PickerDialogValue[] values,
												  int selectedPosition, BaseDialog.DialogListener listener)  {
		final Bundle args = new Bundle();
		args.putString(BaseDialog.TITLE_TEXT_KEY, title);
		// "values" and "selectedPosition" are literal keys rather than the shared constants.
		args.putParcelableArray("values", values);
		args.putInt(BaseDialog.POSITIVE_BTN_R_ID_KEY, buttonTextid);
		args.putInt(BaseDialog.LAYOUT_R_ID, R.layout.dialog_picker_layout);
		args.putInt("selectedPosition", selectedPosition);
		args.putBoolean(BaseDialog.INCLUDE_POSITIVE_BTN, true);
		return createDialog(PickerDialog.class, args, listener);
	}

	public static BaseDialog createConfirmationDialog(int messageID,
		BaseDialog.DialogListener listener) {
		return createBaseDialog(DialogType.CONFIRMATION, messageID, listener);
	}

	public static BaseDialog createSuccessDialog(int messageID,
		BaseDialog.DialogListener listener) {
		return createBaseDialog(DialogType.SUCCESS, messageID, listener);
	}

	public static BaseDialog createErrorDialog(int messageID) {
		// The title id is given explicitly, and the ERROR case then writes the same key with the
		// same value.
		return createBaseDialog(DialogType.ERROR, R.string.dialog_title_error,
			messageID, null);
	}

	public static BaseDialog createNoticeDialog(int messageID,
			BaseDialog.DialogListener listener) {
		return createBaseDialog(DialogType.NOTICE, R.string.dialog_title_notice,
			messageID, listener);
	}

	public static BaseDialog createTitleDialog(int titleID, int messageID,
			BaseDialog.DialogListener listener) {
		return createBaseDialog(DialogType.NONE, titleID, messageID, listener);
	}

	public static BaseDialog createTitleDialog(String titleID,
			String messageID, BaseDialog.DialogListener listener) {
		// Despite their names, both parameters are plain strings and go under the text keys.
		return createBaseDialog(DialogType.NONE, titleID, messageID,	listener);
	}

	public static BaseDialog createSettingsDialog(String titleID,
			String messageID, BaseDialog.DialogListener listener) {
		// SETTINGS adds no type defaults, so the dialog carries only the given title and message.
		return createBaseDialog(DialogType.SETTINGS, titleID, messageID,	listener);
	}

	public static BaseDialog createTwoButtonsDialog(int titleID, int messageID,
		int positiveButtonTextID, int negativeButtonTextID, BaseDialog.DialogListener listener) {
		final Bundle args = new Bundle();
		args.putInt(BaseDialog.TITLE_R_ID_KEY, titleID);
		args.putInt(BaseDialog.MSG_R_ID_KEY, messageID);
		args.putInt(BaseDialog.POSITIVE_BTN_R_ID_KEY, positiveButtonTextID);
		args.putInt(BaseDialog.NEGATIVE_BTN_R_ID_KEY, negativeButtonTextID);

		return createBaseDialog(DialogType.TWO_BUTTONS, args, listener);
	}

	public static BaseDialog createOneButtonDialog(int titleID, int messageID,
		int buttonTextID, BaseDialog.DialogListener listener) {
		final Bundle args = new Bundle();
		args.putInt(BaseDialog.TITLE_R_ID_KEY, titleID);
		args.putInt(BaseDialog.MSG_R_ID_KEY, messageID);
		args.putInt(BaseDialog.NEUTRAL_BTN_R_ID_KEY, buttonTextID);

		return createBaseDialog(DialogType.ONE_BUTTON, args, listener);
	}

	public static BaseDialog createConfirmationDialog(String message,
													  BaseDialog.DialogListener listener) {
		return createBaseDialog(DialogType.CONFIRMATION, message, listener);
	}

	public static BaseDialog createSuccessDialog(String message,
												 BaseDialog.DialogListener listener) {
		return createBaseDialog(DialogType.SUCCESS, message, listener);
	}

	public static BaseDialog createErrorDialog(String message) {
		return createBaseDialog(DialogType.ERROR, message,	null);
	}

	public static BaseDialog createNoticeDialog(String message,
			BaseDialog.DialogListener listener) {
		return createBaseDialog(DialogType.NOTICE, message,	listener);
	}

	public static BaseDialog createTwoButtonsDialog(String message,	int positiveButtonTextID, int negativeButtonTextID,
			BaseDialog.DialogListener listener) {
		// A null title and an insertViewId of -1 mean no title and no extra layout.
		return createTwoButtonsDialog(null, message, -1, positiveButtonTextID, negativeButtonTextID, listener);
	}

	public static BaseDialog createTwoButtonsDialog(String title, String message, int insertViewId,	int positiveButtonTextId,
			int negativeButtonTextId, BaseDialog.DialogListener listener) {
		final Bundle args = new Bundle();
		// Null or empty titles are left out, and -1 marks a button id as absent. insertViewId must
		// be positive, so 0 also means no extra layout.
		if (title != null && title.length() != 0) {
			args.putString(BaseDialog.TITLE_TEXT_KEY, title);
		}
		if (message != null) {
			args.putString(BaseDialog.MSG_TEXT_KEY, message);
		}

		if (positiveButtonTextId != -1) {
			args.putInt(BaseDialog.POSITIVE_BTN_R_ID_KEY, positiveButtonTextId);
		}
		if (negativeButtonTextId != -1) {
			args.putInt(BaseDialog.NEGATIVE_BTN_R_ID_KEY, negativeButtonTextId);
		}
		if (insertViewId > 0) {
			args.putInt(BaseDialog.LAYOUT_R_ID, insertViewId);
		}

		return createBaseDialog(DialogType.TWO_BUTTONS, args, listener);
	}

	public static BaseDialog createOneButtonDialog(String title,
			String message, int buttonTextID, BaseDialog.DialogListener listener) {
		final Bundle args = new Bundle();
		if (title != null && title.length() != 0) {
			args.putString(BaseDialog.TITLE_TEXT_KEY, title);
		}
		args.putString(BaseDialog.TITLE_TEXT_KEY, title);
		args.putString(BaseDialog.MSG_TEXT_KEY, message);
		// The button text id is stored for ONE_BUTTON, whose case enables only the neutral button.
		args.putInt(BaseDialog.NEUTRAL_BTN_R_ID_KEY, buttonTextID);

		return createBaseDialog(DialogType.ONE_BUTTON, args, listener);
	}
}
