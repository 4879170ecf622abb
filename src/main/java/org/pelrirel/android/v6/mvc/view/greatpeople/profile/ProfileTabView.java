/*
 * Renders one person's profile tab from a ProfileTabEntity model: portrait, name, assignment,
 * marital status, age, a talents list and a footer of action buttons chosen from the model's
 * flags. Each updateUI reads personId and isPendingToCourt from the params provider and writes the
 * ownership, alive and emperor flags and tab icon ids back to it. It then rebuilds the details,
 * talents and footer. Clicks either act at once (add to court, open the player search) or open a
 * confirmation carrying the button id, which confirmDialogPositiveButton routes to a controller
 * call. initUI must run before updateUI, since it binds the views and creates the footer list.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.ProfileTabViewController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.ProfileTabEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.ImageUtil;

/**
 * Implements the update listener so that controller results come back through updateReceived.
 */
public class ProfileTabView extends TabView<ProfileTabEntity, ProfileTabViewController> implements GlobalMapController.OnUpdateReceivedListener {

	private TextView personNameTxtV;
	private TextView personAssignmentTxtV;
	private TextView personMaritialStatusTxtV;
	private TextView personAgeTxtV;
	private LinearLayout personTalantsListView;
	private GreatPeopleView greatPeopleView;
	private TwoColumnsLayout buttonsLayout;
	/**
	 * Holds the footer buttons. The list is created in initFooter and refilled on every
	 * updateFooter, so it is null until initUI has run.
	 */
	private List<View> footerViews;

	private ProfileOnClickListener onClickListener = new ProfileOnClickListener();
	/**
	 * Copied from the provider's bundle on every updateUI. The confirmation handler uses this
	 * copy, while the click listener reads the bundle afresh.
	 */
	private int personId;
	private boolean isPendingToCourt;
	/**
	 * Cached from the model at the start of updateUI and returned by getIsEmperor.
	 */
	private boolean isEmperor;
	private IParamsProvider paramsProvider;
	private LoadingDialogListener loadingDialogListener;
	private static final int TALENTS_LIST_ITEM_LAYOUT_ID = R.layout.component_great_people_profile_talants_list_item;
	/**
	 * Negative ids mark the synthetic talents that setPersonTalents adds. setTalentImage matches
	 * them to pick an image name and to show the level count.
	 */
	private static final int DISGRACEFUL_TALENT_ID = -125;
	private static final int HEIR_TALENT_ID = -124;
	private static final int EMPERROR_TALENT_ID = -123;
	private static final String TALENT_EMPEROR_IMG = "emperor";
	private static final String TALENT_HEIR_IMG = "heir";
	private static final String TALENT_DISGRACEFUL_IMG = "disgraceful";

	private ITabHostViewProvider thvProvider;

	public ProfileTabView() {
		// Sets the inherited footer layout id before any UI is initialised.
		baseFooterLayout = R.layout.simple_footer;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.great_people_profile_tab_view;
	}

	@Override
	public void initUI(View view) {
		// Base setup runs first. initFooter, at the end of this method, adds to the inherited
		// baseViewFooter.
		super.initUI(view);

		greatPeopleView = (GreatPeopleView) view.findViewById(R.id.profile_person_view);
		personNameTxtV = (TextView) view.findViewById(R.id.profile_name_txt_v);
		personAssignmentTxtV = (TextView) view.findViewById(R.id.profile_assignment_txt_v);
		personMaritialStatusTxtV = (TextView) view.findViewById(R.id.profile_maritial_status_txt_v);
		personAgeTxtV = (TextView) view.findViewById(R.id.profile_age_txt_v);
		personTalantsListView = (LinearLayout) view.findViewById(R.id.profile_talents_list_view);
		// Registers this view so controller results reach updateReceived.
		controller.setUpdateReceivedListener(this);

		initFooter();
	}

	@Override
	protected void updateUI() {
		isEmperor = model.getIsEmperor();
		// initParams must come before updateFooter, because hasAddToCourt reads isPendingToCourt.
		initParams();
		updateBundle();
		setPersonImage();
		updateTabFlags();
		setPersonDetails();
		setPersonTalents();
		updateFooter();
	}

	private void initParams() {
		// setParamsProvider must have been called before any refresh. A null bundle or a missing
		// key aborts updateUI with IllegalArgumentException.
		Bundle providedParams = paramsProvider.getParams();

		if (providedParams == null || !providedParams.containsKey("personId")) {
			throw new IllegalArgumentException("Parameter 'person id' is missing");
		}

		personId = providedParams.getInt("personId");

		if (providedParams == null || !providedParams.containsKey("isPendingToCourt")) {
			throw new IllegalArgumentException("Parameter 'is pending to court' is missing");
		}

		isPendingToCourt = providedParams.getBoolean("isPendingToCourt");
	}

