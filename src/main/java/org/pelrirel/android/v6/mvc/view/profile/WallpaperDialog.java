/*
 * Shows the wallpaper at the URL passed to newInstance in the full dialog layout.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.BaseDialog;

/**
 * A dialog that shows a wallpaper reward in full.
 */
public class WallpaperDialog extends BaseDialog {

	public static final String WALLPAPER_URL = "wallpaper_url";

	public static WallpaperDialog newInstance(String url) {
		Bundle b = new Bundle();
		// The layout id goes into the arguments under layout_r_id, next to the URL, before the
		// dialog is created.
		b.putInt("layout_r_id", R.layout.dialog_wallpaper);
		b.putString(WALLPAPER_URL, url);
		WallpaperDialog dialog = new WallpaperDialog();
		dialog.setArguments(b);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view comes from the base dialog, and the wallpaper view is looked up in it, so
		// the layout passed in newInstance must contain dialog_wallpaper_iv.
		View root = super.onCreateView(inflater, container, savedInstanceState);
		URLImageView wallpaper = (URLImageView) root.findViewById(R.id.dialog_wallpaper_iv);
		wallpaper.load(getArguments().getString(WALLPAPER_URL), getActivity(), true);
		return root;
	}
}
