/*
 * Holds the activity log UI shared by the dialog and the screen: the title, the layout id and a
 * list of session logs shown as two columns, who logged in and when. initUI must run on the
 * inflated view before updateUI, since updateUI feeds the model's session logs into the adapter
 * that initUI creates.
 */
package org.pelrirel.android.v6.mvc.view.diary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;

public class ActivityLogViewWrapper {

	private static final int LAYOUT_ID = R.layout.view_activity_log;
	private static final int ITEM_LAYOUT_ID = R.layout.list_item_two_columns;
	private Context ctx;
	private ListView logListView;
	private ItemAdapter<ActivityLogEntity.SessionLogsItem> adapter;

	/**
	 * Builds one row, reusing a recycled row when given one; both texts are set every time, so a
	 * reused row never keeps values from its previous item.
	 */
	ViewProvider<ActivityLogEntity.SessionLogsItem> viewProvider = new ViewProvider<ActivityLogEntity.SessionLogsItem>() {

		@Override
		public View getView(LayoutInflater inflater, int position,
				ActivityLogEntity.SessionLogsItem item, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(ITEM_LAYOUT_ID, null);
			}
			TextView firstColumn = (TextView) convertView.findViewById(R.id.first_column);
			firstColumn.setText(item.getLastLoginBy());
			TextView secondColumn = (TextView) convertView.findViewById(R.id.second_column);
			secondColumn.setText(item.getTime());
			return convertView;
		}
	};

	public ActivityLogViewWrapper(Context ctx) {
		this.ctx = ctx;
	}

	public String getTitle() {
		return ctx.getString(R.string.activity_log_title);
	}

	public int getViewLayoutId() {
		return LAYOUT_ID;
	}

	public void initUI(View view) {
		logListView = (ListView) view.findViewById(R.id.activity_log_list_view);
		// Starts with an empty array so the list has an adapter before any data arrives.
		adapter = new ItemAdapter<ActivityLogEntity.SessionLogsItem>(ctx,
				viewProvider, new ActivityLogEntity.SessionLogsItem[0]);
		logListView.setAdapter(adapter);
	}

	protected void updateUI(ActivityLogEntity model) {
		ActivityLogEntity.SessionLogsItem[] items = model.getSessionLogs();
		adapter.setItems(items);
	}
}
