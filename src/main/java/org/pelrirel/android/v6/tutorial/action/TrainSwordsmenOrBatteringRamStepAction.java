/*
 * Guides the tutorial step that trains units in a barracks. On the barracks home screen it points
 * at the recruit category when that barracks type is listed in the step. On the recruit list it
 * points at the listed unit's recruit button, or at a scroll hint when that button is out of view.
 * On the unit screen, hiring is enabled only once the slider reaches the required count. A scroll
 * detector on the recruit list calls an inner listener that reruns the recruit-arrow logic with
 * the data and views stored when the list was last shown; slider and hire callbacks are added to
 * broadcast listeners kept in view tags.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeScreenView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitUnitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.tutorial.TutorialScreenScrollDetector;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;
import org.pelrirel.android.v6.tutorial.listener.OnSliderValueChangedBroadcastListner;
import org.pelrirel.android.v6.util.TutorialUtil;

public class TrainSwordsmenOrBatteringRamStepAction extends VillageBuildingTutorialStepAction<TrainingTutorialStep> {

	public static final String NAME = "RecruitSwordsmanOrBatteringRam";
	private static final String INFANTRY_BARRACKS_BALLOON_KEY = "train_swordsman";
	private static final String SIEGE_WEAPONS_BALLOON_KEY = "train_battering_ram";
	private static final String SLIDER_BALLOON_KEY = "recruit";

	private RecruitUnitViewScrollDetectedListener scrollDetectedListener;

	/**
	 * Builds the scroll detector with the application context; the screenScrollDetector field is
	 * declared below but assigned here.
	 */
	public TrainSwordsmenOrBatteringRamStepAction() {
		Context context = PelriRelV6App.getInstance();
		scrollDetectedListener = new RecruitUnitViewScrollDetectedListener();
		screenScrollDetector = new TutorialScreenScrollDetector(context, scrollDetectedListener);
	}

	private TutorialScreenScrollDetector screenScrollDetector;

	/**
	 * Its fields are filled by bindRecruitViewSlider before the detector is attached; until then
	 * unitView is null and a callback shows nothing.
	 */
	private class RecruitUnitViewScrollDetectedListener implements
			org.pelrirel.android.v6.tutorial.TutorialScreenScrollDetector.OnScreenScrollDetectedListener {

		private View unitView;
		private TrainingTutorialStep data;
		private BarracksRecruitView view;

		@Override
		public void onScreenScrollDetected() {
			showRecruitButtonArrows(data, view, unitView);
		}

	}

	@Override
	protected void onBeginStepInVillage(TrainingTutorialStep data, VillageView view) {
		showVillageArrows(data, view);
	}

	@Override
	protected void onView(TrainingTutorialStep data, AbstractView<? extends Serializable, ? extends IOController> view) {
		super.onView(data, view);

		if (view instanceof BarracksHomeScreenView) {
			onBarracksHomeScreenView(data, (BarracksHomeScreenView) view);
		}

		if (view instanceof BarracksRecruitView) {
			onBarracksRecruitView(data, (BarracksRecruitView) view);
		}

		if (view instanceof BarracksRecruitUnitView) {
			onBarracksRecruitUnitView(data, (BarracksRecruitUnitView) view);
		}
	}

	private void onBarracksRecruitUnitView(TrainingTutorialStep data, BarracksRecruitUnitView view) {
		View root = view.getView();
		int unitCount = getUnitCount(data, root);
		// A count of 0 means the screen's unit type is not in the step, so the slider and hire
		// button are left alone; the hire listener is still added.
		if (unitCount != 0) {
			bindUnitSlider(root, unitCount, view, data);
			showSliderArrow(root, data, view);
			disableHireButton(view);
		}
		bindHireButton(view);
	}

	private void bindHireButton(final BarracksRecruitUnitView view) {
		OnClickBroadcastListener broadcastListener = (OnClickBroadcastListener) view.getHireButton()
				.getTag(R.id.LISTENER_KEY);
		broadcastListener.addListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onHireButtonClick(view);
			}
		});
	}

	private void onHireButtonClick(BarracksRecruitUnitView view) {
		// Clearing the slider listeners first means later slider moves no longer toggle the hire
		// button or bring arrows back.
		unbindSliderListener(view);
		cleanArrowDialogs();
	}

	private void unbindSliderListener(BarracksRecruitUnitView view) {
		OnSliderValueChangedBroadcastListner broadcastListener =
				(OnSliderValueChangedBroadcastListner) view.getView().findViewById(R.id.recruit_unit_slider).getTag(R.id.LISTENER_KEY);
		// The slider may carry no broadcast listener in its tag, in which case nothing is cleared.
		if (broadcastListener != null) {
			broadcastListener.clearListeners();
		}
	}

	private void disableHireButton(BarracksRecruitUnitView view) {
		view.getHireButton().setEnabled(false);
	}

	private void showSliderArrow(View root, TrainingTutorialStep data, BarracksRecruitUnitView view) {
		View sliderContainer = root.findViewById(R.id.view_container);
		CustomSlider slider = (CustomSlider) root
				.findViewById(R.id.recruit_unit_slider);
		TutorialArrow arrow = getTutorialSliderArrow(sliderContainer, slider, SLIDER_BALLOON_KEY, TutorialUtil.ARROW_QMARK);
		TutorialArrow[] arrows = {arrow};
		showArrowDialogs(arrows, data, view);
	}

	private void bindUnitSlider(View root, final int unitCount, final BarracksRecruitUnitView view, final TrainingTutorialStep data) {
		final CustomSlider slider = (CustomSlider) root.findViewById(R.id.recruit_unit_slider);
		// The slider's max becomes the required count; for example with 5 required, hire is
		// enabled only when the slider reaches 5.
		slider.setActualMaxValue(unitCount);
		OnSliderValueChangedBroadcastListner broadcastListener = (OnSliderValueChangedBroadcastListner) slider.getTag(R.id.LISTENER_KEY);
		broadcastListener.addListener(new CustomSlider.OnSliderValueChangedListener() {
			@Override
			public void valueChanged(int newValue) {
				onUnitSliderValueChanged(newValue, unitCount, view, data);
			}
		});
	}

	private void onUnitSliderValueChanged(int newValue, int unitCount, BarracksRecruitUnitView view,
										  TrainingTutorialStep data) {
		cleanArrowDialogs();
		View hireButton = view.getHireButton();
		// For example with unitCount 5, a value of 5 enables hire and points at it, while 3 or 0
		// disables it and points back at the slider.
		if (newValue == unitCount) {
			hireButton.setEnabled(true);
			showHireButtonArrow(hireButton, view, data);
		} else {
			hireButton.setEnabled(false);
			View root = view.getView();
			showSliderArrow(root, data, view);
		}
	}

	private void showHireButtonArrow(View hireButton, BarracksRecruitUnitView view, TrainingTutorialStep data) {
		TutorialArrow arrow = getArrow(hireButton, TutorialUtil.ARROW_DOWN);
		showTutorialArrowDialog(arrow, 0, view, data);
	}

	private int getUnitCount(TrainingTutorialStep data, View root) {
		// The root's tag must hold the screen's unit type as a String; the scan returns the first
		// entry with that key, or 0 if none matches.
		String viewUnitType = (String) root.getTag();
		Map<String, Integer> units = data.getUnits();
		int unitCount = 0;
		for (Map.Entry<String, Integer> unit : units.entrySet()) {
			String unitType = unit.getKey();
			if (viewUnitType.equals(unitType)) {
				unitCount = unit.getValue();
				break;
			}
		}
		return unitCount;
	}

	private void onBarracksHomeScreenView(TrainingTutorialStep data, BarracksHomeScreenView view) {
		View root = view.getView();
		// The root's tag must hold the barracks type as an Integer; the break keeps the arrow from
		// being shown twice if the type is listed twice.
		Integer viewBarracksType = (Integer) root.getTag();
		Integer[] barracks = data.getVillageArrows();
		for (Integer barracksType : barracks) {
			if (viewBarracksType.equals(barracksType)) {
				showRecruitCategoryArrow(data, view);
				break;
			}
		}
	}

	private void showRecruitCategoryArrow(TrainingTutorialStep data, BarracksHomeScreenView view) {
		TutorialArrow[] arrows = getHomeScreenArrows(view, 0);
		showArrowDialogs(arrows, data, view);
	}

	private void onBarracksRecruitView(TrainingTutorialStep data, BarracksRecruitView view) {
		View unitView = findUnitRecruitButton(data, view);
		// Arrows are shown at once, then the scroll detector is bound so they are rechecked after
		// the list scrolls.
		showRecruitButtonArrows(data, view, unitView);
		bindRecruitViewSlider(data, view);
	}

	private void bindRecruitViewSlider(TrainingTutorialStep data, BarracksRecruitView view) {
		ScrollView scrollView = (ScrollView) view.getView().findViewById(R.id.barracks_recruit_scrollview);
		// Without the scroll view no detector is attached, and the arrows shown above stay where
		// they are.
		if (scrollView != null) {
			scrollDetectedListener.data = data;
			scrollDetectedListener.view = view;
			scrollDetectedListener.unitView = findUnitRecruitButton(data, view);
			scrollView.setOnTouchListener(screenScrollDetector);
		}
	}

	private void showRecruitButtonArrows(TrainingTutorialStep data, BarracksRecruitView view, View unitView) {
		TutorialArrow[] arrows = new TutorialArrow[1];
		if (unitView != null) {
			View recruitButton = unitView.findViewById(R.id.unit_btn_recruit);
			View viewContainer = view.getView().findViewById(R.id.barracks_recruit_scrollview);
			// A visible button gets a down arrow on it; otherwise a helper arrow on the scroll
			// view points up or down depending on whether the button lies above or below.
			int viewStatus = checkViewInContainer(viewContainer, recruitButton);
			if (viewStatus == VIEW_VISIBLE) {
				arrows[0] = getArrow(recruitButton, TutorialUtil.ARROW_DOWN);
			} else {
				arrows[0] = getHelperArrow(viewContainer, VIEW_UP == viewStatus);
			}
			showArrowDialogs(arrows, data, view);
		}
	}

	private View findUnitRecruitButton(TrainingTutorialStep data, BarracksRecruitView view) {
		Map<String, Integer> units = data.getUnits();
		ViewGroup mainContainer = (ViewGroup) view.getView().findViewById(R.id.recruit_main);
		int childCount = mainContainer.getChildCount();
		View unitView = null;
		return findUnitContainerView(units, mainContainer, childCount, unitView);
							}

	/**
	 * Unit types are tried in the map's iteration order, and for each one every child row's
	 * children are checked for a tag equal to it. The row holding the first match is returned, or
	 * null if none matches; the inner break leaves only the j loop, and the check after it stops
	 * the row loop.
	 */
	private View findUnitContainerView(Map<String, Integer> units, ViewGroup mainContainer, int childCount,
									   View unitView) {
		for (Map.Entry<String, Integer> unit : units.entrySet()) {
			String unitType = unit.getKey();
			for (int i = 0; i < childCount; i++) {
				ViewGroup groupView = (ViewGroup) mainContainer.getChildAt(i);
				if (groupView != null) {
					int groupChildren = groupView.getChildCount();
					for (int j = 0; j < groupChildren; j++) {
						View groupChildView = groupView.getChildAt(j);
						String childViewUnitType = (String) groupChildView.getTag();
						if (unitType.equals(childViewUnitType)) {
							unitView = groupView;
							break;
					}
						}
				}
				if (unitView != null) break;
					}
			if (unitView != null) return unitView;
					}
		return unitView;
					}

}
