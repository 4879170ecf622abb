/*
 * Lists a person's pending skill choices, with one radio button per row and a footer holding a
 * choose button and a paid offer-new button. Each updateUI clears the pick, reloads personId,
 * skillType and isEmperor from params, and refreshes the remaining-level count and footer. The
 * broadcast listener records the clicked radio button, and chooseSkill reads it. Offer-new either
 * asks the controller for new skills or, when diamonds fall short, opens a buy-diamonds dialog.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.profile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.BaseDialog.DialogListener;
import org.pelrirel.android.v6.dialog.BaseDialog.OnDialogClosedListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.LevelUpController;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.LevelUpEntity.SkillsItem;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.mvc.view.premium.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;

public class LevelUpView extends
		AbstractListView<LevelUpEntity, LevelUpController, SkillsItem>
		implements OnClickListener {

	/**
	 * Tags stored on the two footer buttons so the shared onClick can tell them apart; the values
	 * only need to differ.
	 */
	private static final int CHOOSE_BUTTON = 1;
	private static final int OFFER_NEW_BUTTON = 2;
	/**
	 * Plain integer format, used both for the offer-new diamond price and for the pending level
	 * count.
	 */
	private static final String AVAILABLE_DIAMONDS_STRING = "%d";

	private TextView remainingLevelsTextView;
	private TextView offerNewPriceTextView;
	private int skillType;
	private boolean isEmperor;
	/**
	 * Radio button of the current pick, or null when nothing is picked; set by broadCastListener,
	 * cleared in initUI and updateUI, read by chooseSkill.
	 */
	private RadioButton lastPressedRadioButton;
	private int personId;

	private Button chooseButton;
	private Button offerNewButton;
	private LinearLayout footerLayout;
	/**
	 * Choose button's layout params saved while the offer-new controls are hidden, so they can be
	 * put back when those controls reappear; null when nothing is saved.
	 */
	private LinearLayout.LayoutParams chooseButtonParams;

	@Override
	protected void initUI(View rootView) {
		super.initUI(rootView);
		lastPressedRadioButton = null;
		remainingLevelsTextView = (TextView) rootView
				.findViewById(R.id.level_up_remainging_levels_value);
		initFooter(rootView);

	}

	/**
	 * Looks up the footer widgets and tags both buttons with their constants so this view's
	 * onClick can dispatch on them.
	 */
	private void initFooter(View rootView) {
		chooseButton = (Button) rootView
				.findViewById(R.id.level_up_choose_button);
		chooseButton.setTag(CHOOSE_BUTTON);
		chooseButton.setOnClickListener(this);
		offerNewPriceTextView = (TextView) rootView
				.findViewById(R.id.level_up_offer_new_price);
		offerNewButton = (Button) rootView
				.findViewById(R.id.level_up_offer_new_button);
		offerNewButton.setTag(OFFER_NEW_BUTTON);
		offerNewButton.setOnClickListener(this);
		footerLayout = (LinearLayout) rootView
				.findViewById(R.id.level_up_footer_linear_layout);
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		// Unchecks and forgets the old pick so a refreshed list starts with no skill chosen; only
		// after that are params and the footer refreshed.
		if (lastPressedRadioButton != null) {
			lastPressedRadioButton.setChecked(false);
			lastPressedRadioButton = null;
		}
		updateParamsFromBundle();
		updateRemainingLevels();
		updateNewSkillsPrice();
	}

	/**
	 * When params is null the previous values stay; missing keys read as 0 or false, per Bundle
	 * defaults.
	 */
	private void updateParamsFromBundle() {
		if (params != null) {
			personId = params.getInt("personId");
			skillType = params
					.getInt("arg_selected_tab");
			isEmperor = params
					.getBoolean("isEmperor");
		}
	}

	/**
	 * Offer-new price and button show only when the cost is above zero and no tutorial is running.
	 * A cost of 5 shows "5", while a cost of 0 leaves only a centred, shrunk choose button.
	 */
	private void updateNewSkillsPrice() {
		int generateSkillsDiamond = model.getGenerateSkillsDiamondCost();
		if (generateSkillsDiamond > 0 && !isInTutorial) {
			offerNewPriceTextView.setVisibility(View.VISIBLE);
			offerNewButton.setVisibility(View.VISIBLE);
			// Restores the params saved by the hidden branch, then clears the saved copy so it is
			// restored once.
			if (chooseButtonParams != null) {
				chooseButton.setLayoutParams(chooseButtonParams);
				chooseButtonParams = null;
			}
			String generateSkillsDiamongString = CustomLocaleUtil
					.formatWithLocale(AVAILABLE_DIAMONDS_STRING,
							generateSkillsDiamond);
			offerNewPriceTextView.setText(generateSkillsDiamongString);
		} else {
			offerNewPriceTextView.setVisibility(View.GONE);
			offerNewButton.setVisibility(View.GONE);
			footerLayout.setGravity(Gravity.CENTER);
			chooseButtonParams = (LinearLayout.LayoutParams) chooseButton
					.getLayoutParams();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
			chooseButton.setLayoutParams(params);
		}
	}

	/**
	 * Shows how many levels still wait for a skill; with 3 pending the text reads "3".
	 */
	private void updateRemainingLevels() {
		int pendingSkillCount = model.getPendingSkillCount();
		GlobalData globalData = model.getGlobalData();
		TutorialData tutorialData = null;
		if (globalData != null) {
			tutorialData = globalData.getTutorialData();
		}
		// With no pending levels and no tutorial data the screen backs out, but the text below is
		// still set to "0".
		if (pendingSkillCount == 0 && tutorialData == null) {
			onBackPressed();
		}
		String pendingSkillCountString = CustomLocaleUtil.formatWithLocale(
				AVAILABLE_DIAMONDS_STRING, pendingSkillCount);
		remainingLevelsTextView.setText(pendingSkillCountString);
	}

	@Override
	protected void prepareItem(View itemView, int position,
			SkillsItem listItemData) {
		prepareRadioButton(itemView, listItemData);
		prepareImages(itemView, listItemData);
		prepareLevelImage(itemView, listItemData);
		prepareTitle(itemView, listItemData);
		prepareDescription(itemView, listItemData);
	}

	private void prepareImages(View itemView, SkillsItem listItemData) {
		ImageView skillImage = (ImageView) itemView
				.findViewById(R.id.profile_talent_img_v);
		int skillId = listItemData.getId();
		ImageUtil.setSkillImage(skillId, null, skillImage, getActivity());
	}

	/**
	 * The plain tag holds the skill id that chooseSkill casts back to Integer, so the listener
	 * goes under the keyed R.id.LISTENER_KEY tag to keep both.
	 */
	private void prepareRadioButton(View itemView, SkillsItem listItemData) {
		RadioButton radioButton = (RadioButton) itemView
				.findViewById(R.id.level_up_radio_button);
		radioButton.setTag(listItemData.getId());
		radioButton.setOnClickListener(broadCastListener);
		radioButton.setTag(R.id.LISTENER_KEY, broadCastListener);
	}

	/**
	 * Badge style follows skillType: 2 gives the red flag with white text, 1 the plain badge with
	 * light-theme text, any other value leaves background and colour untouched.
	 */
	private void prepareLevelImage(View itemView, SkillsItem listItemData) {
		TextView skillLevelImage = (TextView) itemView
				.findViewById(R.id.talent_level_txt_v);
		skillLevelImage.setVisibility(View.VISIBLE);
		int level = listItemData.getLevel();
		String levelString = CustomLocaleUtil.formatWithLocale("%d", level);
		skillLevelImage.setText(levelString);
		if (skillType == 2) {
			skillLevelImage
					.setBackgroundResource(R.drawable.img_level_great_people_red_flag);
			skillLevelImage.setTextColor(getResources().getColor(
					R.color.TextColorWhite));
		} else if (skillType == 1) {
			skillLevelImage
					.setBackgroundResource(R.drawable.img_level_great_people);
			skillLevelImage.setTextColor(getResources().getColor(
					R.color.TextColorLightTheme));
		}
	}

	private void prepareDescription(View itemView, SkillsItem listItemData) {
		TextView skillDescription = (TextView) itemView
				.findViewById(R.id.general_governor_skill_description);
		String description = listItemData.getDescription();
		skillDescription.setText(description);
	}

	private void prepareTitle(View itemView, SkillsItem listItemData) {
		TextView skillTitle = (TextView) itemView
				.findViewById(R.id.general_governor_skill_name_level_up);
		String title = listItemData.getName();
		skillTitle.setText(title);
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.general_governor_level_up);
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.header_level_up;
	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.component_footer_level_up;
	}

	@Override
	protected SkillsItem[] getItems() {
		return model.getSkills();
	}

	@Override
	protected int getListItemViewLayoutId(int itemViewType) {
		return R.layout.list_item_level_up;
	}

	@Override
	public void onClick(View view) {
		playButtonSound();
		// The tag set in initFooter picks the action; any other value is ignored after the click
		// sound.
		int tag = (Integer) view.getTag();
		switch (tag) {
		case CHOOSE_BUTTON:
			chooseSkill();
			break;

		case OFFER_NEW_BUTTON:
			offerNew();
			break;

		default:
			break;
		}
	}

	/**
	 * Opens the not-enough-diamonds dialog with current and required amounts; its positive button
	 * calls controller.openBuyDiamonds, and closing it in any way re-enables the root view.
	 */
	protected void createBuyDiamondsDialog(int availableDiamonds,
			int diamondsNeeded) {
		Class<NotEnoughDiamondsDialog> dialogClass = NotEnoughDiamondsDialog.class;
		Bundle args = NotEnoughDiamondsDialog.createNotEnoughDialog(
				availableDiamonds, diamondsNeeded);
		final BaseDialog notEnoughDiamondsDialog = DialogFactory.createDialog(
				dialogClass, args, new DialogListener() {

					@Override
					public void onClick(BaseDialog dialog, Bundle resultBundle,
							int which) {
						switch (which) {
						case DialogScreen.BUTTON_POSITIVE:
							controller
									.openBuyDiamonds();
							break;

						default:
							break;
						}
					}
				});
		notEnoughDiamondsDialog
				.registerOnCloseListener(new OnDialogClosedListener() {

					@Override
					public void onClose(DialogInterface dialogInterface) {
						enableRoot();
					}
				});
		notEnoughDiamondsDialog.show(getFragmentManager(),
				"not_enough_diamonds");
	}

	/**
	 * Example: 3 diamonds against a cost of 5 opens the buy dialog, while 5 against 5 asks the
	 * controller for new skills.
	 */
	private void offerNew() {
		int availableDiamonds = model.getAvailableDiamonds();
		int cost = model.getGenerateSkillsDiamondCost();
		if (availableDiamonds < cost) {
			createBuyDiamondsDialog(availableDiamonds, cost);
		} else {
			controller.offerNew(personId, skillType, isEmperor);
		}
	}

	/**
	 * Does nothing until a radio button has been picked; the picked button's tag is the skill id
	 * set in prepareRadioButton.
	 */
	private void chooseSkill() {
		if (lastPressedRadioButton != null) {
			int selectedSkill = (Integer) lastPressedRadioButton.getTag();
			controller.chooseSkill(personId, selectedSkill, skillType);
		}

	}

	public boolean getIsEmperor() {
		return isEmperor;
	}

	public int getSkillType() {
		return skillType;
	}

	public RadioButton getLastPressedRadioButton() {
		return lastPressedRadioButton;
	}

	// Keeps only one skill radio button checked across list rows
	OnClickBroadcastListener broadCastListener = new OnClickBroadcastListener(
			new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Re-clicking the current pick changes nothing; otherwise the previous button
					// is unchecked if still checked and the clicked one becomes the pick.
					if (v != lastPressedRadioButton) {
						if (lastPressedRadioButton != null
								&& lastPressedRadioButton.isChecked()) {
							lastPressedRadioButton.setChecked(false);
						}
						lastPressedRadioButton = (RadioButton) v;
					}
				}
			});
}