	private void updateBundle() {
		Bundle newParams = new Bundle();

		// Hands the model's ownership, alive and emperor flags back to the provider, then
		// refreshes the tab icon ids as well.
		newParams.putBoolean("isOwn", model.getIsOwnPerson());
		newParams.putBoolean("isAlive", model.getIsAlive());
		newParams.putBoolean("isEmperor", model.getIsEmperor());

		paramsProvider.updateParams(newParams);
		updateTabFlags();
	}

	private void updateTabFlags() {
		boolean isBaby = model.getIsBaby();
		boolean isAlive = model.getIsAlive();
		boolean isOwnPerson = model.getIsOwnPerson();

		boolean hasPendingGovernorSkills = model.getHasPendingGovernorSkills();
		boolean hasPendingGovernorTrainings = model.getHasPendingGovernorTraining();
		// The last argument chooses the governor tab (true) or the general tab (false). Each icon
		// also depends on the shared owner, baby and alive flags and on the pending skills and
		// training for that role.
		int governorImgId = IconUtils.getProfileTabIcon(isOwnPerson, isBaby, isAlive, hasPendingGovernorSkills,
				hasPendingGovernorTrainings, true);
		Bundle addParams = new Bundle();
		addParams.putInt("governorTabImg", governorImgId);

		boolean hasPendingGeneralSkills = model.getHasPendingGeneralSkills();
		boolean hasPendingGeneralTraining = model.getHasPendingGeneralTraining();
		int generalImgId = IconUtils.getProfileTabIcon(isOwnPerson, isBaby, isAlive, hasPendingGeneralSkills,
				hasPendingGeneralTraining, false);
		addParams.putInt("generalTabImg", generalImgId);

		paramsProvider.updateParams(addParams);
	}

