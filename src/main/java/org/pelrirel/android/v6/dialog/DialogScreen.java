/*
 * Holds the argument keys, button codes and tags that dialogs and DialogFactory share, and the
 * DialogType enum the factory uses to pick defaults. The same fragment can be used embedded or as
 * a dialog: when no dialog exists, showsDialog is turned off before super.onActivityCreated.
 * onCreateView only sets up the dialog window and returns null, leaving content to subclasses.
 * show removes any fragment with the same tag and adds this one in a single transaction.
 */
package org.pelrirel.android.v6.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class DialogScreen extends DialogFragment {
    public static final String INCLUDE_NEUTRAL_BTN = "neutral_btn";
    public static final String NEUTRAL_BTN_R_ID_KEY = "neutral_btn_txt_id";
    public static final String NEUTRAL_BTN_TEXT_KEY = "neutral_btn_txt";
    public static final String NEGATIVE_BTN_SOUND_RES_ID = "negative_button_sound_res_id";
    public static final String POSITIVE_BTN_SOUND_RES_ID = "positive_button_sound_res_id";
    public static final String INCLUDE_POSITIVE_BTN = "positive_bnt";
    public static final String POSITIVE_BTN_R_ID_KEY = "positive_bnt_txt_id";
    public static final String POSITIVE_BTN_TEXT_KEY = "positive_bnt_txt";
    public static final String NEGATIVE_BTN_R_ID_KEY = "negative_btn_txt_id";
    public static final String NEGATIVE_BTN_TEXT_KEY = "negative_btn_txt";
    public static final String INCLUDE_NEGATIVE_BTN = "negative_bnt";
    public static final String TITLE_R_ID_KEY = "title_txt_id";
    public static final String TITLE_COLOR_R_ID = "title_color_r_id";
    public static final String MSG_R_ID_KEY = "msg_txt_id";
    public static final String TITLE_TEXT_KEY = "title_txt";
    public static final String MSG_TEXT_KEY = "msg_txt";
    public static final String ICON_R_ID_KEY = "icon_r_id";
    /**
     * These codes are defined here and are not the platform's DialogInterface button constants.
     */
    public static final int BUTTON_POSITIVE = 111;
    public static final int BUTTON_NEGATIVE = 112;
    public static final int BUTTON_NEUTRAL = 113;
    public static final String TAG = "dialog";
    public static final String TAG_LOCK = "tag_lock";
    public static final String TAG_NOTICE = "notice_dialog";
    public static final String TAG_ERROR = "error_dialog";
    public static final String LAYOUT_R_ID = "layout_r_id";
    public static final String TOP_DIVIDER_INVISIBLE = "top_bottom_divider";
    public static final String BOTTOM_DIVIDER_INVISIBLE = "remove_bottom_divider";
    public static final String CANCELABLE = "canceable";
    public static final String DONT_DISMISS_ONPAUSE = "dont_dismiss_onpause";
    public static final String LAYOUT_R_ID_NON_SCROLLABLE = "layout_r_id_scrollable";
    public static final String NO_FRAME = "no_frame";

    /**
     * Read by DialogFactory.addBaseDialogArguments, where NONE and SETTINGS add no defaults.
     */
    public enum DialogType {
		CONFIRMATION, SUCCESS, ERROR, NOTICE, FEATURE_LOCK, TWO_BUTTONS, ONE_BUTTON, NONE, SETTINGS
    }

    public String getRealString(int resId) {
		return getString(resId);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// This must come before the super call, which uses showsDialog to decide whether to put
		// the view into a dialog.
		if (getDialog() == null) { // when displaying the screen
			setShowsDialog(false);
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		if (getDialog() != null) {
			// The title feature has to be requested before content is set, which happens after
			// onCreateView.
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			getDialog().setCancelable(false);
			getDialog().setCanceledOnTouchOutside(true);
			// A fully transparent background removes the default window frame, so only the
			// content's own drawing shows.
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		}
		// Null means no content of its own; subclasses that show something override this.
		return null;
	}

	@Override
    public void show(FragmentManager manager, String tag) {
		// The isAdded check keeps a second show from adding the fragment twice. A null manager is
		// silently ignored.
		if (!isAdded() && manager != null) {
			FragmentTransaction ft = manager.beginTransaction();
			// Removing the earlier fragment and adding this one happen in the same transaction, so
			// at most one fragment holds the tag. show(ft, tag) commits it.
			Fragment prev = manager.findFragmentByTag(tag);
			if (prev != null) {
				ft.remove(prev);
			}
			show(ft, tag);
		}
	}
}
