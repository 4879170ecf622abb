/*
 * List adapter for ticket rows. Each row shows the ticket message, its date, an arrow and a
 * localised replies count. The row id is the numeric ticket id, which the questions list passes on
 * when a row is tapped.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.OptimisedItemAdapter;
import org.pelrirel.android.v6.mvc.entity.help.TicketEntity;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class MyQuestionsAdapter extends OptimisedItemAdapter<TicketEntity> {

	public MyQuestionsAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	protected int getItemViewLayoutId(int itemViewType) {
		return R.layout.component_ask_friend_questions_list_item;
	}

	@Override
	protected void updateView(View itemView, TicketEntity item,
			int itemViewType, int position, ViewGroup parent) {
		TextView question = (TextView) getChild(itemView, R.id.question);
		question.setText(item.getMessage());
		TextView date = (TextView) getChild(itemView, R.id.date);
		date.setText(item.getDate());
		ImageView arrow = (ImageView) getChild(itemView, R.id.arrow);
		// Set to visible on every bind so that a recycled row always shows the arrow.
		arrow.setVisibility(View.VISIBLE);
		TextView repliesCount = (TextView) getChild(itemView, R.id.replies_count);
		String format = parent.getResources().getString(R.string.help_replies_text);
		// The help_replies_text resource is used as a format string and filled with the replies
		// count.
		repliesCount.setText(CustomLocaleUtil.formatWithLocale(format,
				item.getRepliesCount()));
	}

	@Override
	public long getItemId(int position) {
		// getTickedId must hold a decimal number that fits in a long; otherwise parseLong throws
		// NumberFormatException when the list asks for the id.
		return Long.parseLong(getItem(position).getTickedId());
	}
}
