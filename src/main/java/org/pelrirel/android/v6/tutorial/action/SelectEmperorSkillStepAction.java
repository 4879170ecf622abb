/*
 * Leads the player from the village to the palace, into the emperor's profile and through picking
 * a skill on the level-up screen. onView sends each incoming view to a type-specific handler. Each
 * handler disables or points at controls and shows an arrow dialog numbered 1 to 5 as the player
 * moves forward. On the level-up screen, arrows sit on the first two skill rows. Clicks on those
 * rows and list scrolling redraw the arrows, moving them to the choose button once a skill is
 * pressed. Arrows left under the step name "GarissonArmy" are cleared on every view change.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.TownHallHomeView;
import org.pelrirel.android.v6.mvc.view.greatpeople.PalaceHomeView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.EmperorView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.GeneralTabView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.GovernorTabView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.LevelUpView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;
import org.pelrirel.android.v6.util.TutorialUtil;

public class SelectEmperorSkillStepAction extends BuildStepAction<BuildTutorialStep> {
	public static final String NAME = "SelectEmperorSkill";
	private static final String EMPEROR_PROFILE_KEY = "emperor_profile";

	@Override
	protected void onBeginStepInVillage(BuildTutorialStep data, VillageView view) {
		Integer[] villageArrows = new Integer[] { VillageView.PALACE };
		showVillageArrows(view, villageArrows, data);
	}

	@Override
	protected void onView(BuildTutorialStep data, AbstractView<? extends Serializable, ? extends IOController> view) {
		super.onView(data, view);
		cleanArrowDialogsForStep("GarissonArmy");
		// These are separate checks rather than else-ifs, so a view matching several of these
		// types runs each matching handler in this order.
		if (view instanceof PalaceHomeView) {
			onPalaceHomeView(data, (PalaceHomeView) view);
		}
		if (view instanceof EmperorView) {
			onEmperorView(data, (EmperorView) view);
		}
		if (view instanceof GeneralTabView) {
			onGeneralTabView(data, (GeneralTabView) view);
		}
		if (view instanceof ProfileTabView) {
			onProfileTabView(data, (ProfileTabView) view);
		}
		if (view instanceof GovernorTabView) {
			onGovernorTabView(data, (GovernorTabView) view);
		}
		if (view instanceof LevelUpView) {
			onLevelUpView(data, (LevelUpView) view);
		}
	}

	private void onPalaceHomeView(BuildTutorialStep data, PalaceHomeView view) {
		// Index 0 selects which home-screen arrows the inherited helper builds for the palace.
		TutorialArrow[] arrows = getHomeScreenArrows(view, 0);
		showArrowDialogs(arrows, data, view);
	}

	private void onEmperorView(BuildTutorialStep data, EmperorView view) {
		// Each looked-up control is disabled only if it is present, and the emperor element stays
		// enabled as the target of arrow 1.
		View root = view.getView();
		View emprorView = root.findViewById(R.id.emperor);
		View queen = root.findViewById(R.id.queen);
		if (queen != null) {
			queen.setEnabled(false);
		}
		View btnFirstGen = root.findViewById(R.id.first_gen);
		if (btnFirstGen != null) {
			btnFirstGen.setEnabled(false);
		}
		View btnPendingToCourt = root.findViewById(0);
		if (btnPendingToCourt != null) {
			btnPendingToCourt.setEnabled(false);
		}
		View btnCourt = root.findViewById(2);
		if (btnCourt != null) {
			btnCourt.setEnabled(false);
		}

		TutorialArrow arrow = getArrow(emprorView, TutorialUtil.ARROW_DOWN, EMPEROR_PROFILE_KEY);
		showTutorialArrowDialog(arrow, 1, view, data);
	}

	private void onProfileTabView(BuildTutorialStep data, ProfileTabView view) {
		// This only applies to the emperor's profile. The arrow points up at the view tagged 2 and
		// is skipped when no such view exists.
		if (view.getIsEmperor()) {
			View root = view.getTHView();
			View generalTab = root.findViewWithTag(2);
			if (generalTab != null) {
				TutorialArrow arrow = getArrow(generalTab, TutorialUtil.ARROW_UP);
				showTutorialArrowDialog(arrow, 2, view, data);
			}
		}
	}

	private void onGovernorTabView(BuildTutorialStep data, GovernorTabView view) {
		// The handling is the same as on the profile tab, but the dialog is numbered 3 instead of
		// 2.
		if (view.getIsEmperor()) {
			View root = view.getTHView();
			View generalTab = root.findViewWithTag(2);
			if (generalTab != null) {
				TutorialArrow arrow = getArrow(generalTab, TutorialUtil.ARROW_UP);
				showTutorialArrowDialog(arrow, 3, view, data);
			}
		}
	}

	private void onGeneralTabView(BuildTutorialStep data, GeneralTabView view) {
		if (view.getIsEmperor()) {
			ImageView levelUp = (ImageView) view.getView().findViewById(R.id.profile_talent_img_v);
			// The arrow is shown only while the talent image is tagged "level_up". It sits at the
			// end of the image and points left.
			if (levelUp != null && levelUp.getTag().equals("level_up")) {
				TutorialArrow arrow = getArrow(levelUp, TutorialUtil.VIEW_POSITION_END, TutorialUtil.ARROW_LEFT);
				showTutorialArrowDialog(arrow, 4, view, data);
			}
		}
	}

	private void onLevelUpView(BuildTutorialStep data, LevelUpView view) {
		// Both conditions must hold. The skill arrows are drawn before the scroll listener is
		// bound, so later scrolls can redraw them.
		if (view.getIsEmperor() && view.getSkillType() == 2) {
			TutorialArrow[] arrows = getSkillArrows(data, view);
			showArrowDialogs(arrows, data, view);
			bindScrollView(data, view);
		}
	}

	/**
	 * Scrolling moves the rows that the arrows point at, so every scroll-state change clears the
	 * arrows.
	 */
	private void bindScrollView(final BuildTutorialStep data, final LevelUpView view) {
		ListView listView = (ListView) view.getView().findViewById(R.id.listView);
		if (listView != null) {
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView absView, int scrollState) {
					cleanArrowDialogs();
					// The unbraced if covers only the if-else below, so arrows are rebuilt only
					// when scrolling stops. They point back at the skills if no radio button was
					// pressed, or at the choose button otherwise.
					if (scrollState == SCROLL_STATE_IDLE)
					if (view.getLastPressedRadioButton() == null) {
                        onLevelUpView(data, view);
                    } else {
						View viewToShow = view.getView().findViewById(R.id.level_up_choose_button);
						TutorialArrow arrow = getArrow(viewToShow, TutorialUtil.ARROW_DOWN);
						showTutorialArrowDialog(arrow, 5, view, data);
                    }
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				}
			});
		}
	}

	/**
	 * These overrides are empty and never call super, so the inherited town hall handling does not
	 * run for this step.
	 */
	@Override
	protected void onTownHallHomeView(BuildTutorialStep data, TownHallHomeView view) {
		//no listener
	}

	/**
	 * The inherited build-screen arrow handling is likewise suppressed.
	 */
	@Override
	protected void onBuildScreenView(BuildTutorialStep data, BuildScreenView view) {
		//no listener
	}

	@Override
	protected boolean showBuilding() {
		return true;
	}

	/**
	 * The list must have at least two visible rows. Children 0 and 1 are the first two rows on
	 * screen, not items 0 and 1 of the adapter.
	 */
	private TutorialArrow[] getSkillArrows(BuildTutorialStep data, LevelUpView levelUpView) {
		View root = levelUpView.getView();
		ListView listView = (ListView) root.findViewById(R.id.listView);
		View firstSkill = listView.getChildAt(0).findViewById(R.id.level_up_radio_button);
		View secondSkill = listView.getChildAt(1).findViewById(R.id.level_up_radio_button);
		View choose = root.findViewById(R.id.level_up_choose_button);

		return new TutorialArrow[] { getArrowWhitListener(firstSkill, data, levelUpView, choose),
				getArrowWhitListener(secondSkill, data, levelUpView, choose) };
	}

	/**
	 * The skill view's tag under LISTENER_KEY must hold an OnClickBroadcastListener. The added
	 * click handler clears the skill arrows and shows arrow 5 on the choose button. The returned
	 * arrow points down at the middle of the skill view.
	 */
	private TutorialArrow getArrowWhitListener(View view, final BuildTutorialStep data,
			final LevelUpView levelUpView, final View viewToShow) {
		OnClickBroadcastListener listener = (OnClickBroadcastListener) view.getTag(R.id.LISTENER_KEY);
		listener.addListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cleanArrowDialogs();
				TutorialArrow arrow = getArrow(viewToShow, TutorialUtil.ARROW_DOWN);
				showTutorialArrowDialog(arrow, 5, levelUpView, data);
			}
		});
		return getArrow(view, TutorialUtil.VIEW_POSITION_MIDDLE, TutorialUtil.ARROW_DOWN);
	}
}
