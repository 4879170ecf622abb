/*
 * Shows the profile tab of one great person, either a general or a governor, and routes the user's
 * actions on it to the controller. A subclass picks the role through generalOrGovernor(), and
 * nearly every branch here depends on it. initUI binds the views once; each later updateUI reads
 * the person's flags from the params provider and redraws four parts: level and experience,
 * skills, the training or level-up block, and skill reset. Clicks go through one listener keyed by
 * Integer view tags. Training progress is shown by a BroadcastTimer countdown and a Handler
 * runnable that shares totalTime and timeLeft, and finishing timers or shop returns trigger a
 * reload of the person.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GeneralGovernorTabController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.IPersonSkills;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.view.inventory.UseImperialItemsDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Concrete subclasses supply only generalOrGovernor(); all layout, refresh and click handling live
 * here, and the class also serves as timer, imperial item dialog and map update listener.
 */
public abstract class AbstractGovernorGeneralTabView extends
		TabView<GeneralGovernorTabEntity, GeneralGovernorTabController> implements
		BroadcastTimer.OnBroadcastSubscriberFinished, UseImperialItemsDialog.OnImperialItemUsedListener,
		GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Reloaded from the params bundle on every updateUI, so it is 0 until the first refresh; every
	 * controller call for this person passes it.
	 */
	protected int personId;
	/**
	 * Tag values read by the shared click listener; each clickable view carries exactly one of
	 * these as an Integer tag.
	 */
	private static final int RESET_SKILLS_BUTTON = 3;
	/**
	 * Subclasses return 2 for a general and 1 for a governor. Any other value makes the click and
	 * reload branches do nothing, while display code treats it as a governor because
	 * isThisGeneralTab() only tests for 2.
	 */
	protected abstract int generalOrGovernor();
	/**
	 * Wraps the same list object held in the list field, so edits to list followed by
	 * notifyDataSetChanged are what the skills section displays.
	 */
	private ArrayAdapter<Serializable> skillsAdapter;
	private TextView generalGovernorCurrentLevelTextView;
	private TextView trainingTimeTextView;
	private TextView instantTrainingCostTextView;
	private TextView experiencePointsTextView;
	private TextView levelUpAtTextView;
	private TextView costGoldTextView;
	private TextView costStoneTextView;
	private TextView costIronTextView;
	private TextView costWoodTextView;
	private TextView trainTimeTextView;
	private TextView generalGovernorAssignement;
	private TextView resetSkillsCostTextView;
	private TextView progressPercentTextView;
	private TextView deadGeneralGovernorWithNoSkills;
	private SeekBar generalGovernorLevelSeekBar;
	private SeekBar progressSeekBar;
	private RelativeLayout thirdGraphTraining;
	private RelativeLayout thirdGraphLevelUp;
	private LinearLayout resetSkillsLayout;
	private LinearLayout skillsLinearLayout;
	private Button generalsGovernorsButton;
	private Button instantTrainingButton;
	private Button boostXpButton;
	private Button resetSkillsButton;
	private View resourcesLayout;
	private URLImageView boostXpImage;
	/**
	 * Rebuilt from the model in updateSecondGraph on every refresh; holds an optional level-up
	 * placeholder first, then the tab's skill items.
	 */
	private List<Serializable> list;
	private int pendingSkillCount;
	private boolean isOwnPerson;
	private boolean isAlive;
	/**
	 * Created in initUI with this view as finish listener; the training countdown is registered
	 * under subscriber key 1.
	 */
	private BroadcastTimer timer;
	private TextView trainButton;
	private static final int GENERALS_GOVERNORS_BUTTON = 1;
	private static final int INSTANT_TRAINING_BUTTON = 2;
	private static final int TRAIN_BUTTON = 4;
	/**
	 * BUILD_BUTTON replaces TRAIN_BUTTON as the train button's tag when no training slot is
	 * available, so one view serves both actions.
	 */
	private static final int BUILD_BUTTON = 5;
	/**
	 * Passed to controller.openTownHall from the build action: 11 on a general tab, 12 on a
	 * governor tab.
	 */
	private static final int POSITION_OF_HEADQUATERS = 11;
	private static final int POSITION_OF_GUBERNATORIAL_HEADQUATERS = 12;
	/**
	 * Total and remaining training time in seconds; set in updateThirdGraphTraining and read by
	 * the progress runnable, which decrements timeLeft once per tick.
	 */
	private int totalTime;
	private static final String NUMBER_STRING = "%d";
	private int timeLeft;
	/**
	 * Single handler for the progress runnable, so removeCallbacksAndMessages(null) clears every
	 * pending tick at once.
	 */
	private final Handler progressHandler = new Handler();
	private IParamsProvider paramsProvider;
	/**
	 * Set when leaving for the shop, consumed in onResume to reload the person, and cleared by any
	 * updateUI so a refresh that already happened is not repeated.
	 */
	private boolean shouldUpdateOnResume;
	private ITabHostViewProvider thvProvider;
	/**
	 * Read from params and forwarded to the level-up screen when the level-up row is touched.
	 */
	private boolean isEmperor;
	/**
	 * Image name given to the level-up placeholder row; also stored as that row's image tag.
	 */
	public static final String LEVEL_UP_IMG = "level_up";

	/**
	 * Swiping is turned off for this tab.
	 */
	@Override
	public boolean isSwipable() {
		return false;
	}

	/**
	 * Dispatches on the Integer tag of the clicked view. The train button receives its tag only in
	 * updateThirdGraphLevelUp, which runs just for an own, living person whose block is the only
	 * one showing it.
	 */
	private View.OnClickListener listener = new AbstractOnClickListener() {
		@Override
		protected void onClickInternal(View v) {
			int tag = (int) v.getTag();
			switch (tag) {
			case GENERALS_GOVERNORS_BUTTON:
				openGeneralsOrGovernos();
				break;
			case INSTANT_TRAINING_BUTTON:
				doInstantTraining();
				break;
			case RESET_SKILLS_BUTTON:
				openConfirmationDialog();
				break;
			case TRAIN_BUTTON:
				doTrain();
				break;
			case BUILD_BUTTON:
				openBuild();
				break;
			default:
				break;
			}
		}

		// The same button opens a different town hall position depending on the role; a role value
		// other than 1 or 2 does nothing.
		private void openBuild() {
			if (generalOrGovernor() == 2) {
				controller
						.openTownHall(POSITION_OF_HEADQUATERS);
			} else if (generalOrGovernor() == 1) {
				controller
						.openTownHall(POSITION_OF_GUBERNATORIAL_HEADQUATERS);
			}
		}

		// The positive button runs resetSkills, which still checks diamonds; negative dismisses.
		// Any close of the dialog calls enableRoot so the tab's root is enabled again.
		private void openConfirmationDialog() {
			BaseDialog dialog = DialogFactory
					.createConfirmationDialog(
							R.string.general_governor_reset_skills_confirmation,
							new BaseDialog.DialogListener() {
								@Override
								public void onClick(BaseDialog dialog, Bundle param, int viewId) {
									switch (viewId) {
									case DialogScreen.BUTTON_POSITIVE:
										resetSkills();
										break;
									case DialogScreen.BUTTON_NEGATIVE:
										dialog.dismiss();
										break;
									default:
										break;
									}
								}
							});
			dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
				@Override
				public void onClose(DialogInterface dialog) {
					enableRoot();
				}
			});
			dialog.show(getFragmentManager(), AbstractGovernorGeneralTabView.class.getSimpleName());
		}
	};

	/**
	 * General tabs load the generals in defense, governor tabs load the governors.
	 */
	private void openGeneralsOrGovernos() {
		if (generalOrGovernor() == 2) {
			controller.loadGeneralsInDefense();
		} else if (generalOrGovernor() == 1) {
			controller.loadGovernors();
		}
	}

	/**
	 * Only reachable while a training is running, since the instant training button sits in the
	 * block that is shown only when current training data exists. Example: 40 diamonds against a
	 * cost of 50 shows the not-enough dialog with both numbers; 50 against 50 sends the request.
	 */
	private void doInstantTraining() {
		int availableDiamonds = model.getAvailableDiamonds();
		int instantTrainingCost = model.getCurrentTrainingData()
				.getDiamondCost();
		if (availableDiamonds < instantTrainingCost) {
			showNotEnoughDiamondsDialog(availableDiamonds,
					instantTrainingCost);
		} else {
			if (generalOrGovernor() == 2) {
				controller.doInstantTrainingGeneral(personId);
			} else if (generalOrGovernor() == 1) {
				controller.doInstantTrainingGovernor(personId);
			}
		}
	}

	/**
	 * Same diamond test as instant training, against the model's reset cost; an equal amount is
	 * enough to proceed.
	 */
	private void resetSkills() {
		int availableDiamonds = model.getAvailableDiamonds();
		int resetDiamondCost = model.getResetDiamondCost();
		if (availableDiamonds < resetDiamondCost) {
			showNotEnoughDiamondsDialog(availableDiamonds,
					resetDiamondCost);
		} else {
			if (generalOrGovernor() == 2) {
				controller.resetSkillsGeneral(personId);
			} else if (generalOrGovernor() == 1) {
				controller.resetSkillsGovernor(personId);
			}
		}
	}

	/**
	 * No resource check is done here; the level-up block only colors unaffordable costs red.
	 */
	private void doTrain() {
		if (generalOrGovernor() == 2) {
			controller.doTrainGeneral(personId);
		} else if (generalOrGovernor() == 1) {
			controller.doTrainGovernor(personId);
		}
	}

	/**
	 * Must run before the first updateUI, which touches every field bound here and the timer.
	 */
	@Override
	public void initUI(View view) {
		super.initUI(view);
		timer = new BroadcastTimer(this);
		controller.setUpdateReceivedListener(this);
		initFistGraph(view);
		initSecondDivider(view);
		initThirdGraphTraining(view);
		initThirdGraphLevelUp(view);
		initFourthGraph(view);
		deadGeneralGovernorWithNoSkills = (TextView) view
				.findViewById(R.id.dead_general_governor_with_no_skills);
		boostXpButton = (Button) view
				.findViewById(R.id.general_governor_btn_boost);
		// The boost dialog is shown under the tag "dialog", which updateReceived and onFastBuy use
		// to find it again.
		boostXpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UseImperialItemsDialog dialog = UseImperialItemsDialog.newInstance(model.getImperialItems(), AbstractGovernorGeneralTabView.this);
				dialog.setShouldNotDissmissOnFastbuy(true);
				dialog.show(getChildFragmentManager(), "dialog");
			}
		});
		boostXpImage = (URLImageView) view.findViewById(R.id.item_image);
	}

	/**
	 * Reloads the person once after returning from the shop, keyed by role; other role values skip
	 * the reload.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (shouldUpdateOnResume) {
			shouldUpdateOnResume = false;
			switch (generalOrGovernor()) {
				case 1:
					controller.reloadGovernor(personId);
					break;
				case 2:
					controller.reloadGeneral(personId);
					break;
			}
		}
	}

	/**
	 * Drops pending progress ticks so the runnable stops writing to views after they are torn
	 * down.
	 */
	@Override
	public void onDestroyView() {
		progressHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * Handles only imperial item results; any other update type is ignored. The model takes the
	 * error, messages, items and diamonds before the open dialog is refreshed, or dismissed when
	 * the result carries an error, and then the whole tab redraws.
	 */
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		if (update instanceof ImperialItemsBaseEntity) {
			ImperialItemsBaseEntity imperialItemsBaseEntity = (ImperialItemsBaseEntity) update;
			model.setError(imperialItemsBaseEntity.getError());
			model.setMessages(imperialItemsBaseEntity.getMessages());
			model.setImperialItems(imperialItemsBaseEntity.getImperialItems());
			model.setAvailableDiamonds(imperialItemsBaseEntity.getAvailableDiamonds());
			Fragment dialogFragment = getChildFragmentManager().findFragmentByTag("dialog");
			if (dialogFragment != null) {
				UseImperialItemsDialog dialog = (UseImperialItemsDialog) dialogFragment;
				if (!model.hasError()) {
					dialog.updateList(imperialItemsBaseEntity.getImperialItems());
				} else {
					dialog.dismissAllowingStateLoss();
				}
			}
			showMessagesAndErros();
			updateUI();
		}
	}

	@Override
	public void onShop() {
		shouldUpdateOnResume = true;
		controller.openShop();
	}

	/**
	 * With enough diamonds, the type of each item now in the model is collected and passed along
	 * with the purchased type and quantity. Otherwise the open item dialog is closed before the
	 * not-enough-diamonds dialog appears.
	 */
	@Override
	public void onFastBuy(ImperialItem imperialItem) {
		if (model.getAvailableDiamonds() >= imperialItem.getDiamondsCost()) {
			ArrayList<Integer> allItemTypes = new ArrayList<>();
			for (ImperialItem item : model.getImperialItems()) {
				allItemTypes.add(item.getType());
			}
			controller.fastBuy(imperialItem.getType(), imperialItem.getItemQuantity(), allItemTypes);
		} else {
			Fragment dialogFragment = getChildFragmentManager().findFragmentByTag("dialog");
			if (dialogFragment != null) {
				UseImperialItemsDialog dialog = (UseImperialItemsDialog) dialogFragment;
				dialog.dismissAllowingStateLoss();
			}
			showNotEnoughDiamondsDialog(model.getAvailableDiamonds(), imperialItem.getDiamondsCost());
		}
	}

	@Override
	public void onImperialItemUsed(ImperialItem item) {
		controller.useItem(item, new GeneralGovernorTabController.OldParams(personId));
	}

	/**
	 * Binds the skill reset row; its visibility is decided later in updateFourthGraphReset.
	 */
	private void initFourthGraph(View view) {
		resetSkillsLayout = (LinearLayout) view
				.findViewById(R.id.general_governor_reset_skills_layout);
		resetSkillsCostTextView = (TextView) view
				.findViewById(R.id.general_governor_reset_skills_cost);
		resetSkillsButton = (Button) view
				.findViewById(R.id.general_governor_reset_skills_button);
		resetSkillsButton.setTag(RESET_SKILLS_BUTTON);
		resetSkillsButton.setOnClickListener(listener);
	}

	private void initThirdGraphLevelUp(View view) {
		thirdGraphLevelUp = (RelativeLayout) view
				.findViewById(R.id.general_governor_third_graph_level_up);
		levelUpAtTextView = (TextView) view
				.findViewById(R.id.general_governor_level_up_at);
		costGoldTextView = (TextView) view.findViewById(R.id.th_gold);
		costStoneTextView = (TextView) view.findViewById(R.id.th_stone);
		costIronTextView = (TextView) view.findViewById(R.id.th_iron);
		costWoodTextView = (TextView) view.findViewById(R.id.th_wood);
		trainTimeTextView = (TextView) view
				.findViewById(R.id.general_governor_train_time);
		// The train button has no tag yet; updateThirdGraphLevelUp sets it to train or build.
		trainButton = (TextView) view
				.findViewById(R.id.general_governor_train_button);
		trainButton.setOnClickListener(listener);
		resourcesLayout = view.findViewById(R.id.general_governor_resources);
	}

	private void initThirdGraphTraining(View view) {
		thirdGraphTraining = (RelativeLayout) view
				.findViewById(R.id.general_governor_third_graph_training);
		trainingTimeTextView = (TextView) view
				.findViewById(R.id.general_governor_training_time);
		progressSeekBar = (SeekBar) view
				.findViewById(R.id.general_governor_training_seek_bar);
		// The training bar only displays progress, so user dragging is blocked.
		progressSeekBar.setEnabled(false);
		progressPercentTextView = (TextView) view
				.findViewById(R.id.general_governor_training_percent_text_view);
		instantTrainingCostTextView = (TextView) view
				.findViewById(R.id.general_governor_instant_trainging_cost);
		instantTrainingButton = (Button) view
				.findViewById(R.id.general_governor_instant_training_button);
		instantTrainingButton.setTag(INSTANT_TRAINING_BUTTON);
		instantTrainingButton.setOnClickListener(listener);
	}

	/**
	 * Skills go into a plain LinearLayout rather than a list view. The observer removes all rows
	 * and inflates one per adapter item on every notifyDataSetChanged, passing no convertView, so
	 * each refresh builds fresh row views.
	 */
	private void initSecondDivider(final View view) {
		skillsLinearLayout = (LinearLayout) view
				.findViewById(R.id.general_governor_second_graph);
		list = new ArrayList<>();
		skillsAdapter = new SkillsAdaper(list);
		DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				int count = skillsAdapter.getCount();
				skillsLinearLayout.removeAllViews();
				for (int i = 0; i < count; i++) {
					View skillView = skillsAdapter.getView(i, null, null);
					skillsLinearLayout.addView(skillView);
				}
			}
		};
		skillsAdapter.registerDataSetObserver(observer);
	}

	private void initFistGraph(View view) {
		generalGovernorLevelSeekBar = (SeekBar) view
				.findViewById(R.id.general_governor_current_level_sb);
		// The level bar only displays experience, so user dragging is blocked.
		generalGovernorLevelSeekBar.setEnabled(false);
		generalGovernorCurrentLevelTextView = (TextView) view
				.findViewById(R.id.general_governor_current_level_tv);
		generalsGovernorsButton = (Button) view
				.findViewById(R.id.generals_governors_button);
		generalsGovernorsButton.setTag(GENERALS_GOVERNORS_BUTTON);
		generalsGovernorsButton.setOnClickListener(listener);
		experiencePointsTextView = (TextView) view
				.findViewById(R.id.general_governor_experience_points);
		generalGovernorAssignement = (TextView) view
				.findViewById(R.id.general_governor_assignment);

	}

	/**
	 * Order matters: initParms must run before the steps that read personId, isOwnPerson and
	 * isAlive, and updateSecondGraph must fill list before the empty-list checks below. Training,
	 * level-up and reset are shown only for an own, living person; another player's person with no
	 * skills gets a notice, with the layout's own text when dead and the no-skills text when
	 * alive.
	 */
	@Override
	protected void updateUI() {
		shouldUpdateOnResume = false;
		updateXpBoost();
		enableRoot();
		initParms();
		updateTabFlags();
		updateFirstGraph();
		updateSecondGraph();
		checkIsOwnPersonAndIsAlive();
		if (isOwnPerson && isAlive) {
			updateThirdGraphLevelUp();
			updateThirdGraphTraining();
			updateFourthGraphReset();
		} else if (!isAlive && list.isEmpty() && !isOwnPerson) {
			deadGeneralGovernorWithNoSkills.setVisibility(View.VISIBLE);
		} else if (isAlive && list.isEmpty() && !isOwnPerson) {
			deadGeneralGovernorWithNoSkills.setVisibility(View.VISIBLE);
			deadGeneralGovernorWithNoSkills
					.setText(getRealString(R.string.great_person_with_no_skills));
		} 
	}


	/**
	 * The boost button and image appear only when the model has at least one imperial item; the
	 * first item's image is loaded at the dp40 dimension for both width and height.
	 */
	private void updateXpBoost() {
		boolean hasBoost = model.getImperialItems() != null && model.getImperialItems().length > 0;
		int visibility = hasBoost ? View.VISIBLE : View.GONE;
		boostXpButton.setVisibility(visibility);
		boostXpImage.setVisibility(visibility);
		if (hasBoost) {
			ImperialItem firstItem = model.getImperialItems()[0];
			int size = getResources().getDimensionPixelSize(R.dimen.dp40);
			boostXpImage.load(firstItem.getImage(), size, size, getContext(), true);
		}
	}

	/**
	 * Reads the person's id and flags from the provider on each refresh, so setParamsProvider must
	 * have been called before updateUI.
	 */
	private void initParms() {
		Bundle providedParams = paramsProvider.getParams();
		personId = providedParams.getInt("personId");
		isOwnPerson = providedParams.getBoolean("isOwn");
		isAlive = providedParams.getBoolean("isAlive");
		isEmperor = providedParams.getBoolean("isEmperor");
	}

	/**
	 * Recomputes the tab icon from ownership, life, pending skills and running training and pushes
	 * it back under generalTabImg or governorTabImg. The baby flag is always false here, and the
	 * last argument is true only for the governor tab.
	 */
	private void updateTabFlags() {
		Bundle addParams = new Bundle();
		boolean isBaby = false;
		boolean hasPendingSkills = model.getPendingSkillCount() > 0;
		boolean hasPendingTraining = model.getCurrentTrainingData() != null;
		boolean isOwnPerson = paramsProvider.getParams().getBoolean("isOwn");
		if (isThisGeneralTab()) {
			int generalImgId = IconUtils.getProfileTabIcon(isOwnPerson, isBaby,
					isAlive, hasPendingSkills, hasPendingTraining, false);
			addParams.putInt("generalTabImg", generalImgId);
		} else {
			int governorImgId = IconUtils.getProfileTabIcon(isOwnPerson, isBaby,
					isAlive, hasPendingSkills, hasPendingTraining, true);
			addParams.putInt("governorTabImg", governorImgId);
		}
		paramsProvider.updateParams(addParams);
	}

	/**
	 * Hides the own-person sections for someone else's or a dead person; for an own, living person
	 * the update methods set their visibility instead.
	 */
	private void checkIsOwnPersonAndIsAlive() {
		if (!isOwnPerson || !isAlive) {
			thirdGraphTraining.setVisibility(View.GONE);
			thirdGraphLevelUp.setVisibility(View.GONE);
			generalsGovernorsButton.setVisibility(View.GONE);
			resetSkillsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The reset row shows whenever the tab's skill array is non-null, even if it is empty.
	 */
	private void updateFourthGraphReset() {
		if ((isThisGeneralTab() && model.getGeneralSkills() != null)
				|| !isThisGeneralTab() && model.getGovernorSkills() != null) {
			int resetSkillsCost = model.getResetDiamondCost();
			String resetSkillsCostString = CustomLocaleUtil.formatWithLocale(NUMBER_STRING,
					resetSkillsCost);
			resetSkillsCostTextView.setText(resetSkillsCostString);
			resetSkillsLayout.setVisibility(View.VISIBLE);
		} else {
			resetSkillsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * With a free training slot it shows time and the four resource costs and makes the button
	 * train; without one it hides the costs and turns the button into a build action. Insufficient
	 * resources are only ever switched to red in this method.
	 */
	private void updateThirdGraphLevelUp() {
		GeneralGovernorTabEntity.TrainingData trainingData = model
				.getTrainingData();
		String generalOrGovernor;
		if (isThisGeneralTab()) {
			generalOrGovernor = getRealString(R.string.general_governor_general_hq);
		} else {
			generalOrGovernor = getRealString(R.string.general_governor_govornor_office);
		}

		if (model.getHasAvailableTrainingSlot()) {
			String levelUpString = getRealString(R.string.general_governor_level_up_at);
			levelUpString = CustomLocaleUtil.formatWithLocale(levelUpString, generalOrGovernor);
			levelUpAtTextView.setText(levelUpString);

			// Seconds to milliseconds as a long, e.g. 90 becomes 90000 for the timer string.
			long time = trainingData.getTime() * 1000L;
			String timeString = DateUtils.getTimerString(time, true);
			trainTimeTextView.setText(timeString);

			GeneralGovernorTabEntity.InsufficientResources insufficient = model.getInsufficientResources();

			int gold = trainingData.getGold();
			String goldString = CustomLocaleUtil.formatWithLocale(NUMBER_STRING, gold);
			goldString = NumberUtils.formatNumberWithSpaces(goldString);
			if (insufficient != null) {
				if (insufficient.getGold()) {
					costGoldTextView.setTextColor(getResources().getColor(R.color.TextColorRed));
				}
			}
			costGoldTextView.setText(goldString);

			int wood = trainingData.getWood();
			String woodString = CustomLocaleUtil.formatWithLocale(NUMBER_STRING, wood);
			woodString = NumberUtils.formatNumberWithSpaces(woodString);
			if (insufficient != null) {
				if (insufficient.getWood()) {
					costWoodTextView.setTextColor(getResources().getColor(R.color.TextColorRed));
				}
			}
			costWoodTextView.setText(woodString);

			int stone = trainingData.getStone();
			String stoneString = CustomLocaleUtil.formatWithLocale(NUMBER_STRING, stone);
			stoneString = NumberUtils.formatNumberWithSpaces(stoneString);
			if (insufficient != null) {
				if (insufficient.getStone()) {
					costStoneTextView.setTextColor(getResources().getColor(R.color.TextColorRed));
				}
			}
			costStoneTextView.setText(stoneString);

			int iron = trainingData.getIron();
			String ironString = CustomLocaleUtil.formatWithLocale(NUMBER_STRING, iron);
			ironString = NumberUtils.formatNumberWithSpaces(ironString);
			if (insufficient != null) {
				if (insufficient.getIron()) {
					costIronTextView.setTextColor(getResources().getColor(R.color.TextColorRed));
				}
			}
			costIronTextView.setText(ironString);
			trainTimeTextView.setVisibility(View.VISIBLE);
			trainButton.setTag(TRAIN_BUTTON);
			trainButton.setText(R.string.general_governor_train);
			resourcesLayout.setVisibility(View.VISIBLE);
		} else {
			resourcesLayout.setVisibility(View.GONE);
			String levelUpString = getRealString(R.string.general_governor_build_to_level_up_faster);
			levelUpString = CustomLocaleUtil.formatWithLocale(levelUpString, generalOrGovernor);
			levelUpAtTextView.setText(levelUpString);
			trainTimeTextView.setVisibility(View.INVISIBLE);
			trainButton.setTag(BUILD_BUTTON);
			trainButton.setText(R.string.general_governor_build);
		}
	}

	/**
	 * While a training runs it shows its block instead of the level-up block. The countdown
	 * subscriber with key 1 is removed before subscribing again so repeated refreshes keep one
	 * countdown, and when it ends onTimerFinished reloads the person.
	 */
	private void updateThirdGraphTraining() {
		if (model.getCurrentTrainingData() != null) {
			GeneralGovernorTabEntity.CurrentTrainingData currentTrainingData = model
					.getCurrentTrainingData();
			int instantTrainingCost = currentTrainingData.getDiamondCost();
			String instantTrainingCostString = CustomLocaleUtil.formatWithLocale(NUMBER_STRING,
					instantTrainingCost);
			instantTrainingCostString = NumberUtils.formatNumberWithSpaces(instantTrainingCostString);
			instantTrainingCostTextView.setText(instantTrainingCostString);

			timeLeft = currentTrainingData.getTimeLeft();
			// Seconds to milliseconds for the countdown, e.g. 300 becomes 300000.
			long timeLeftInMilliseconds = timeLeft * 1000;
			timer.removeSubscriber(1);
			timer.subscribe(new BroadcastTimer.BroadcastTimerSubscriber(
					timeLeftInMilliseconds, 1, trainingTimeTextView));

			totalTime = currentTrainingData.getTotalTime();
			progressSeekBar.setMax(totalTime);
			// Each updateUI call posts a new runnable. Any earlier runnable is removed first so
			// only one ticks the shared timeLeft.
			final Handler handler = progressHandler;
			handler.removeCallbacksAndMessages(null);
			// Refreshes the training progress once per second until no time is left
			Runnable run = new Runnable() {
				@Override
				public void run() {
					// Example: totalTime 200 and timeLeft 150 give 50 seconds passed, 25% and bar
					// progress 50 of 200. A totalTime of 0 gives a non-finite double, which the
					// int cast and clamping turn into 0%.
					double timePassed = totalTime - timeLeft;
					double percentDouble = (timePassed / totalTime) * 100F;
					int percent = (int) percentDouble;
					if (percent < 0) {
						percent = 0;
					}
					if (percent > 100) {
						percent = 100;
					}
					String percentString = CustomLocaleUtil.formatWithLocale(NUMBER_STRING, percent);
					percentString = percentString + "%";
					progressPercentTextView.setText(percentString);
					progressSeekBar.setProgress((int) timePassed);
					// Starting with timeLeft 2, ticks show 2 and 1 seconds left, then one last
					// tick shows 100% and leaves timeLeft at -1, which stops rescheduling.
					timeLeft--;
					if (timeLeft >= 0) {
						handler.postDelayed(this, 1000);
					}
				}
			};
			handler.post(run);
			thirdGraphLevelUp.setVisibility(View.GONE);
			thirdGraphTraining.setVisibility(View.VISIBLE);
		} else {
			thirdGraphLevelUp.setVisibility(View.VISIBLE);
			thirdGraphTraining.setVisibility(View.GONE);
		}
	}

	/**
	 * The section is visible when the tab's skill array exists or skills are pending. Example: a
	 * general tab with no skills array, 2 pending skills and an own, living person lists just the
	 * level-up row with level 2; for another player's person the same case shows the section
	 * empty.
	 */
	private void updateSecondGraph() {
		list.clear();
		pendingSkillCount = model.getPendingSkillCount();
		GeneralGovernorTabEntity.GovernorSkillsItem[] governorSkills = model
				.getGovernorSkills();
		GeneralGovernorTabEntity.GeneralSkillsItem[] generalSkills = model
				.getGeneralSkills();

		if ((isThisGeneralTab() && generalSkills != null)
				|| (pendingSkillCount > 0 && isThisGeneralTab())) {
			skillsLinearLayout.setVisibility(View.VISIBLE);
			addLevelUp();
			if (generalSkills != null) {
				Collections.addAll(list, generalSkills);
			}
		} else if ((!isThisGeneralTab() && governorSkills != null)
				|| (pendingSkillCount > 0 && !isThisGeneralTab())) {
			skillsLinearLayout.setVisibility(View.VISIBLE);
			addLevelUp();
			if (governorSkills != null) {
				Collections.addAll(list, governorSkills);
			}
		} else {
			skillsLinearLayout.setVisibility(View.GONE);
		}
		skillsAdapter.notifyDataSetChanged();
	}

	/**
	 * Adds a placeholder row whose level is the pending skill count and whose isLevelUp flag marks
	 * it for the touchable level-up image. The Serializable cast relies on the concrete skill item
	 * classes.
	 */
	private void addLevelUp() {
		if (pendingSkillCount > 0 && isOwnPerson && isAlive) {
			IPersonSkills skill;
			if (isThisGeneralTab()) {
				skill = new GeneralGovernorTabEntity.GeneralSkillsItem();
			} else {
				skill = new GeneralGovernorTabEntity.GovernorSkillsItem();
			}
			String levelUp = getRealString(R.string.level_up);
			skill.setName(levelUp);
			skill.setIsLevelUp(true);
			skill.setLevel(pendingSkillCount);
			list.add((Serializable) skill);
		}
	}

	/**
	 * Experience is shown as current over next, e.g. "350 / 1000", and the bar takes next as max
	 * and current as progress. The assignment line is hidden when the model has none.
	 */
	private void updateFirstGraph() {
		String generalsGovernorsButtonString;
		if (isThisGeneralTab()) {
			generalsGovernorsButtonString = getRealString(R.string.generals);
		} else {
			generalsGovernorsButtonString = getRealString(R.string.governors);
		}
		generalsGovernorsButton.setText(generalsGovernorsButtonString);

		int currentLevelMain;
		if (isThisGeneralTab()) {
			currentLevelMain = model.getGeneralLevel();
		} else {
			currentLevelMain = model.getGovernorLevel();
		}
		String currentLevelString = CustomLocaleUtil.formatWithLocale(NUMBER_STRING, currentLevelMain);
		generalGovernorCurrentLevelTextView.setText(currentLevelString);
		generalGovernorCurrentLevelTextView.setTextColor(getResources()
				.getColor(R.color.TextColorWhite));

		GeneralGovernorTabEntity.ExperiencePoints expPoint = model
				.getExperiencePoints();
		int currentPoints = expPoint.getCurrentLevel();
		int nextLevel = expPoint.getNextLevel();
		String expPointsString = CustomLocaleUtil.formatWithLocale("%d / %d", currentPoints, nextLevel);
		experiencePointsTextView.setText(expPointsString);

		generalGovernorLevelSeekBar.setMax(nextLevel);
		generalGovernorLevelSeekBar.setProgress(currentPoints);

		if (model.getAssignment() != null) {
			String assignmentString = model.getAssignment();
			generalGovernorAssignement.setText(assignmentString);
			generalGovernorAssignement.setVisibility(View.VISIBLE);
		} else {
			generalGovernorAssignement.setVisibility(View.GONE);
		}
	}

	private boolean isThisGeneralTab() {
		return generalOrGovernor() == 2;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_general_governor;
	}

	/**
	 * The key is ignored; the reload happens only while the fragment is added and visible.
	 */
	@Override
	public void onTimerFinished(int key) {
		if (isAdded() && isVisible()) {
			if (generalOrGovernor() == 2) {
				controller.reloadGeneral(personId);
			} else if (generalOrGovernor() == 1) {
				controller.reloadGovernor(personId);
			}
		}
	}

	/**
	 * Rows are never enabled or clickable; the only interaction is the touch listener on the
	 * level-up image.
	 */
	private class SkillsAdaper extends ArrayAdapter<Serializable> {

		private List<Serializable> items;
		private LayoutInflater inflater;

		public SkillsAdaper(List<Serializable> list) {
			super(getActivity(), 0, list);
			this.items = list;
			inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * Inflates a new row on each call and ignores convertView; only IPersonSkills items get
		 * filled in.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(
					R.layout.list_item_general_governor_skills, null);
			Serializable item = items.get(position);
			if (item instanceof IPersonSkills) {
				IPersonSkills personSkills = (IPersonSkills) item;
				updatePersonSkills(personSkills, view);
			}
			return view;
		}
		private View.OnTouchListener listener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the event continue. Only DOWN opens the level-up screen,
				// so a single tap calls openLevelUp once.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					playButtonSound();
					controller.openLevelUp(personId, generalOrGovernor(), isEmperor);
				}
				return false;
			}
		};

		@SuppressLint("NewApi")
		private void updatePersonSkills(IPersonSkills personSkills, View view) {
			TextView skillsTextView = (TextView) view
					.findViewById(R.id.talent_level_txt_v);
			boolean isLevelUp = personSkills.getIsLevelUp();
			int skillLevel = personSkills.getLevel();
			if (skillLevel > 0 || skillLevel > 1 && isLevelUp) {
				String skillLevelString = CustomLocaleUtil.formatWithLocale(NUMBER_STRING, skillLevel);
				skillsTextView.setText(skillLevelString);
				skillsTextView.setVisibility(View.VISIBLE);
			} else {
				skillsTextView.setVisibility(View.GONE);
			}
			if (generalOrGovernor() == 2) {
				skillsTextView
						.setBackgroundResource(R.drawable.img_level_great_people_red_flag);
				skillsTextView.setTextColor(getResources().getColor(
						R.color.TextColorWhite));

			} else {
				skillsTextView
						.setBackgroundResource(R.drawable.img_level_great_people);
				skillsTextView.setTextColor(getResources().getColor(
						R.color.TextColorLightTheme));

			}
			TextView skillNameLevelUpTextView = (TextView) view
					.findViewById(R.id.general_governor_skill_name_level_up);
			String skillNameLevelUpString = personSkills.getName();
			skillNameLevelUpTextView.setText(skillNameLevelUpString);

			TextView skillDescriptionTextView = (TextView) view
					.findViewById(R.id.general_governor_skill_description);
			// Level-up rows and rows without a description hide the description line.
			if (personSkills.getDescription() != null && !isLevelUp) {
				String skillDescriptionString = personSkills.getDescription();
				skillDescriptionTextView.setText(skillDescriptionString);
				skillDescriptionTextView.setVisibility(View.VISIBLE);
			} else {
				skillDescriptionTextView.setVisibility(View.GONE);
			}
			ImageView skillImage = (ImageView) view
					.findViewById(R.id.profile_talent_img_v);
			// Normal skills pass a null image name with their id; only the level-up row passes
			// LEVEL_UP_IMG and gets the touch listener.
			int skillId = personSkills.getId();
			String imageName = null;
			if (isLevelUp) {
				skillImage.setOnTouchListener(listener);
				imageName = LEVEL_UP_IMG;
				skillImage.setTag(imageName);
			}
			ImageUtil.setSkillImage(skillId, imageName,
					skillImage, getActivity());
		}
	}

	public IParamsProvider getParamsProvider() {
		return paramsProvider;
	}

	/**
	 * Must be set before updateUI, since initParms and updateTabFlags read from it.
	 */
	public void setParamsProvider(IParamsProvider paramsProvider) {
		this.paramsProvider = paramsProvider;
	}

	public void setThvProvider(ITabHostViewProvider thvProvider) {
		this.thvProvider = thvProvider;
	}

	/**
	 * Works only after setThvProvider has supplied a provider.
	 */
	public View getTHView() {
		return thvProvider.getTabHostView();
	}

	public boolean getIsEmperor() {
		return isEmperor;
	}
}
