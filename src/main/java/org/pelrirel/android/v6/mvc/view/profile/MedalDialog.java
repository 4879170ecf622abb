/*
 * A dialog that shows a medal image above its description. createMedalDialog packs the title, a
 * scrollable layout id, the description and an image resource id into a Bundle. onCreateView reads
 * the text and image back from the arguments and puts them into the medal_info and medal_img views
 * of the view that BaseDialog builds.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;

/**
 * A custom dialog to show the medal icon and description of the level.
 */
public class MedalDialog extends BaseDialog {
	public static final String TAG = "medal_dialog";
	public static final String DIALOG_TEXT = "message";
	public static final String MEDAL_IMAGE = "medal_img";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		Bundle b = getArguments();
		// If MEDAL_IMAGE is missing, getInt returns 0, and that value goes to setImageResource
		// unchanged.
		int medalImg = b.getInt(MEDAL_IMAGE);
		String description = b
				.getString(DIALOG_TEXT);
		TextView textView = (TextView) root.findViewById(R.id.medal_info);
		textView.setText(description);
		ImageView imageView = (ImageView) root.findViewById(R.id.medal_img);
		imageView.setImageResource(medalImg);
		return root;
	}

	public static Bundle createMedalDialog(int imgLevel, String description,
			String title) {
		Bundle b = new Bundle();
		b.putString("title_txt", title);
		// Unlike the battles dialog, the layout is stored under the scrollable-layout key.
		b.putInt("layout_r_id_scrollable", R.layout.dialog_medal);
		b.putString(DIALOG_TEXT, description);
		b.putInt(MEDAL_IMAGE, imgLevel);
		return b;
	}
}
