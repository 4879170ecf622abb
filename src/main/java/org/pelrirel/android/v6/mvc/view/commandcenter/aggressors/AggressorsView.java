/*
 * Shows a list screen filled from the model's item array, one row per item with name, alliance,
 * points, distance and a settings icon. Tapping a row's icon records its position in
 * itemPositionClicked, highlights the icon and reveals a footer whose spy, attack, victims and
 * cancel buttons act on that stored position through one shared click listener. That listener is
 * built in onCreate and must exist before initUI wires the footer and the adapter binds row names.
 * Controller updates come back through updateReceived, which opens a player dialog whose invite
 * button calls the controller.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.aggressors;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.BaseDialog.DialogListener;
import org.pelrirel.android.v6.dialog.BaseDialog.OnDialogClosedListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.IOController.IOControllerCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.aggressors.AggressorsController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController.OnUpdateReceivedListener;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity.AggressorsItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class AggressorsView extends AbstractView<AggressorsEntity, AggressorsController>
		implements OnUpdateReceivedListener {

	private TextView info;
	private TextView emptyView;
	private ListView aggressorsListView;

	private List<AggressorsItem> aggressors;
	private AggressorsAdapter adapter;
	private OnClickListener listener;
	private ImageView settingsClicked;
	/**
	 * Row index set by a row's settings icon and read by the spy, attack and victims buttons; it
	 * stays 0 until an icon is tapped.
	 */
	private int itemPositionClicked;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseFooterLayout = R.layout.footer_command_center_aggressors;
		// initFooter and setName read the listener field when they run, so it has to be assigned
		// before initUI; otherwise the buttons and names would get a null listener.
		initOnClickListener();
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.command_center_aggressors_title);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_command_center_aggressors;
	}

	@Override
	protected void initUI(View v) {
		// Makes this view the target of controller updates, which arrive in updateReceived.
		controller.setUpdateReceivedListener(this);
		initInfoMessage(v);
		initListView(v);
		initEmptyListView();
		initFooter(v);
		// The footer stays hidden until a row's settings icon calls showFooter.
		hideFooter();
		registerScrollable(R.id.aggressors_lv);
	}

	private void initInfoMessage(View v) {
		info = (TextView) v.findViewById(R.id.aggressors_description_tv);
	}

	private void initListView(View v) {
		aggressors = new ArrayList<>();
		// The adapter keeps this same list instance, so the clear-and-refill in
		// updateAggressorsList changes its rows without a new adapter.
		adapter = new AggressorsAdapter(aggressors);
		aggressorsListView = (ListView) v.findViewById(R.id.aggressors_lv);
		aggressorsListView.setAdapter(adapter);
	}

	private void initEmptyListView() {
		emptyView = new TextView(getActivity());
		emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setText(getRealString(R.string.command_center_aggressors_empty));
		emptyView.setVisibility(View.GONE);
		// Added to the root hidden; updateAggressorsList swaps it with the list view.
		viewRoot.addView(emptyView);
	}

	private void initFooter(View v) {
		Button btnSpy = (Button) v.findViewById(R.id.aggressor_spy_btn);
		btnSpy.setOnClickListener(listener);

		Button btnAttack = (Button) v.findViewById(R.id.aggressor_attack_btn);
		btnAttack.setOnClickListener(listener);

		Button btnVictims = (Button) v.findViewById(R.id.aggressor_victims_btn);
		btnVictims.setOnClickListener(listener);

		Button btnCancel = (Button) v.findViewById(R.id.aggressor_cancel_btn);
		btnCancel.setOnClickListener(listener);
	}

	private void initOnClickListener() {
		listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				switch (v.getId()) {
					// Spy and attack both take the id of the row stored in itemPositionClicked;
					// spy passes it as an int, attack as its decimal string.
					case R.id.aggressor_spy_btn:
						AggressorsEntity.AggressorsItem itemAggressor = aggressors
								.get(itemPositionClicked);
						int personId = itemAggressor.getId();
						controller.loadSendSpies(personId);
						break;
					case R.id.aggressor_attack_btn:
						itemAggressor = aggressors.get(itemPositionClicked);
						personId = itemAggressor.getId();
						String userId = String.valueOf(personId);
						controller.loadAttack(userId);
						break;
					case R.id.aggressor_victims_btn:
						// Victims and cancel both hide the footer and restore the normal icon,
						// ending the current row selection.
						hideFooter();
						itemAggressor = aggressors.get(itemPositionClicked);
						onVictimBtnClick(itemAggressor);
						disableSettings();
						break;
					case R.id.aggressor_cancel_btn:
						hideFooter();
						disableSettings();
						break;
					case R.id.aggressor_name:
						// The tag was set to the item id in setName; autoboxing stored it as an
						// Integer, so the cast back holds.
						Integer id = (Integer) v.getTag();
						controller.openPlayerInfo(id);
						break;
				}
			}
		};
	}

	private void onVictimBtnClick(AggressorsItem aggressor) {
		Bundle arg = createVictimsDialogArgs(aggressor);
		AggressorVictimsDialog dialogFragment = (AggressorVictimsDialog) DialogFactory.createDialog(
				AggressorVictimsDialog.class, arg, null);
		dialogFragment.show(getFragmentManager(), "dialog");
	}

	private Bundle createVictimsDialogArgs(AggressorsItem aggressor) {
		Bundle args = new Bundle();
		// The whole item is passed under "victims", and its name fills the placeholder in the
		// title format.
		args.putSerializable("victims", aggressor);
		String format = getRealString(R.string.command_center_aggressors_victims_dialog_title);
		String title = String.format(format, aggressor.getName());
		args.putString("title_txt", title);
		return args;
	}

	@Override
	protected void updateUI() {
		updateInfoMessage();
		updateAggressorsList();
	}

	private void updateInfoMessage() {
		String message = getRealString(R.string.command_center_aggressors_description);
		int time = model.getAggressorTime();
		// Inserts the model's time value into the localized description format.
		info.setText(CustomLocaleUtil.formatWithLocale(message, time));
	}

	private void updateAggressorsList() {
		// Cleared first so every refresh replaces the rows instead of adding to them.
		aggressors.clear();
		AggressorsItem[] aggressorsArray = model.getAggressors();
		// Only a null array shows the empty message; an empty but non-null array keeps the list
		// visible with zero rows.
		if (aggressorsArray != null) {
			Collections.addAll(aggressors, aggressorsArray);
			emptyView.setVisibility(View.GONE);
			aggressorsListView.setVisibility(View.VISIBLE);
		} else { // empty state
			emptyView.setVisibility(View.VISIBLE);
			aggressorsListView.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * The previously highlighted icon is reset before the new one is stored and highlighted.
	 */
	private void switchSettings(ImageView settingsView) {
		disableSettings();
		settingsClicked = settingsView;
		enableSettings();
	}

	private void disableSettings() {
		if (settingsClicked != null) {
			settingsClicked.setBackgroundResource(R.drawable.img_settings);
		}
	}

	private void enableSettings() {
		// Callers must set settingsClicked first; switchSettings does so right before calling
		// this.
		settingsClicked.setBackgroundResource(R.drawable.img_settings_activated);
	}

	@Override
	public void onBackPressed() {
		// Back returns to the command center through the controller instead of the default back
		// behaviour.
		controller.openCommandCenter();
	}

	private class AggressorsAdapter extends BaseAdapter {

		LayoutInflater inflater = getActivity().getLayoutInflater();

		List<AggressorsItem> aggressors;

		public AggressorsAdapter(List<AggressorsItem> aggressors) {
			this.aggressors = aggressors;
		}

		@Override
		public int getCount() {
			return aggressors.size();
		}

		@Override
		public Object getItem(int position) {
			return aggressors.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; rows are told apart only by position.
			return 0;
		}

		@Override
		public boolean isEnabled(int position) {
			// Rows cannot be selected as a whole; interaction goes only through the name text and
			// the settings icon.
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A recycled row keeps its old contents, so each setter below overwrites every field
			// it owns.
			if (view == null) {
				view = inflater.inflate(R.layout.list_item_command_center_aggressors, null);
			}

			AggressorsItem aggressor = aggressors.get(position);
			setName(view, aggressor);
			setAlliance(view, aggressor);
			setPoints(view, aggressor);
			setDistance(view, aggressor);
			setSettings(view, aggressor, position);
			return view;
		}

		void setName(View view, AggressorsItem aggressor) {
			TextView name = (TextView) view.findViewById(R.id.aggressor_name);
			String aggressorName = aggressor.getName();
			name.setText(aggressorName);
			// The id tag is what the shared listener's name case reads to open player info.
			name.setTag(aggressor.getId());
			UIUtils.initClickableText(getActivity(), name, listener, true);
		}

		void setAlliance(View view, AggressorsItem aggressor) {
			TextView alliance = (TextView) view.findViewById(R.id.aggressor_alliance_name);
			String aggressorAlliance = aggressor.getAlliance();
			// With no alliance, both the label and the value are hidden; otherwise both are shown,
			// since a recycled view may have hidden them.
			TextView allianceLbl = (TextView) view.findViewById(R.id.aggressor_alliance_lbl);
			if (aggressorAlliance == null || aggressorAlliance.equals("")) {
				allianceLbl.setVisibility(View.GONE);
				alliance.setVisibility(View.GONE);
			} else {
				allianceLbl.setVisibility(View.VISIBLE);
				alliance.setVisibility(View.VISIBLE);
				alliance.setText(aggressorAlliance);
			}
		}

		void setPoints(View view, AggressorsItem aggressor) {
			TextView points = (TextView) view.findViewById(R.id.aggressor_points);
			int aggressorPoints = aggressor.getPoints();
			points.setText(NumberUtils.formatNumberWithSpaces(aggressorPoints));
		}

		void setDistance(View view, AggressorsItem aggressor) {
			TextView distance = (TextView) view.findViewById(R.id.aggressor_distance);
			int aggressorDistance = aggressor.getDistance();
			distance.setText(NumberUtils.formatNumberWithSpaces(aggressorDistance));
		}

		/**
		 * The tag is the row position, captured as final so the click handler can store it;
		 * tapping the icon on the third row sets itemPositionClicked to 2, and spy then uses the
		 * item at index 2.
		 */
		void setSettings(View view, AggressorsItem aggressor, final int tag) {
			ImageView settingsView = (ImageView) view.findViewById(R.id.aggressor_settings);
			settingsView.setTag(tag);
			settingsView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					playButtonSound();
					switchSettings(settingsView);
					itemPositionClicked = tag;
					showFooter();
				}
			});
		}
	}

	/**
	 * Every update hides the progress dialog, but only a RankingPlayersDialogEntity leads to
	 * further action; anything else is ignored.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		hideProgressDialog();
		if (update instanceof RankingPlayersDialogEntity) {
			createPlayerDialog((RankingPlayersDialogEntity) update, param);
		}
	}

	private void createPlayerDialog(RankingPlayersDialogEntity update, Bundle param) {
		RankingPlayersDialogController dialogController =
				ControllerFactory.getDialogController(RankingPlayersDialog.class);
		// The hosting activity must implement IOControllerCallback or this cast throws a
		// ClassCastException.
		dialogController.setCallback((IOControllerCallback) getActivity());
		BaseDialog dialog =
				DialogFactory.createEntityDialog(RankingPlayersDialog.class, update, dialogController,
						param, null);
		dialog.registerOnCloseListener(new OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				// Re-enables the root view once the player dialog closes.
				enableRoot();
			}
		});
		dialog.setListener(new DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int whatClicked) {
				// Only the invite action is handled; Bundle.getInt yields 0 if the result has no
				// "userId" entry.
				if (whatClicked == RankingPlayersDialog.INVITE) {
					int userId = resultBundle.getInt("userId");
					controller.invite(userId);
					dialog.dismiss();
				}
			}
		});
		dialog.show(getFragmentManager(), "playerDialog");
	}
}
