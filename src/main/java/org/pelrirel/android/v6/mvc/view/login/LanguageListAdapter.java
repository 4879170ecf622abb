/*
 * Fills each row of the language list from one LoginLanguageEntity.LanguagesItem and reuses the
 * row views that the list hands back.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.util.IconUtils;

/**
 * The rows of the login screens' language list: flag, language name and a mark on the selected one.
 */
public class LanguageListAdapter extends ArrayAdapter<LoginLanguageEntity.LanguagesItem> {

	private Activity activity;

	public LanguageListAdapter(Activity activity, List<LoginLanguageEntity.LanguagesItem> items) {
		// The resource id is 0 because getView inflates holder_languages itself and never uses the
		// adapter's default row layout.
		super(activity, 0, items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is. A new one is inflated with attachToRoot false, so the
		// list view can add it.
		View view = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.holder_languages, parent, false);
		LoginLanguageEntity.LanguagesItem item = getItem(position);
		ImageView flag = (ImageView) view.findViewById(R.id.flag);
		flag.setBackgroundResource(IconUtils.getSmallFlagIcon(item.getCode()));
		TextView country = (TextView) view.findViewById(R.id.country);
		country.setText(item.getLanguage());
		ImageView selected = (ImageView) view.findViewById(R.id.selected);
		// Every row sets the mark either way, so a recycled row never keeps an earlier row's mark.
		selected.setVisibility(item.getIsSelected() ? View.VISIBLE : View.GONE);
		return view;
	}
}
