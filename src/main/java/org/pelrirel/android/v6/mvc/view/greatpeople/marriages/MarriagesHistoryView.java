/*
 * Lists past marriages, with each row showing a status picture, a date and a description. The
 * description may hold a {1} placeholder, which is replaced by the item's user name. That name is
 * then coloured and made clickable to open the user's profile. Rows are not clickable, and initUI
 * gives the list horizontal padding.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.marriages;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.greatpeople.marriages.MarriagesHistoryController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarriagesEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;

public class MarriagesHistoryView
		extends
		TabListView<MarriagesEntity, MarriagesHistoryController, MarriagesEntity.MarriagesArchiveItem> {
	/**
	 * Status codes from getStatus that choose the row picture; prepareImage maps each one to a
	 * drawable.
	 */
	private static final int PEACE = 1;
	private static final int BROKEN_PEACE = 2;
	private static final int DEATH = 3;

	@Override
	public void initUI(View view) {
		super.initUI(view);
		// The dp8 dimension is applied left and right with no vertical padding and is truncated to
		// whole pixels by the int cast.
		int sidesPadding = (int) getResources().getDimension(R.dimen.dp8);
		listView.setPadding(sidesPadding, 0, sidesPadding, 0);
		setItemsEnabled(false);
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected void prepareItem(View view, int position,
			MarriagesEntity.MarriagesArchiveItem item) {
		prepareImage(view, item);
		prepareDate(view, item);
		prepareInfo(view, item);
	}

	private void prepareInfo(View view, MarriagesEntity.MarriagesArchiveItem item) {
		// Declared final so the click span below can read the user's id when tapped.
		final MarriagesEntity.MarriagesArchiveItem.User user = item.getUser();
		TextView marriageInfoTv = (TextView) view.findViewById(R.id.marriage_info_string);
		String description = item.getDescription();
		// Text with no "{1}" placeholder is set as plain text, with no coloured or clickable span.
		if (description.contains("{1}")) {
			String username = user.getName();
			// the name is highlighted where the placeholder was, not at its first match in the text
			int spanStart = description.indexOf("{1}");
			description = description.replace("{1}", username);
			// The SPANNABLE buffer type makes getText return a Spannable, which the cast on the
			// next line needs.
			marriageInfoTv.setText(description, TextView.BufferType.SPANNABLE);
			Spannable s = (Spannable) marriageInfoTv.getText();
			int spanEnd = spanStart + username.length();
			s.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.TextColorDarkBlue)), spanStart, spanEnd,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ClickableSpan clickersSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					controller.openMyProfile(user.getId());
				}
			};
			s.setSpan(clickersSpan, spanStart, spanEnd,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
			marriageInfoTv.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			marriageInfoTv.setText(description);
		}
	}

	private void prepareDate(View view, MarriagesEntity.MarriagesArchiveItem item) {
		TextView dateTv = (TextView) view.findViewById(R.id.marriage_info_date);
		String dateString = item.getDate();
		dateTv.setText(dateString);
	}

	private void prepareImage(View view, MarriagesEntity.MarriagesArchiveItem item) {
		ImageView peaceImage = (ImageView) view
				.findViewById(R.id.marriage_status_pic);
		// A status other than the three known codes keeps 0, and setImageResource(0) leaves the
		// row without a picture.
		int pic = 0;
		if (item.getStatus() == PEACE) {
			pic = R.drawable.img_history_marriages;
		} else if (item.getStatus() == BROKEN_PEACE) {
			pic = R.drawable.img_history_marriages_sword;
		} else if (item.getStatus() == DEATH) {
			pic = R.drawable.img_history_marriages_death;
		}
		peaceImage.setImageResource(pic);
	}

	@Override
	protected MarriagesEntity.MarriagesArchiveItem[] getItems() {
		return model.getMarriagesArchive();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.list_view_marriages_history;
	}

	@Override
	protected void dispatchListItemClick(View view, int position,
			MarriagesEntity.MarriagesArchiveItem item) {
		super.dispatchListItemClick(view, position, item);
		// Re-enables the root once the base click handling has finished.
		enableRoot();
	}

	@Override
	protected String getEmptyListMsg() {
		return getRealString(R.string.great_pl_profile_marriages_history_no_items);
	}
}
