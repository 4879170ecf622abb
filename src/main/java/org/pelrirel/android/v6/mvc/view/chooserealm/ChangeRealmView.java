/*
 * Shows the realm picker: updateUI flattens the model's player, new, babysat and maintenance realm
 * arrays into one list, puts a String header before each non-empty new, babysat and maintenance
 * section, and records the index of each section's last row so the adapter can hide that row's
 * divider. Tapping a login or register button blocks the screen, sets app-wide realm state and
 * asks the controller to load the realm. Legacy realms instead open a dialog that launches a
 * separate app or its store page. The controller answers through updateReceived, which either
 * offers downloads or applies realm state and manages assets, after which openVillage opens the
 * village, deferring to onResume while the view is hidden.
 */
package org.pelrirel.android.v6.mvc.view.chooserealm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.OptimisedItemAdapter;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.distribution.AssetsManager;
import org.pelrirel.android.v6.distribution.ZipSingleton;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.chooseRealm.ChooseRealmController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.IPlayerRealm;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.ReleaseUtil;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

public class ChangeRealmView extends
		AbstractView<ChooseRealmEntity, ChooseRealmController> implements
		GlobalMapController.OnUpdateReceivedListener, AssetsManager.AssetListener {

	private ListView listView;
	private ChooseRealmAdapter adapter;
	private boolean initReady;
	/**
	 * Sentinel stored in lastPlayerRealmNumber when the model has no player realms, so later
	 * sections know not to offset from it.
	 */
	private static final int NO_PLAYER_REALMS = -1;
	/**
	 * Each last*Number field holds the list index of the last row in its section; the adapter
	 * compares a row's position with it to hide that row's divider.
	 */
	private int lastPlayerRealmNumber;
	private int lastNewRealmNumber = 0;
	private int lastBabysatRealmNumber = 0;
	private int lastRealmInMaintenanceNumber = 0;
	/**
	 * Player realm chosen by the last login tap; babysat and new-realm taps set it to null, and
	 * updateReceived applies realm state only when it is set.
	 */
	private ChooseRealmEntity.PlayerRealmsItem pri;
	private VillageEntity villageEntity;
	/**
	 * Set when openVillage runs while the view is not visible, so onResume can open the village
	 * once the view is shown again.
	 */
	private boolean readyToOpen;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) super.onCreateView(inflater, container,
				savedInstanceState);
		// The preloader is only set up when this view runs as a child view, which is on non-tablet
		// devices unless a subclass overrides childViewOnly.
		if (childViewOnly()) {
			initPreloader(view);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so updateUI does nothing until initUI has rebuilt the list and adapter for a new
		// view.
		initReady = false;
	}

	@Override
	protected void initUI(View view) {
		listView = (ListView) view.findViewById(R.id.choose_realm_listview);
		adapter = new ChooseRealmAdapter(getActivity());
		listView.setAdapter(adapter);
		// Dividers are drawn by each row's own divider view instead, so the list's divider is
		// removed.
		listView.setDivider(null);
		if (DisplayUtil.isTablet(getActivity())) {
			listView.setCacheColorHint(getResources().getColor(
					R.color.TabletLoginBackgroundColor));
		}
		// Registers this view to receive controller results in updateReceived.
		controller.setUpdateReceivedListener(this);
		initReady = true;
	}

	@Override
	protected boolean getShouldBeScrollable() {
		return false;
	}

	@Override
	protected void updateUI() {
		// Skipped until initUI has created the adapter, since updateUI may run before the view
		// exists or after it is destroyed.
		if (initReady) {

			checkAvailableImagePacks();

			List<Serializable> list = new LinkedList<Serializable>();
			if (model.getPlayerRealms() != null
					&& model.getPlayerRealms().length != 0) {
				lastPlayerRealmNumber = model.getPlayerRealms().length - 1;
				Collections.addAll(list, model.getPlayerRealms());
			} else {
				lastPlayerRealmNumber = NO_PLAYER_REALMS;
			}
			if (model.getNewRealms() != null
					&& model.getNewRealms().length != 0) {
				String title = getRealString(R.string.new_realms);
				list.add(title);
				Collections.addAll(list, model.getNewRealms());
				// With player realms, the new header sits at lastPlayerRealmNumber + 1 and the
				// last new realm at lastPlayerRealmNumber + length + 1; e.g. 2 player and 3 new
				// realms give header 2, rows 3 to 5, last 5. Without player realms the header is
				// at 0 and the last new realm at length.
				if (lastPlayerRealmNumber != NO_PLAYER_REALMS) {
					lastNewRealmNumber = lastPlayerRealmNumber
							+ model.getNewRealms().length + 1;
				} else {
					lastNewRealmNumber = model.getNewRealms().length;
				}
			} else {
				// With no new realms, later sections count on from the last player realm.
				if (lastPlayerRealmNumber != NO_PLAYER_REALMS) {
					lastNewRealmNumber = lastPlayerRealmNumber;
				}
			}
			if (model.getWatchedPlayersRealms() != null
					&& model.getWatchedPlayersRealms().length != 0) {
				String title = getRealString(R.string.babysat_accounts);
				list.add(title);
				Collections.addAll(list, model.getWatchedPlayersRealms());
				// Header at lastNewRealmNumber + 1, rows after it; continuing the example, 1
				// babysat realm gives header 6, row 7, so the last index is 5 + 1 + 1 = 7.
				lastBabysatRealmNumber = lastNewRealmNumber
						+ model.getWatchedPlayersRealms().length + 1;
			} else {
				lastBabysatRealmNumber = lastNewRealmNumber;
			}
			if (model.getRealmsInMaintenance() != null
					&& model.getRealmsInMaintenance().length != 0) {
				String title = getRealString(R.string.realms_in_maintenance);
				list.add(title);
				Collections.addAll(list, model.getRealmsInMaintenance());
				// Same offset rule: with 2 maintenance realms after the example above, header 8,
				// rows 9 and 10, last index 7 + 2 + 1 = 10.
				lastRealmInMaintenanceNumber = lastBabysatRealmNumber
						+ model.getRealmsInMaintenance().length + 1;
			}
			adapter.setItems(list.toArray(new Serializable[list.size()]));
		}
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.choose_realm);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.choose_realm_view;
	}

	@Override
	protected void executeTutorialStepInternal(ChooseRealmEntity e) {

	}

	@Override
	protected boolean childViewOnly() {
		return !DisplayUtil.isTablet(getActivity());
	}

	@Override
	public void onBackPressed() {
		// intentionally left blank
	}

	/**
	 * Maps the flattened list to five row layouts: String items are section headers and each realm
	 * item class has its own layout and binder.
	 */
	private class ChooseRealmAdapter extends OptimisedItemAdapter<Serializable> {
		private static final int VIEW_TYPE_COUNT = 5;
		private static final int ITEM_VIEW_TYPE_TITLE = 0;
		private static final int ITEM_VIEW_TYPE_PLAYER_REALM = 1;
		private static final int ITEM_VIEW_TYPE_NEW_REALM = 2;
		private static final int ITEM_VIEW_TYPE_REALM_IN_MAINTENANCE = 3;
		private static final int ITEM_VIEW_TYPE_BABYSIT_REALM = 4;

		public ChooseRealmAdapter(Activity activity) {
			super(activity);
		}

		@Override
		protected void updateView(View itemView, Serializable item,
				int itemViewType, int position, ViewGroup parent) {
			switch (itemViewType) {
			case ITEM_VIEW_TYPE_TITLE:
				setTitle(itemView, item);
				break;
			case ITEM_VIEW_TYPE_PLAYER_REALM:
				setPlayerRealms(itemView, item, position);
				break;
			case ITEM_VIEW_TYPE_NEW_REALM:
				setNewRealms(itemView, item, position);
				break;
			case ITEM_VIEW_TYPE_REALM_IN_MAINTENANCE:
				setRealmsInMaintenance(itemView, item, position);
				break;
			case ITEM_VIEW_TYPE_BABYSIT_REALM:
				setWatchedPlayersRealms(itemView, item, position);
				break;
			}
		}

		@Override
		protected int getItemViewLayoutId(int itemViewType) {
			int layoutId = 0;
			switch (itemViewType) {
			case ITEM_VIEW_TYPE_TITLE:
				layoutId = R.layout.list_item_choose_realm_header;
				break;
			case ITEM_VIEW_TYPE_PLAYER_REALM:
				layoutId = R.layout.list_item_player_realms;
				break;
			case ITEM_VIEW_TYPE_NEW_REALM:
				layoutId = R.layout.list_item_new_realms;
				break;
			case ITEM_VIEW_TYPE_REALM_IN_MAINTENANCE:
				layoutId = R.layout.list_item_realms_in_maintenance;
				break;
			case ITEM_VIEW_TYPE_BABYSIT_REALM:
				layoutId = R.layout.list_item_watched_players;
				break;
			}
			return layoutId;
		}

		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE_COUNT;
		}

		@Override
		public int getItemViewType(int position) {
			int itemViewType;
			Serializable item = getItem(position);
			// Maintenance items are tested before player items, so an item that is an instance of
			// both is shown as maintenance; any item matching no realm class, such as a header
			// String, gets the title type.
			if (item instanceof ChooseRealmEntity.RealmsInMaintenanceItem) {
				itemViewType = ITEM_VIEW_TYPE_REALM_IN_MAINTENANCE;
			} else if (item instanceof ChooseRealmEntity.PlayerRealmsItem) {
				itemViewType = ITEM_VIEW_TYPE_PLAYER_REALM;
			} else if (item instanceof ChooseRealmEntity.NewRealmsItem) {
				itemViewType = ITEM_VIEW_TYPE_NEW_REALM;
			} else if (item instanceof ChooseRealmEntity.WatchedPlayersRealmsItem) {
				itemViewType = ITEM_VIEW_TYPE_BABYSIT_REALM;
			} else {
				itemViewType = ITEM_VIEW_TYPE_TITLE;
			}
			return itemViewType;
		}

		private View setWatchedPlayersRealms(View view, Serializable item,
				int position) {
			final ChooseRealmEntity.WatchedPlayersRealmsItem wpi = (ChooseRealmEntity.WatchedPlayersRealmsItem) item;
			TextView babysatName = getChild(view,
					R.id.babysat_player_name);
			String playerName = wpi.getUserName();
			babysatName.setText(playerName);
			TextView babysatWorld = getChild(view,
					R.id.babysat_player_world);
			String worldName = wpi.getName();
			babysatWorld.setText(worldName);
			String worldSpeed = wpi.getSpeed();
			TextView babysatWorldSpeed = getChild(view,
					R.id.babysat_player_world_speed);
			babysatWorldSpeed.setText(worldSpeed);
			Button babysatLogin = getChild(view,
					R.id.babysat_realm_login);
			babysatLogin
					.setOnClickListener(new AbstractOnClickListener() {
						@Override
						public void onClickInternal(View v) {
							// The screen stays blocked until the load answers or, on the legacy
							// path, until the dialog closes.
							blockScreen();
							// Babysat logins leave pri null so updateReceived does not overwrite
							// the locale and state set here.
							pri = null;
							int realmId = wpi.getId();
							int userId = wpi.getUserId();
							int playerId = wpi.getPlayerId();
							String playerName = wpi.getUserName();
							PelriRelV6App.clearRealmState();
							CustomLocaleUtil.setLocale(wpi.getLanguageInfo()
									.getCode(), wpi.getRulesId());
							PelriRelV6App.setIsBabySitter(true);
							PelriRelV6App.setInGameURL(wpi.getLoginUrl());
							if (wpi.getIsLegacyRealm()) {
								handleLegacyRealm();
							} else if (wpi.getIsInVacationMode()) {
								controller.loadBabysatRealmInVacationMode(
										realmId, userId, playerId, playerName);
							} else if (wpi.getIsRealmEnded()) {
								controller.loadBabysatEndRealm(realmId, userId,
										playerId, playerName);
							} else {
								// viewConfig is only taken from the item on the normal login path,
								// before loadBabysatRealm.
								viewConfig = wpi.getViewConfig();
								controller.loadBabysatRealm(realmId, userId,
										playerId, playerName);
							}
						}
					});
			
			initAvatar(new int[]{R.id.babysat_player_avatar, R.id.babysat_player_avatar_image,
					R.id.babysat_player_avatar_2, R.id.babysat_player_avatar_3}, view, wpi);

			View divider = getChild(view,
					R.id.babysat_player_divider);
			// The last babysat row hides its divider so no line is drawn before the next header or
			// the list end.
			if (position == lastBabysatRealmNumber) {
				divider.setVisibility(View.GONE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
			return view;
		}

		private View setRealmsInMaintenance(View view, Serializable item,
				int position) {
			ChooseRealmEntity.RealmsInMaintenanceItem rim = (ChooseRealmEntity.RealmsInMaintenanceItem) item;
			TextView realmInMaintenanceName = getChild(
					view, R.id.maintenance_realm_name);
			String worldName = rim.getName();
			realmInMaintenanceName.setText(worldName);
			TextView realmInMaintenanceRestart = getChild(
					view, R.id.maintenance_realm_restart);
			String dateRestarted = rim.getDateRestarted();
			realmInMaintenanceRestart.setText(dateRestarted);
			TextView realmInMaintenanceSpeed = getChild(
					view, R.id.maintenance_realm_speed);
			String worldSpeed = rim.getSpeed();
			realmInMaintenanceSpeed.setText(worldSpeed);

			View divider = getChild(view,
					R.id.maintenance_realm_divider);
			if (position == lastRealmInMaintenanceNumber) {
				// INVISIBLE rather than GONE, so the last maintenance row keeps the divider's
				// space.
				divider.setVisibility(View.INVISIBLE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
			return view;
		}

		private View setNewRealms(View view, Serializable item, int position) {
			final ChooseRealmEntity.NewRealmsItem nri = (ChooseRealmEntity.NewRealmsItem) item;
			TextView newRealmName = getChild(view,
					R.id.new_realm_name);
			String worldName = nri.getName();
			newRealmName.setText(worldName);
			TextView newRealmSpeed = getChild(view,
					R.id.new_realm_speed);
			String worldSpeed = nri.getSpeed();
			newRealmSpeed.setText(worldSpeed);
			TextView newRealmStart = getChild(view,
					R.id.new_realm_start_date);
			String dateStarted = nri.getDateStarted();
			newRealmStart.setText(dateStarted);
			Button newRealmRegister = getChild(view,
					R.id.new_realm_register);
			newRealmRegister
					.setOnClickListener(new AbstractOnClickListener() {
						@Override
						public void onClickInternal(View v) {
							blockScreen();
							pri = null;
							// The legacy check comes before any app state is changed, so legacy
							// realms leave the in-game URL and realm state untouched.
							if (nri.getIsLegacyRealm()) {
								handleLegacyRealm();
							} else {
								PelriRelV6App
										.setInGameURL(nri.getLoginUrl());
								PelriRelV6App.clearRealmState();
								// Cached zip file references are cleared before loading so assets
								// from a previous realm are not reused.
								ZipSingleton.clearFileReferences();
								int realmId = nri.getId();
                                PelriRelV6App.setRealmType(nri.getRulesId());
								viewConfig = nri.getViewConfig();
								controller.loadNewRealm(realmId);
							}
						}
					});

			View divider = getChild(view,
					R.id.new_realm_divider);
			if (position == lastNewRealmNumber) {
				divider.setVisibility(View.GONE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
			return view;
		}

		private View setPlayerRealms(View view, Serializable item, int position) {
			final ChooseRealmEntity.PlayerRealmsItem playerRealmsItem = (ChooseRealmEntity.PlayerRealmsItem) item;
			TextView realmName = getChild(view,
					R.id.player_realm_name);
			String worldName = playerRealmsItem.getName();
			realmName.setText(worldName);
			TextView realmSpeed = getChild(view,
					R.id.player_realm_speed);
			String worldSpeed = playerRealmsItem.getSpeed();
			realmSpeed.setText(worldSpeed);
			TextView lastLoginTV = getChild(view,
					R.id.player_realm_login_date);
			String lastLogin = playerRealmsItem.getLastLogin();
			lastLoginTV.setText(lastLogin);
			Button login = getChild(view,
					R.id.player_realm_login);
			login.setOnClickListener(new AbstractOnClickListener() {
				@Override
				public void onClickInternal(View v) {
					blockScreen();
					// Remembered so updateReceived can apply this realm's state once the
					// controller returns the village entity.
					pri = playerRealmsItem;
					int realmId = pri.getId();
					ZipSingleton.clearFileReferences();
					PelriRelV6App.setInGameURL(pri.getLoginUrl());
					if (pri.getIsLegacyRealm()) {
						handleLegacyRealm();
					} else if (pri.getIsRealmEnded()) {
						PelriRelV6App.setRealmId(realmId);
						setReamlState(null, pri);
						controller.loadEndRealm(realmId);
					} else if (pri.getIsInVacationMode()) {
						setReamlState(null, pri);
						controller.loadVacationModeScreen(realmId);
					} else {
						viewConfig = pri.getViewConfig();
						// The realm id is stored in preferences only on the normal login path.
						SharedPreferencesUtil.saveRealmId(pri.getId());
						controller.loadPlayerRealm(realmId);
					}
				}
			});
			
			initAvatar(new int[]{R.id.player_realm_avatar, R.id.player_realm_avatar_image,
					R.id.player_realm_avatar_2, R.id.player_realm_avatar_3}, view, playerRealmsItem);
			View divider = getChild(view,
					R.id.player_realm_divider);
			if (position == lastPlayerRealmNumber) {
				divider.setVisibility(View.GONE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
			return view;
		}
		

		/**
		 * avatarImagesId must hold, in order, the avatar container, the URL image, the strip image
		 * and the strip icon ids. Rows are recycled, so every view is reset on each bind: the URL
		 * image is hidden first and both strip images are cleared when not used.
		 */
		private void initAvatar(int[] avatarImagesId, View view, IPlayerRealm pri){
			RelativeLayout avatar = getChild(view, avatarImagesId[0]);
			URLImageView avatarFromURL = (URLImageView) getChild(view, avatarImagesId[1]);
			avatarFromURL.setVisibility(View.GONE);
			ImageView avatarStrip = getChild(view, avatarImagesId[2]);
			ImageView avatarStripImg = getChild(view, avatarImagesId[3]);
			
			if(pri.getIsAvatarBlocked()) {
				avatar.setBackgroundResource(R.drawable.img_avatar_personal_ban_small);
			} else if(pri.getHasAvatar()) {
				avatarFromURL.setVisibility(View.VISIBLE);
				String url = pri.getAvatarUrl();
				avatarFromURL.load(url, getActivity(), true);
			} else {
				avatar.setBackgroundResource(R.drawable.img_avatar_personal_small);
			}
			
			boolean hasPenalty = false;
			// Only one penalty icon is shown, chosen in order banned, silenced, blocked, vacation;
			// e.g. a banned player on vacation shows the block icon.
			if (pri.getIsBanned()){
				hasPenalty = true;
				avatarStripImg.setImageResource(R.drawable.img_user_block);
			} else if (pri.getIsSilenced()){
				hasPenalty = true;
				avatarStripImg.setImageResource(R.drawable.img_user_silent);
			} else if (pri.getIsBlocked()){
				hasPenalty = true;
				avatarStripImg.setImageResource(R.drawable.img_user_ban);
			} else if (pri.getIsInVacationMode()){
				hasPenalty = true;
				avatarStripImg.setImageResource(R.drawable.img_user_vacation);
			} else {
				avatarStripImg.setImageResource(0); 
			}
			
			if (hasPenalty){
				// With a penalty strip shown, a blocked avatar's ban background is swapped for the
				// plain avatar so the strip carries the status.
				if (pri.getIsAvatarBlocked()) {
					avatar.setBackgroundResource(R.drawable.img_avatar_personal_small);
				}
				avatarStrip.setImageResource(R.drawable.img_user_strip);
			} else {
				avatarStrip.setImageResource(0);
			}
		}
		

		/**
		 * Shows a dialog whose button opens a separate app by explicit class name, or its store
		 * page if that activity does not resolve. Closing the dialog re-enables the root and
		 * unblocks the screen blocked by the login tap.
		 */
		private void handleLegacyRealm() {
			Bundle args = getHandleLegacyRealmBundleParams();
			BaseDialog dialog = DialogFactory.createBaseDialog(args,
					new BaseDialog.DialogListener() {

						@Override
						public void onClick(BaseDialog dialog,
								Bundle resultBundle, int viewId) {
							boolean isIntentSafe;
							Intent intent = new Intent();
							intent.setClassName("org.pelrirel.android",
									"org.pelrirel.android.SplashActivity");
							PackageManager packageManager = getActivity()
									.getPackageManager();
							List<ResolveInfo> activities = packageManager
									.queryIntentActivities(intent, 0);
							// queryIntentActivities checks the target activity resolves before
							// starting it, since startActivity on an unresolved explicit intent
							// would throw.
							isIntentSafe = activities.size() > 0;
							if (isIntentSafe) {
								startActivity(intent);
							} else {
								Intent openMarket = new Intent(
										Intent.ACTION_VIEW);
								openMarket.setData(Uri.parse("market://details?id=org.pelrirel.android"));
								try {
									startActivity(openMarket);
								} catch (ActivityNotFoundException e) {
									// No app handles store links; nothing opens.
								}
							}
						}
					});
			dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
				@Override
				public void onClose(DialogInterface dialogInterface) {
					enableRoot();
					unblockScreen();
				}
			});
			dialog.show(getFragmentManager(), "LegacyRealm");
		}

		/**
		 * Builds the message, title and positive button text resource ids handed to
		 * DialogFactory.createBaseDialog.
		 */
		private Bundle getHandleLegacyRealmBundleParams() {
			Bundle bundle = new Bundle();
			bundle.putInt("msg_txt_id",
					R.string.legacy_realm_message);
			bundle.putInt("title_txt_id",
					R.string.legacy_realm_title);
			bundle.putBoolean("positive_bnt", true);
			bundle.putInt("positive_bnt_txt_id",
					R.string.legacy_realm_button_text);
			return bundle;
		}

		private View setTitle(View view, Serializable item) {
			// Header rows are not clickable.
			view.setClickable(false);
			TextView sectionView = getChild(view,
					R.id.list_item_section_text);
			String title = (String) item;
			sectionView.setText(title);
			return view;
		}
	}

	/**
	 * Handles controller results. Params are copied into a new Bundle when present; a null update
	 * or one that is not a BaseEntity is ignored. Only a VillageEntity goes further: if it lists
	 * downloads, the user is offered them; otherwise realm state is applied and assets are
	 * managed, which leads on to openVillage.
	 */
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle params) {
		if (params != null)
			this.params = new Bundle(params);
		if (update != null && update instanceof BaseEntity) {
			BaseEntity entity = (BaseEntity) update;
			showMessagesAndErros(entity);

			if(update instanceof VillageEntity) {
				villageEntity =  (VillageEntity) update;
				VillageEntity.DownloadItem[] downloads = villageEntity.getDownloads();
				hideProgressDialog();
				if (downloads != null) {
					long totalSize = villageEntity.getTotalSize();
					// On builds that are not the large-devices version, the shown size is scaled
					// to 80%, e.g. 100000000 becomes 80000000.
					if (!ReleaseUtil.isLargeDevicesVersion(getActivity())) {
						totalSize = (long) (totalSize * 0.8f);
					}
					showDownloadOption(downloads, totalSize);
				} else {
					if(pri != null){
						// Babysat and new realm logins leave pri unset, so realm state is
						// applied only here when pri exists.
						setReamlState(entity, pri);
					}
					manageAssets(this);
				}
			}
		
		}
	}

	@Override
	public void openVillage() {
		if (isVisible) {
			// Uses the villageEntity and params stored by updateReceived.
			controller.goToCapital(villageEntity, params);
		} else {
			readyToOpen = true;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before openVillage so a resume while still hidden sets it again
		// rather than looping.
		if(readyToOpen) {
			readyToOpen = false;
			openVillage();
		}
	}
	
	/**
	 * Sets the in-game URL, clears realm state, then sets locked features only if the entity
	 * carries global data with them, so a null entity leaves them cleared. The realm's language
	 * becomes the locale and is stored as newDefaultLanguage; commit writes synchronously. pri
	 * must not be null.
	 */
	public static void setReamlState(BaseEntity entity, ChooseRealmEntity.PlayerRealmsItem pri) {
		PelriRelV6App.setInGameURL(pri.getLoginUrl());
		PelriRelV6App.clearRealmState();
		Map<String, GlobalData.LockedFeatureInfo> lockedFeatures = null;
		if (entity != null && entity.getGlobalData() != null) {
			lockedFeatures = entity.getGlobalData().getLockedFeatures();
		}
		if (lockedFeatures != null) {
			PelriRelV6App.setLockedFeatures(lockedFeatures);
		}
		String langCode =  pri.getLanguageInfo().getCode();

        CustomLocaleUtil.setLocale(langCode, pri.getRulesId());

		SharedPreferences.Editor sharedPrefsEditor = PreferenceManager
				.getDefaultSharedPreferences(PelriRelV6App.getInstance())
				.edit();
		sharedPrefsEditor.putString("newDefaultLanguage", langCode);
		sharedPrefsEditor.commit();
	}

	@Override
	protected void updateLoadingState() {
		super.updateLoadingState();
		// listView is null before initUI, so loading state changes are ignored until the list
		// exists.
		if(listView != null) {
			if (loading) {
				listView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.VISIBLE);
			}
		}
	}
}
