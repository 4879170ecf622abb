/*
 * Shows one player's profile: status, realm, alliance, points and battle statistics, avatar, an
 * expandable description, level progress, a medal grid and, for other players only, a footer of
 * action buttons. onCreateView reads the own-profile flag from the arguments, initUI binds the
 * views and wires the description panel, and updateUI fills everything from the model. Every
 * footer button and the alliance text go through the shared vListener, which switches on view id
 * and forwards to the controller. Each dialog opened here calls enableRoot when it closes. The
 * medal grid uses MedalsAdapter over a padded array in which an optional battles-of-the-day
 * wrapper comes first.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.OptimisedItemAdapter;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.PlayerLevelProgressBar;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.BaseDialog.OnDialogClosedListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.profile.MyProfileTabController;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.BattlesOfTheDayItem;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.MedalModel;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.MedalsItem;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;
import org.pelrirel.android.v6.util.VersionUtil;

public class ProfileMainTabView extends TabView<MyProfileTabEntity, MyProfileTabController> {

	/**
	 * Duration in milliseconds of every description arrow rotation.
	 */
	public static final int DURATION_ARROW_ROTATION = 350;
	/**
	 * Net points a player needs before showInfoForPlayerPosition shows the "better than" line.
	 */
	private static final int MINIMUM_NET_POINTS = 1000;
	/**
	 * Substring of the avatar image URL that marks a default avatar; updateFooter treats a URL
	 * containing it as having no avatar to report.
	 */
	private static final String DEFAULT_AVATAR = "default_avatar";
	private TextView alliance;
	private TextView netPoints;
	private TextView ranking;
	private TextView militaryPoints;
	private TextView honer;
	private TextView statusText;
	private TextView server;
	private TextView rankString;
	private TextView defVictories;
	private TextView defDefeats;
	private TextView offVictories;
	private TextView offDefeats;
	private TextView soldiersKilled;
	private TextView soldiersLost;
	private TextView pillages;
	private ExpandableHeightGridView medalsHolder;
	private TextView betterThan;
	private URLImageView avatar;
	private ImageView avatarBan;
	private TextView nameTv;
	private PlayerLevelProgressBar levelProgress;
	private EditText descriptionEt;
	private ExpandableRelativeLayout descriptionExpandableContainer;
	private View descriptionEdit;
	private View descriptionToggle;
	private View delimiter;
	private View descriptionToggleArrow;
	private View descriptionPlaceholder;

	/**
	 * These ids are set on footer buttons built in code, and vListener switches on them together
	 * with R.id.player_profile_tv_alliance, so all of them must stay distinct.
	 */
	private static final int PALACE = 1;
	private static final int WRITE_MESSAGE = 2;
	private static final int SHOW_ON_MAP = 3;
	private static final int BUTTON_INVITE = 4;
	private static final int BUTTON_REPORT = 5;

	/**
	 * Set in onCreateView from the arguments; it controls whether the description can be edited,
	 * whether a blank description is still shown, and whether the footer appears. It is separate
	 * from model.getIsOwnProfile(), which showInfoForPlayerPosition uses.
	 */
	private boolean isOwnProfile;

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.profile_military_view;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no arguments this defaults to false, so the screen behaves as another player's
		// profile. It is read before the super call so the flag is already set for anything that
		// call triggers.
		isOwnProfile = params == null ? false : params.getBoolean("is_own_profile");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * One click handler shared by the footer buttons and the alliance text; the view id picks the
	 * action. userId is read from the model on every click, even for actions that do not use it.
	 */
	AbstractOnClickListener vListener = new AbstractOnClickListener() {

		@Override
		protected void onClickInternal(View v) {
			int userId = model.getUserId();
			switch (v.getId()) {
				case PALACE:
					openPalace();
					break;
				case WRITE_MESSAGE:
					String playerName = model.getUserName();
					controller.openSendMessage(userId, playerName);
					break;
				case SHOW_ON_MAP:
					showOnMap();
					break;
				case BUTTON_INVITE:
					controller.invite(userId, params);
					break;
				case R.id.player_profile_tv_alliance:
					allianceButton();
					break;
				case BUTTON_REPORT:
					createReportDialog();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Binds every view field that updateUI later writes to, so it must run before updateUI.
	 */
	@Override
	public void initUI(View view) {

		statusText = (TextView) view.findViewById(R.id.player_profile_tv_imperial_status);
		server = (TextView) view.findViewById(R.id.player_profile_tv_realm);
		alliance = (TextView) view.findViewById(R.id.player_profile_tv_alliance);
		netPoints = (TextView) view.findViewById(R.id.player_profile_tv_points);
		// The military label is set once here; updateUI does not touch it.
		TextView militaryLabel = (TextView) view.findViewById(R.id.player_profile_label_military);
		militaryLabel.setText(getRealString(R.string.profile_military_ranking));
		ranking = (TextView) view.findViewById(R.id.player_profile_tv_military);
		honer = (TextView) view.findViewById(R.id.player_profile_tv_honor);
		militaryPoints = (TextView) view.findViewById(R.id.player_profile_military_view_tv_military);
		rankString = (TextView) view.findViewById(R.id.rank_word);
		defVictories = (TextView) view.findViewById(R.id.def_victories);
		defDefeats = (TextView) view.findViewById(R.id.def_defeats);
		offVictories = (TextView) view.findViewById(R.id.off_victories);
		offDefeats = (TextView) view.findViewById(R.id.off_defeats);
		soldiersKilled = (TextView) view.findViewById(R.id.soldiers_killed);
		soldiersLost = (TextView) view.findViewById(R.id.soldiers_lost);
		pillages = (TextView) view.findViewById(R.id.pillages);
		medalsHolder = (ExpandableHeightGridView) view.findViewById(R.id.gridView);
		betterThan = (TextView) view.findViewById(R.id.better_than);
		delimiter = view.findViewById(R.id.better_than_delimiter);
		avatar = (URLImageView) view.findViewById(R.id.player_profile_avatar);
		avatarBan = (ImageView) view.findViewById(R.id.player_profile_avatar_banned);
		nameTv = (TextView) view.findViewById(R.id.player_profile_tv_name);
		levelProgress = (PlayerLevelProgressBar) view.findViewById(R.id.player_profile_level_progress);

		initDescription(view);
	}

	/**
	 * Wires the description panel. The text starts read-only, and after the first layout the
	 * container collapses to a height taken from a dimension resource. Expanding makes the text
	 * editable only on the own profile, and collapsing locks it again. A text watcher shows the
	 * edit button only while the text differs from the stored description.
	 */
	private void initDescription(View parent) {
		descriptionEt = (EditText) parent.findViewById(R.id.player_profile_et_description);
		descriptionExpandableContainer = (ExpandableRelativeLayout) parent.findViewById(R.id.player_profile_container_description);
		descriptionToggle = parent.findViewById(R.id.player_profile_description_toggle);
		descriptionToggleArrow = parent.findViewById(R.id.player_profile_description_toggle_arrow);
		descriptionEdit = parent.findViewById(R.id.player_profile_description_edit);
		descriptionPlaceholder = parent.findViewById(R.id.player_profile_description_placeholder);

		// Make it not editable on startup
		UIUtils.makeTextEditable(descriptionEt, false);

		// Collapse the container
		UIUtils.addOneTimeOnGlobalLayoutListener(descriptionExpandableContainer, new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// When getResources() returns null, the container keeps its layout height and the
				// arrow is not rotated.
				if (getResources() != null) {
					int closePosition = getResources().getDimensionPixelSize(R.dimen.player_profile_description_height_collapsed);
					descriptionExpandableContainer.setClosePosition(closePosition);
					descriptionExpandableContainer.collapse();
					descriptionToggleArrow.animate()
							.setDuration(DURATION_ARROW_ROTATION)
							.setInterpolator(new AnticipateOvershootInterpolator())
							.rotation(180f);
				}
			}
		});

		// Add listener for the container
		descriptionExpandableContainer.setListener(new ExpandableLayoutListenerAdapter() {
			@Override
			public void onOpened() {
				super.onOpened();

				// Other players' descriptions stay read-only even when expanded.
				if (isOwnProfile) {
					UIUtils.makeTextEditable(descriptionEt, true);
				}

				descriptionToggleArrow.animate()
						.setDuration(DURATION_ARROW_ROTATION)
						.setInterpolator(new AnticipateOvershootInterpolator())
						.rotation(180f);
			}

			@Override
			public void onClosed() {
				super.onClosed();

				if (isOwnProfile) {
					UIUtils.makeTextEditable(descriptionEt, false);
					// Moving the cursor to the start keeps the collapsed container showing the
					// beginning of the text.
					descriptionEt.setSelection(0);
				}

				descriptionToggleArrow.animate()
						.setDuration(DURATION_ARROW_ROTATION)
						.setInterpolator(new AnticipateOvershootInterpolator())
						.rotation(0f);
			}
		});

		// Add click listener for the toggler
		descriptionToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				descriptionExpandableContainer.toggle();
			}
		});

		// Add text watcher for the editText
		descriptionEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Nothing happens while the model has no description entity. Example: stored "Hi",
				// typed "Hi!", so the button becomes visible and fades in; deleting back to "Hi"
				// fades it out and sets it GONE when the animation ends.
				// updateAvatarAndDescription's setText also fires this watcher, and since that
				// text equals the stored one, it takes the fade-out branch.
				if (model.getDescription() != null) {
					String currentText = s.toString();
					if (!currentText.equals(model.getDescription().getDescription())) {
						descriptionEdit.setVisibility(View.VISIBLE);
						// setListener(null) drops the hide-on-end listener left by an earlier
						// fade-out, because the view's animator keeps its listener between
						// animations; otherwise a finished fade-in would be followed by GONE.
						descriptionEdit.animate()
								.alpha(1f)
								.setDuration(300L)
								.setListener(null);
					} else {
						descriptionEdit.animate()
								.alpha(0f)
								.setDuration(300L)
								.setListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animation) {
										super.onAnimationEnd(animation);
										descriptionEdit.setVisibility(View.GONE);
									}
								});
					}
				}
			}
		});

		// Make the editText to scroll
		descriptionEt.setScroller(new Scroller(getActivity()));
		// The scroller and scrollbar are always set, but the scrolling movement method is only
		// applied when VersionUtil.hasKitKat() is true.
		descriptionEt.setVerticalScrollBarEnabled(true);
		if (VersionUtil.hasKitKat()) {
			descriptionEt.setMovementMethod(ScrollingMovementMethod.getInstance());
		}

		// OnClick for the edit button
		descriptionEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the current text to the controller with this view's arguments, then
				// collapses the panel, which on the own profile makes the text read-only again
				// through onClosed.
				String text = descriptionEt.getText().toString();
				controller.updateDescription(text, params);
				descriptionExpandableContainer.collapse();
			}
		});
	}

	@Override
	protected void updateUI() {
		if (model.getAllianceId() > 0) {
			UIUtils.initClickableText(getActivity(), alliance, vListener, false);
		} else {
			UIUtils.clearClickableText(alliance);
		}
		// Every numeric counter passes through NumberUtils.formatNumberWithSpaces; rank and
		// pillaged population are set as returned by the model.
		updateStatus();
		server.setText(model.getRealm());
		updateAllianceName();

		netPoints.setText(NumberUtils.formatNumberWithSpaces(model.getPoints()));
		ranking.setText(NumberUtils.formatNumberWithSpaces(model.getRanking()));
		honer.setText(NumberUtils.formatNumberWithSpaces(model.getHonor()));
		militaryPoints.setText(NumberUtils.formatNumberWithSpaces(model.getMilitaryPoints()));
		rankString.setText(model.getMilitaryRank());
		defVictories.setText(NumberUtils.formatNumberWithSpaces(model.getDefensiveVictories()));
		defDefeats.setText(NumberUtils.formatNumberWithSpaces(model.getDefensiveDefeats()));
		offVictories.setText(NumberUtils.formatNumberWithSpaces(model.getOffensiveVictories()));
		offDefeats.setText(NumberUtils.formatNumberWithSpaces(model.getOffensiveDefeats()));
		soldiersKilled.setText(NumberUtils.formatNumberWithSpaces(model.getSoldiersKilled()));
		soldiersLost.setText(NumberUtils.formatNumberWithSpaces(model.getSoldiersLost()));
		pillages.setText(model.getPillagedPopulation());
		updateMedals();

		showInfoForPlayerPosition();
		nameTv.setText(model.getUserName());
		// This sets the description text and so triggers the text watcher; the footer is built
		// last because it reads the same description entity.
		updateAvatarAndDescription(model.getDescription());

		updateLevelProgress(model.getLevelInfo());
		updateFooter();
	}

	/**
	 * The dialog bundle carries whether the avatar and the description may still be reported,
	 * taken from the model's description entity.
	 */
	private void createReportDialog() {
		Bundle bundle = ReportAbuseDialog.createReportAbuseDialog(model.getDescription().isCanReportAvatar(), model.getDescription()
				.isCanReportDescription());

		// The report dialog takes "userId" from the fragment arguments, or from the model when
		// there are none. Dialog button 1 and button 2 are passed to the controller as report
		// kinds 1 and 2.
		final int userId = params != null ? params.getInt("userId") : model.getUserId();

		Class<?> c = ReportAbuseDialog.class;
		BaseDialog createDialog = DialogFactory.createDialog(c, bundle, new BaseDialog.DialogListener() {

			@Override
			public void onClick(BaseDialog dialog, Bundle params, int dialogButtonId) {
				switch (dialogButtonId) {
					case ReportAbuseDialog.REPORT_AVATAR:
						// ProfileMainTabView.this.params is written out because the callback's own
						// params argument shadows the field.
						controller.report(userId, 1, ProfileMainTabView.this.params);
						dialog.dismiss();
						break;
					case ReportAbuseDialog.REPORT_DESCRIPTION:
						controller.report(userId, 2, ProfileMainTabView.this.params);
						dialog.dismiss();
						break;
				}
			}
		});
		createDialog.registerOnCloseListener(new OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				// Runs however the dialog is closed, so the root is re-enabled whichever button
				// was used.
				ProfileMainTabView.this.enableRoot();
			}
		});
		createDialog.show(getFragmentManager(), "report_dialog");

	}

	/**
	 * Opens the alliance by the model's alliance id; vListener only reaches this when
	 * updateAvatar... updateUI made the alliance text clickable, which needs an id above zero.
	 */
	private void allianceButton() {
		int allianceId = model.getAllianceId();
		controller.openOtherAlliance(allianceId);
	}

	private void openPalace() {
		// When arguments exist but hold no "userId", Bundle.getInt yields 0 rather than the
		// model's id.
		int userId = params != null ? params.getInt("userId") : model.getUserId();
		// This marks the arguments so the family tree screen knows it was opened from a profile.
		// When arguments exist, it changes the shared params bundle itself.
		Bundle args = params != null ? params : new Bundle();
		args.putString("fromProfile", "yes");

		controller.openOtherFamilyTree(userId, args);
	}

	private void showOnMap() {
		int x = model.getPosX();
		int y = model.getPosY();
		controller.openGlobalMapOnPosition(x, y);
	}

	/**
	 * On another player's profile, builds the footer in order: palace if the player has one, write
	 * message, show on map, invite if allowed, then a report or reported button. The buttons go
	 * into a TwoColumnsLayout set as the footer. Example: no palace, no invite, default avatar and
	 * empty description give just the message and map buttons. On the own profile the footer is
	 * hidden.
	 */
	private void updateFooter() {
		if (!isOwnProfile) {
			List<Button> buttonsList = new ArrayList<Button>();

			if (model.getHasPalace()) {
				IOButton palace = new IOButton(getActivity());
				palace.setText(R.string.profile_other_player_palace);
				palace.setId(PALACE);
				palace.setOnClickListener(vListener);
				buttonsList.add(palace);
			}

			IOButton writeMessage = new IOButton(getActivity());
			writeMessage.setText(R.string.profile_other_player_write_message);
			writeMessage.setId(WRITE_MESSAGE);
			writeMessage.setOnClickListener(vListener);
			buttonsList.add(writeMessage);

			IOButton showOnMap = new IOButton(getActivity());
			showOnMap.setText(R.string.profile_other_player_show_on_map);
			showOnMap.setId(SHOW_ON_MAP);
			showOnMap.setOnClickListener(vListener);
			buttonsList.add(showOnMap);

			if (model.getCanInvite()) {
				IOButton invite = new IOButton(getActivity());
				invite.setText(R.string.invite);
				invite.setId(BUTTON_INVITE);
				invite.setOnClickListener(vListener);
				buttonsList.add(invite);
			}

			boolean canReportAvatar = model.getDescription().isCanReportAvatar();
			// An avatar counts as present when its URL does not contain DEFAULT_AVATAR.
			boolean hasAvatar = model.getDescription().getImageUrl().contains(DEFAULT_AVATAR) != true;

			boolean canReportDescription = model.getDescription().isCanReportDescription();
			// A description counts as present when it is non-null and not exactly empty; unlike
			// updateAvatarAndDescription, it is not trimmed, so "  " counts here.
			boolean hasDescription = model.getDescription().getDescription() != null && model.getDescription().getDescription().equals("") != true;

			// The active report button appears when at least one present item is still reportable.
			// Otherwise, when something is present, a disabled "reported" button without id or
			// listener takes its place. Example: custom avatar with canReportAvatar false and no
			// description gives the disabled button; neither present gives no button.
			if (hasAvatar || hasDescription) {
				if ((hasAvatar && canReportAvatar) || (hasDescription && canReportDescription)) {
					IOButton report = new IOButton(getActivity());
					report.setText(R.string.profile_desctioption_report);
					report.setId(BUTTON_REPORT);
					report.setOnClickListener(vListener);
					buttonsList.add(report);
				} else if ((hasAvatar && !canReportAvatar) || (hasDescription && !canReportDescription)) {
					IOButton reported = new IOButton(getActivity());
					reported.setText(R.string.profile_desctioption_reported);
					reported.setEnabled(false);
					buttonsList.add(reported);
				}
			}

			TwoColumnsLayout buttonContainer = new TwoColumnsLayout(getActivity());
			buttonContainer.setViews(buttonsList);
			setFooterView(buttonContainer);

			showFooter();
		} else {
			hideFooter();
		}
	}

	/**
	 * A null entity leaves the avatar and description views unchanged. Otherwise the ban badge
	 * follows getIsAvatarBanned and the avatar loads from the entity's URL.
	 */
	private void updateAvatarAndDescription(MyProfileDescriptionEntity description) {
		if (description != null) {
			if (description.getIsAvatarBanned()) {
				avatarBan.setVisibility(View.VISIBLE);
			} else {
				avatarBan.setVisibility(View.GONE);
			}
			avatar.load(description.getImageUrl(), getActivity(), true);
			// Another player's blank or whitespace-only description hides the whole panel. The own
			// profile always shows it, even when empty, so a description can be written. The
			// placeholder is made INVISIBLE rather than GONE, so it still takes up space.
			if (!isOwnProfile && (description.getDescription() == null || description.getDescription().trim().equals(""))) {
				descriptionExpandableContainer.setVisibility(View.GONE);
				descriptionToggle.setVisibility(View.GONE);
				descriptionPlaceholder.setVisibility(View.GONE);
			} else {
				descriptionExpandableContainer.setVisibility(View.VISIBLE);
				descriptionToggle.setVisibility(View.VISIBLE);
				descriptionPlaceholder.setVisibility(View.INVISIBLE);
				descriptionEt.setText(description.getDescription());
			}

		}
	}

	private void updateLevelProgress(LevelInfo levelInfo) {

		// A null level info leaves the progress bar as it was.
		if (levelInfo != null) {
			levelProgress.setLevel(levelInfo.getLevel());
			levelProgress.setProgressXp(levelInfo.getExperience(), levelInfo.getExperienceToNextLevel());

		}
	}

	private void showInfoForPlayerPosition() {
		int betterThanNum = model.getBetterThan();
		// All three must hold: the model marks the profile as the player's own, points are at
		// least 1000, and the count is nonzero. Example: 1500 points and 12345 yield the string
		// resource formatted with the user name and the formatted count. This method only ever
		// makes the views visible; when the condition fails it leaves them as they are.
		if (model.getIsOwnProfile() && model.getPoints() >= MINIMUM_NET_POINTS && betterThanNum != 0) {

			String betterThanStr = getRealString(R.string.my_profile_better_thane);
			String numOfPlayers = NumberUtils.formatNumberWithSpaces(betterThanNum);
			String infoMsg = String.format(betterThanStr, model.getUserName(), numOfPlayers);

			betterThan.setText(infoMsg);
			betterThan.setVisibility(View.VISIBLE);
			delimiter.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds the grid items: the battles-of-the-day wrapper first when there are any battles, then
	 * every medal, then empty MedalsItem entries up to a multiple of four. Example: wrapper plus 5
	 * medals is 6 items, remainder 2, so 2 blanks are added for 8.
	 */
	private void updateMedals() {
		List<MedalModel> medalsList = new LinkedList<MedalModel>();
		BattlesOfTheDayItem[] battleOfTheDay = model.getBattlesOfTheDay();
		MedalModel[] medals = model.getMedals();

		if (battleOfTheDay != null && battleOfTheDay.length > 0) {
			BattleOfTheDayWrapper battleOfTheDayWrapper = new BattleOfTheDayWrapper();
			battleOfTheDayWrapper.battlesOfTheDay = battleOfTheDay;
			// Index 0 keeps the wrapper first; the adapter tells it apart from medals by type, not
			// by position.
			medalsList.add(0, battleOfTheDayWrapper);
		}
		if (medals != null) {
			for (MedalModel medal : medals) {
				medalsList.add(medal);
			}
		}

		int medalsSizeRemainder = medalsList.size() % 4;

		// Pad the list with empty medals to a multiple of four
		if (medalsSizeRemainder != 0) {
			for (int i = 0; i < 4 - medalsSizeRemainder; i++) {
				// Padding entries are MedalsItem, so the adapter renders them as common medals
				// using the type and description of a freshly created MedalsItem.
				medalsList.add(new MedalsItem());
			}
		}
		MedalModel[] allMedals = new MedalModel[medalsList.size()];
		medalsHolder.setAdapter(new MedalsAdapter(getActivity(), medalsList.toArray(allMedals)));
	}

	/**
	 * Opens a medal dialog with the icon, the text and the profile's user name; it has no button
	 * listener, and closing it re-enables the root.
	 */
	private void crateMedalDialog(int medalIcon, String medalInfo) {

		Bundle bundle = MedalDialog.createMedalDialog(medalIcon, medalInfo, model.getUserName());

		Class<?> c = MedalDialog.class;
		BaseDialog createDialog = DialogFactory.createDialog(c, bundle, null);
		createDialog.registerOnCloseListener(new OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				ProfileMainTabView.this.enableRoot();
			}
		});
		createDialog.show(getFragmentManager(), "medal_dialog");
	}

	/**
	 * Same pattern as the medal dialog, passing the whole battles array and the user name.
	 */
	private void crateBattelsOfTheDayDialog(BattlesOfTheDayItem[] items) {

		Bundle bundle = BattlesOfTheDayDialog.createBattlesOfTheDayDialog(items, model.getUserName());

		Class<?> c = BattlesOfTheDayDialog.class;
		BaseDialog createDialog = DialogFactory.createDialog(c, bundle, null);
		createDialog.registerOnCloseListener(new OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				ProfileMainTabView.this.enableRoot();
			}
		});
		createDialog.show(getFragmentManager(), "battels_of_the_day_dialog");
	}

	private void updateAllianceName() {
		String allianceName = model.getAllianceName();

		// A null or empty alliance name shows the "none" string instead.
		if ((allianceName != null) && (!allianceName.equals(""))) {

			alliance.setText(allianceName);
		} else {
			alliance.setText(getRealString(R.string.profile_military_none));
		}
	}

	/**
	 * Status 0 hides the status line. Codes outside 1 to 9 get no text from getStatusText, so the
	 * view is left as it was. Otherwise the text is shown with the status icon at the start side,
	 * which is on the right in right-to-left locales.
	 */
	private void updateStatus() {
		int status = model.getStatus();

		if (status == 0) {
			statusText.setVisibility(View.GONE);
		} else {
			int statusIcon = IconUtils.getProfileStatusIcon(status);
			String text = getStatusText(status);
			if (text != null) {
				statusText.setText(text);
				statusText.setVisibility(View.VISIBLE);
				// Place the icon on the right for right-to-left locales
				if (CustomLocaleUtil.isRTL()) {
					statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, statusIcon, 0);
				} else {
					statusText.setCompoundDrawablesWithIntrinsicBounds(statusIcon, 0, 0, 0);

				}

			}
		}
	}

	/**
	 * Maps status codes 1 to 9 to their string resources and returns null for any other code.
	 */
	private String getStatusText(int status) {
		String statusText = null;

		switch (status) {
			case 1:
				statusText = getRealString(R.string.profile_military_block);
				break;
			case 2:
				statusText = getRealString(R.string.profile_military_vacantion_mod);
				break;
			case 3:
				statusText = getRealString(R.string.profile_military_silence);
				break;
			case 4:
				statusText = getRealString(R.string.profile_military_ban);
				break;
			case 5:
				statusText = getRealString(R.string.profile_military_capitulated);
				break;
			case 6:
				statusText = getRealString(R.string.profile_military_holiday_protection);
				break;
			case 7:
				statusText = getRealString(R.string.profile_military_abandoned_empire);
				break;
			case 8:
				statusText = getRealString(R.string.profile_military_beginners_protection);
				break;
			case 9:
				statusText = getRealString(R.string.profile_military_welcome_back_protection);
				break;
		}
		return statusText;
	}

	/**
	 * Grid adapter with two view types that share one item layout. Items that are MedalsItem are
	 * common medals, and anything else, here the battles wrapper, gets the battles type.
	 * updateView casts each item according to that type.
	 */
	private class MedalsAdapter extends OptimisedItemAdapter<MedalModel> {

		private static final int VIEW_TYPE_BATTLES_OF_THE_DAY = 0;
		private static final int VIEW_TYPE_COMMON_MEDAL = 1;

		public MedalsAdapter(Context ctx, MedalModel[] items) {
			super(ctx, items);
		}

		@Override
		protected int getItemViewLayoutId(int itemViewType) {
			return R.layout.component_player_profile_medal;
		}

		@Override
		protected void updateView(View itemView, final MedalModel item, int itemViewType, int position, ViewGroup parent) {
			TextView tvBadge = (TextView) getChild(itemView, R.id.battles_of_the_day_count);
			ImageView ivMedal = (ImageView) getChild(itemView, R.id.player_medal_iv);

			if (itemViewType == VIEW_TYPE_COMMON_MEDAL) {
				tvBadge.setVisibility(View.GONE);
				prepareMedal(ivMedal, (MedalsItem) item);
			} else {
				tvBadge.setVisibility(View.VISIBLE);
				prepareBattlesOfTheDay(ivMedal, tvBadge, (BattleOfTheDayWrapper) item);
			}
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// mItems holds the array passed to the constructor, already padded by updateMedals.
			return mItems[position] instanceof MedalsItem ? VIEW_TYPE_COMMON_MEDAL : VIEW_TYPE_BATTLES_OF_THE_DAY;
		}

		/**
		 * A null or empty array returns early and leaves the recycled view untouched.
		 */
		private void prepareBattlesOfTheDay(ImageView imageView, TextView textView, final BattleOfTheDayWrapper battleOfTheDayWrapper) {
			if (battleOfTheDayWrapper.battlesOfTheDay == null || battleOfTheDayWrapper.battlesOfTheDay.length == 0) {
				return;
			}

			int count = battleOfTheDayWrapper.battlesOfTheDay.length;

			// With a single battle the count badge is hidden again, although updateView just made
			// it visible. Example: 3 battles show the badge "3", and the icon is chosen from the
			// same count.
			if (count <= 1) {
				textView.setVisibility(View.GONE);
			} else {
				textView.setText(String.valueOf(count));
				textView.setVisibility(View.VISIBLE);
			}

			final int medalImage = IconUtils.getMedalOfTheDayImgSmall(count);
			imageView.setImageResource(medalImage);

			imageView.setClickable(true);
			imageView.setOnClickListener(new AbstractOnClickListener() {
				@Override
				protected void onClickInternal(View v) {
					crateBattelsOfTheDayDialog(battleOfTheDayWrapper.battlesOfTheDay);
				}
			});
		}

		/**
		 * The medal icon comes from its type. The image becomes clickable and opens the medal
		 * dialog only when the medal has a description.
		 */
		private void prepareMedal(ImageView imageView, MedalsItem item) {
			int medalType = item.getMedalType();
			final int medalIcon = IconUtils.getMedalImgSmall(medalType);
			imageView.setImageResource(medalIcon);
			String medalInfo = item.getDescription();
			if (medalInfo != null) {
				imageView.setClickable(true);
				final String medalInfo1 = medalInfo;

				imageView.setOnClickListener(new AbstractOnClickListener() {
					@Override
					protected void onClickInternal(View v) {
						crateMedalDialog(medalIcon, medalInfo1);
					}
				});
			}
		}
	}

	/**
	 * Lets the battles-of-the-day array sit in the same MedalModel array as ordinary medals, so
	 * the grid can hold both kinds of item.
	 */
	private class BattleOfTheDayWrapper implements MedalModel {

		private BattlesOfTheDayItem[] battlesOfTheDay;
	}

}