	private void setPersonTalents() {
		// Synthetic talents go first, in the fixed order emperor, heir, disgraceful, and the
		// model's own talents follow. Example: an emperor who is not heir, with a broken count of
		// 2 and three talents, gets five rows: emperor, disgraceful, then the three.
		List<ProfileTabEntity.TalentsItem> talentsList = new LinkedList<ProfileTabEntity.TalentsItem>();
		if (model.getIsEmperor()) {
			ProfileTabEntity.TalentsItem emperorTalent = new ProfileTabEntity.TalentsItem();
			emperorTalent.setId(EMPERROR_TALENT_ID);
			String emperorTalentName = getRealString(R.string.great_pl_emperor_talent_name);
			String emperorTalentDescription = getRealString(R.string.great_pl_emperor_talent);

			emperorTalent.setDescription(emperorTalentDescription);
			emperorTalent.setName(emperorTalentName);

			talentsList.add(emperorTalent);
		}

		if (model.getIsHeir()) {
			ProfileTabEntity.TalentsItem heirTalent = new ProfileTabEntity.TalentsItem();
			heirTalent.setId(HEIR_TALENT_ID);
			String heirTalentName = getRealString(R.string.great_pl_heir_talent_name);
			String heirTalentDescription = getRealString(R.string.great_pl_heir_talent);

			heirTalent.setDescription(heirTalentDescription);
			heirTalent.setName(heirTalentName);

			talentsList.add(heirTalent);
		}

		if (model.getMaritalPeaceBrokenCount() > 0) {
			ProfileTabEntity.TalentsItem disgracefulTalent = new ProfileTabEntity.TalentsItem();
			disgracefulTalent.setId(DISGRACEFUL_TALENT_ID);
			String disgracefulTalentName = getRealString(R.string.great_pl_disgraceful_talent_name);
			String disgracefulTalentDescription = getRealString(R.string.great_pl_disgraceful_talent);

			disgracefulTalent.setDescription(disgracefulTalentDescription);
			disgracefulTalent.setName(disgracefulTalentName);

			talentsList.add(disgracefulTalent);
		}

		// getTalents must not return null, or Arrays.asList throws NullPointerException.
		talentsList.addAll(Arrays.asList(model.getTalents()));
		ProfileTabEntity.TalentsItem[] items = talentsList.toArray(new ProfileTabEntity.TalentsItem[talentsList.size()]);

		@SuppressWarnings("unchecked")
		ItemAdapter<ProfileTabEntity.TalentsItem> adapter = new ItemAdapter<ProfileTabEntity.TalentsItem>(getActivity(),
				new ProfileTalantsViewProvider<ProfileTabEntity.TalentsItem>(), items);

		// Clearing first keeps rows from piling up across refreshes. Every row is then built with
		// no convertView and added directly, so all talents are shown at once without recycling.
		personTalantsListView.removeAllViews();

		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View listItem = adapter.getView(i, null, null);
			personTalantsListView.addView(listItem);
		}
	}

	private void setPersonDetails() {
		String personName = model.getName();
		personNameTxtV.setText(personName);
		String personAssignment = model.getAssignment();
		personAssignmentTxtV.setText(personAssignment);
		// A null or empty assignment or marital status hides its field. Name and age are always
		// shown.
		checkFieldVisibillity(personAssignmentTxtV, personAssignment);
		String personMaritialStatus = model.getMaritialStatus();
		personMaritialStatusTxtV.setText(personMaritialStatus);
		checkFieldVisibillity(personMaritialStatusTxtV, personMaritialStatus);
		String personAge = model.getAgeString();
		personAgeTxtV.setText(personAge);
	}

	private void checkFieldVisibillity(TextView tv, String str) {
		if (str == null || str.equals("")) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);
		}
	}

	private void setPersonImage() {
		String imgPath = model.getImg();
		String rootDir = ImageUtil.getGreatPeopleRootPath();
		// The full path is the root directory joined directly to the image name, with no separator
		// added. For example, root "people/" and image "p1.png" give "people/p1.png".
		String fullImgPath = CustomLocaleUtil.formatWithLocale("%s%s", rootDir, imgPath);
		boolean isEmperor = model.getIsEmperor();

		// The portrait is shown without flags and as inactive on this tab.
		greatPeopleView.setShowFlags(false);
		greatPeopleView.setIsPersonActive(false);
		greatPeopleView.updatePerson(model, isEmperor, fullImgPath);
	}

	private void updateFooter() {
		// Cleared first so repeated refreshes don't duplicate the buttons.
		footerViews.clear();
		initButtons();

		buttonsLayout.setViews(footerViews);

		// params here is the inherited field, not the provider's bundle. The mere presence of the
		// "from_attack_step_2" key hides the footer even when buttons exist.
		if (footerViews.isEmpty() || (params != null && params.containsKey("from_attack_step_2"))) {
			hideFooter();
		} else {
			showFooter();
		}
	}

	// Button ids are matched in the click and confirmation handlers below
	private void initButtons() {
		// Buttons are added in this order: cancel marriage, accept at court, then, only for an own
		// living person aged 16 or more, assassinate, make heir, marry, leave court. Example: an
		// own living 20-year-old family member who is unmarried, neither heir nor emperor and
		// without pending training gets make heir and marry.
		if (hasCancelMarriageBtn()) {
			Button cancelMarriageBtn = new IOButton(getActivity());
			cancelMarriageBtn.setId(34);
			String btnTxt = getRealString(R.string.great_pl_profile_cancel_marry_option);
			cancelMarriageBtn.setText(btnTxt);
			cancelMarriageBtn.setOnClickListener(onClickListener);
			footerViews.add(cancelMarriageBtn);
		}

		if (hasAddToCourt()) {
			Button acceptInCourtBtn = new IOButton(getActivity());
			String btnTxt = getRealString(R.string.great_pl_profile_accept_at_court_option);
			acceptInCourtBtn.setText(btnTxt);
			acceptInCourtBtn.setId(35);
			acceptInCourtBtn.setOnClickListener(onClickListener);
			footerViews.add(acceptInCourtBtn);
		}

		// The age limit is inclusive, so a person of exactly 16 qualifies.
		if (model.getIsOwnPerson() && model.getIsAlive() && model.getAge() >= 16) {
			if (hasAssasinBtn()) {
				Button assasinateBtn = new IOButton(getActivity());
				String btnTxt = getRealString(R.string.great_pl_profile_assasinate_option);
				assasinateBtn.setText(btnTxt);
				assasinateBtn.setId(30);
				assasinateBtn.setOnClickListener(onClickListener);
				footerViews.add(assasinateBtn);
			}

			if (hasMakeHeirBtn()) {
				Button makeHeirBtn = new IOButton(getActivity());
				String btnTxt = getRealString(R.string.great_pl_profile_mk_heir_option);
				makeHeirBtn.setText(btnTxt);
				makeHeirBtn.setId(31);
				makeHeirBtn.setOnClickListener(onClickListener);
				footerViews.add(makeHeirBtn);
			}

			if (hasMarryBtn()) {
				Button marryBtn = new IOButton(getActivity());
				String btnTxt = getRealString(R.string.great_pl_profile_marry_option);
				marryBtn.setText(btnTxt);
				marryBtn.setId(32);
				marryBtn.setOnClickListener(onClickListener);
				footerViews.add(marryBtn);
			}

			if (hasLeaveCourtBtn()) {
				Button leaveCourtBtn = new IOButton(getActivity());
				String btnTxt = getRealString(R.string.great_pl_profile_exile_option);
				leaveCourtBtn.setText(btnTxt);
				leaveCourtBtn.setId(33);
				leaveCourtBtn.setOnClickListener(onClickListener);
				footerViews.add(leaveCourtBtn);
			}
		}
	}

	private boolean hasCancelMarriageBtn() {
		return model.getHasPendingMarriage();
	}

	private boolean hasAssasinBtn() {
		int maritialPeaceBrokenCount = model.getMaritalPeaceBrokenCount();
		// All three conditions must hold: emperor, a broken count above zero, and grandchildren.
		return model.getIsEmperor() && maritialPeaceBrokenCount > 0 && model.getHasGrandchildren();
	}

	private boolean hasMakeHeirBtn() {
		return model.getIsFamilyMember() && !model.getIsHeir() && !model.getIsEmperor();
	}

	private boolean hasMarryBtn() {
		// Any pending general or governor training blocks the marry option.
		return model.getIsFamilyMember() && !model.getIsMarried() && !model.getIsEmperor() && !model.getIsHeir()
				&& !model.getHasPendingGeneralTraining() && !model.getHasPendingGovernorTraining();
	}

	private boolean hasLeaveCourtBtn() {
		return model.getIsInCourt() && !model.getIsFamilyMember();
	}

	private boolean hasAddToCourt() {
		// Uses model.isOwn(), a different getter from the getIsOwnPerson used elsewhere.
		return isPendingToCourt && model.isOwn();
	}

	private void showOptionConfirm(String confirmMessage, int optionButtonId) {
		// This local bundle shadows the inherited params. confirmDialogPositiveButton expects
		// selectedButtonId in the dialog's result bundle.
		Bundle params = new Bundle();
		params.putInt("selectedButtonId", optionButtonId);
		showConfirmationMessage(confirmMessage, params);
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	private void initFooter() {
		footerViews = new LinkedList<View>();
		buttonsLayout = new TwoColumnsLayout(getActivity());
		baseViewFooter.addView(buttonsLayout);
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		// The loading dialog is hidden for every update, before its type is checked, so
		// setLoadingDialogListener must have been called. Only BaseEntity updates have their
		// messages and errors shown.
		loadingDialogListener.hideLoadingDialog();
		if (update instanceof BaseEntity) {
			showMessagesAndErros((BaseEntity) update);
		}
	}

	// =================================================================================================================
	// Private classes
	// =================================================================================================================

	private class ProfileOnClickListener extends AbstractOnClickListener {

		@Override
		protected void onClickInternal(View v) {
			// Unlike initParams, this assumes the bundle is non-null and throws RuntimeException
			// only when the key is missing.
			Bundle providedParams = paramsProvider.getParams();

			if (!providedParams.containsKey("personId")) {
				throw new RuntimeException("Parameter 'person id' is missing");
			}

			int personId = providedParams.getInt("personId");

			// Ids 35 and 32 act without confirmation. Ids 30, 31, 33 and 34 open a confirmation
			// carrying the same id.
			switch (v.getId()) {
			case 30:
				String confirmAssasinate = getRealString(R.string.great_pl_profile_tab_assasinate_msg);
				showOptionConfirm(confirmAssasinate, 30);
				break;
			case 31:
				String confirmMakeHeirMessageRes = getRealString(R.string.great_pl_profile_tab_heir_msg);
				String confirmMakeHeirMessage = String.format(confirmMakeHeirMessageRes, model.getName());
				showOptionConfirm(confirmMakeHeirMessage, 31);
				break;
			case 33:
				String confirmLeave;
				// A person on a mission whose direction is 0 gets a different leave message.
				// Either message is formatted with the person's name.
				if (model.getIsOnMission() && model.getMissionDirection() == 0) {
					confirmLeave = getRealString(R.string.great_pl_profile_tab_leave_court_while_on_mission);
				} else {
					confirmLeave = getRealString(R.string.great_pl_profile_tab_leave_court_confirm_msg);
				}
				String formattedMsg = String.format(confirmLeave, model.getName());
				showOptionConfirm(formattedMsg, 33);
				break;
			case 34:
				String confirmCancelMarriage = getRealString(R.string.great_pl_profile_marriage_decline_confirm);
				showOptionConfirm(confirmCancelMarriage, 34);
				break;
			case 35:
				controller.addToCourt(personId);
				break;
			case 32:
				// A person on a mission gets an error and no player search.
				if (model.getIsOnMission()) {
					String errorMessage = getRealString(R.string.marry_person_on_mission_error);
					showError(errorMessage);
				} else {
					String personName = model.getName();
					controller.openPlayersSearch(personId, personName);
				}
				break;
			}
		}
	}

	@Override
	protected void confirmDialogPositiveButton(BaseDialog dialogFactory) {
		Bundle params = dialogFactory.getResult();
		// A missing id throws IllegalArgumentException before dismiss, so the dialog stays open.
		if (params == null || !params.containsKey("selectedButtonId")) {
			throw new IllegalArgumentException("Parameter not set");
		}

		int viewId = params.getInt("selectedButtonId");
		// Only ids passed to showOptionConfirm reach this switch. Any other id just dismisses the
		// dialog.
		switch (viewId) {
		case 30:
			controller.assasinateEmperor(personId);
			break;
		case 31:
			controller.makeHeir(personId);
			break;
		case 33:
			controller.leaveCourt(personId);
			break;
		case 34:
			controller.cancelMarriage(personId);
			break;
		}
		dialogFactory.dismiss();
	}

	@Override
	protected void confirmDialogNegativeButton(BaseDialog dialogFactory) {
		dialogFactory.dismiss();
	}

	private class ProfileTalantsViewProvider<T extends ProfileTabEntity.TalentsItem> implements ViewProvider<ProfileTabEntity.TalentsItem> {

		@Override
		public View getView(LayoutInflater inflater, int position, ProfileTabEntity.TalentsItem item, View convertView, ViewGroup parent) {
			// Reuses convertView when one is given. setPersonTalents passes null, so each row is
			// inflated fresh.
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(TALENTS_LIST_ITEM_LAYOUT_ID, null);
			}

			setTalentImage(item, view);
			String talentName = item.getName();
			TextView talentNameTxtV = (TextView) view.findViewById(R.id.profile_talent_name_txt_v);
			talentNameTxtV.setText(talentName);
			String talentDescription = item.getDescription();
			TextView talentDescriptionTxtV = (TextView) view.findViewById(R.id.profile_talent_description_txt_v);
			talentDescriptionTxtV.setText(talentDescription);
			return view;
		}

		private void setTalentImage(ProfileTabEntity.TalentsItem item, View convertView) {
			ImageView talentImageV = (ImageView) convertView.findViewById(R.id.profile_talent_img_v);
			String talentImg = null;
			// The image name stays null for ordinary talents, so setSkillImage receives the talent
			// id with no name.
			int skillId = item.getId();

			if (skillId == EMPERROR_TALENT_ID) {
				talentImg = TALENT_EMPEROR_IMG;
			}

			if (skillId == HEIR_TALENT_ID) {
				talentImg = TALENT_HEIR_IMG;
			}

			TextView talentLevel = (TextView) convertView.findViewById(R.id.talent_level_txt_v);
			if (skillId == DISGRACEFUL_TALENT_ID) {
				// The disgraceful row shows the broken count as its level, for example 3 as "3".
				// All other rows hide the level view, since a reused view might still show it.
				String levelCount = CustomLocaleUtil.formatWithLocale("%d", model.getMaritalPeaceBrokenCount());
				talentLevel.setText(levelCount);
				talentLevel.setVisibility(View.VISIBLE);
				talentImg = TALENT_DISGRACEFUL_IMG;
			} else {
				talentLevel.setVisibility(View.GONE);
			}
			ImageUtil.setSkillImage(skillId, talentImg, talentImageV, getActivity());
		}

	}

	public IParamsProvider getParamsProvider() {
		return paramsProvider;
	}

	public void setParamsProvider(IParamsProvider paramsProvider) {
		this.paramsProvider = paramsProvider;
	}

	public void setLoadingDialogListener(LoadingDialogListener loadingDialogListener) {
		this.loadingDialogListener = loadingDialogListener;
	}

	public static interface LoadingDialogListener {
		public void hideLoadingDialog();
	}

	public void setThvProvider(ITabHostViewProvider thvProvider) {
		this.thvProvider = thvProvider;
	}

	public View getTHView() {
		// Requires setThvProvider to have been called first.
		return thvProvider.getTabHostView();
	}

	public boolean getIsEmperor() {
		return isEmperor;
	}

}
