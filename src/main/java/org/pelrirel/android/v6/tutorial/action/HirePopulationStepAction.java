/*
 * Guides the player through hiring workers on three resource sliders (lumber, iron, stone) until
 * each equals the count the step data requires, then points at the hire button. In the village it
 * removes the previous step's arrows and shows village arrows. When the resource view opens, it
 * resets its progress flags, disables the hire button, caps the sliders and hooks slider,
 * hire-button, scroll, text-focus and layout callbacks before drawing the first arrow. Every
 * slider change updates one flag, re-enables or disables the button and redraws arrows. A hire
 * click sets a flag that stops all further arrows and slider handling.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.viewTreeObserver.ViewTreeObserverCompat;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.HireTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.resources.ResourcesCurrentProvinceView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.tutorial.TutorialScreenScrollDetector;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;
import org.pelrirel.android.v6.tutorial.listener.OnSliderValueChangedBroadcastListner;
import org.pelrirel.android.v6.util.TutorialUtil;

public class HirePopulationStepAction extends
		VillageBuildingTutorialStepAction<HireTutorialStep> {
	public static final String NAME = "HirePopulation";

	private static final String REQUIRED_WORKERS_LUMBER = "lumber";
	private static final String REQUIRED_WORKERS_IRON = "ironMine";
	private static final String REQUIRED_WORKERS_QUARY = "quary";

	private static final String LUMBER_BALLOON_KEY = "hire_slider_wood";
	private static final String IRON_BALLOON_KEY = "hire_slider_iron";
	private static final String STONE_BALLOON_KEY = "hire_slider_stone";

	public static final int SOURCE_LUMBER = 0;
	public static final int SOURCE_IRON = 1;
	public static final int SOURCE_STONE = 2;

	/**
	 * Each flag is true only while its slider's last reported value equals the required count;
	 * moving the slider away sets it false again.
	 */
	private boolean isLumberMillTutorialOk, isIronMineTutorialOk,
			isStoneQuarryTutorialOk;
	/**
	 * Once true, arrows, slider handling and village arrows are suppressed until resetState runs
	 * on the next resource view.
	 */
	private boolean isHireButtonClicked;

	/**
	 * These listener objects are created once and reused; their data and view fields are
	 * overwritten on every binding, so they always act on the latest resource view.
	 */
	private ResourceViewScreenScrollDetectedListener screenScrollDetectedListner;
	private TutorialScreenScrollDetector screenScrollDetector;
	/**
	 * Held weakly so this field does not keep the focused input view reachable.
	 */
	private WeakReference<View> focusedViewRef;
	private boolean isEditTextOnFocus;
	private ViewOnGlobalLayoutListener onGlobalLayoutListener = new ViewOnGlobalLayoutListener();

	/**
	 * The scroll detector is built once with the application context and only attached as a touch
	 * listener when a resource view binds.
	 */
	public HirePopulationStepAction() {
		Context context = PelriRelV6App.getInstance();
		screenScrollDetectedListner = new ResourceViewScreenScrollDetectedListener();
		screenScrollDetector = new TutorialScreenScrollDetector(context,
				screenScrollDetectedListner);
	}

	private void postDelayedShowArrows(final HireTutorialStep data,
			final ResourcesCurrentProvinceView view) {
		// The Handler uses the calling thread's looper, and the arrows are redrawn 300 ms after
		// posting.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				showArrows(data, view);
			}
		}, 300);
	}

	@Override
	protected void onBeginStepInVillage(final HireTutorialStep data,
			final VillageView view) {
		// Removes arrow dialogs left by the resource-bar step before showing this step's village
		// arrows.
		cleanArrowDialogsForStep(GetFamiliarWithResourceBarStepAction.NAME);
		showVillageArrows(data, view);
	}

	@Override
	protected void onView(HireTutorialStep data,
			final AbstractView<? extends Serializable, ? extends IOController> view) {
		super.onView(data, view);
		if (view instanceof ResourcesCurrentProvinceView) {
			onResourceView(data, (ResourcesCurrentProvinceView) view);
		}
	}

	/**
	 * Order matters: resetState must precede toggleHireButton so the button starts disabled.
	 * showArrows runs last, so with all flags reset the first arrow targets the lumber slider.
	 */
	private void onResourceView(final HireTutorialStep data,
			final ResourcesCurrentProvinceView view) {
		resetState();
		toggleHireButton(view);
		setSlidersMaximum(data, view);
		bindSliderListeners(data, view);
		bindHireButtonListener(view);
		bindResourceViewScroll(data, view);
		bindSliderEditTextFocusListeners(data, view);
		showArrows(data, view);
	}

	private void bindSliderEditTextFocusListeners(
			final HireTutorialStep data, final ResourcesCurrentProvinceView view) {
		View root = view.getView();
		bindSliderEditTextFocusListener(root, R.id.lumberMillSlider, data, view);
		bindSliderEditTextFocusListener(root, R.id.ironMineSlider, data, view);
		bindSliderEditTextFocusListener(root, R.id.stoneQuerySlider, data, view);
		bindGlobalLayoutListener(root, data, view);
	}

	private void bindGlobalLayoutListener(final View root, final HireTutorialStep data,
			final ResourcesCurrentProvinceView view) {
		ViewTreeObserverCompat vto = new ViewTreeObserverCompat(root.getViewTreeObserver());
		onGlobalLayoutListener.data = data;
		onGlobalLayoutListener.view = view;
		vto.addOnGlobalLayoutListener(onGlobalLayoutListener);
	}

	private void bindSliderEditTextFocusListener(final View root,
			final int sliderId, final HireTutorialStep data,
			final ResourcesCurrentProvinceView view) {
		// A missing slider or missing number input is skipped without binding.
		CustomSlider slider = (CustomSlider) root.findViewById(sliderId);
		if (slider != null) {
			EditText textInput = (EditText) slider
					.findViewById(R.id.numberInput);
			if (textInput != null) {
				// An input already focused at bind time produces no focus-change event, so the
				// flag is set here directly.
				if (textInput.hasFocus()) {
					isEditTextOnFocus = true;
				}
				textInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						isEditTextOnFocus = hasFocus;
						View prevFocused = null;
						if (focusedViewRef != null) {
							prevFocused = focusedViewRef.get();
						}
						// A focus change on the input already recorded redraws the arrows after
						// 300 ms, whether it gained or lost focus; a newly focused different input
						// is only recorded. Example: focusing the lumber input records it, and
						// leaving it later redraws the arrows.
						if (prevFocused != null && prevFocused.equals(v)) {
							postDelayedShowArrows(data, view);
						} else if (hasFocus) {
							focusedViewRef = new WeakReference<View>(v);
						}

					}
				});
			}
		}
	}

	private void bindResourceViewScroll(final HireTutorialStep data,
			final ResourcesCurrentProvinceView view) {
		// Without the scroll container, scrolling never triggers an arrow redraw.
		ScrollView scrollView = (ScrollView) view.getView().findViewById(
				R.id.view_container);
		if (scrollView != null) {
			screenScrollDetectedListner.data = data;
			screenScrollDetectedListner.view = view;
			scrollView.setOnTouchListener(screenScrollDetector);
		}
	}

	private void resetState() {
		isLumberMillTutorialOk = false;
		isIronMineTutorialOk = false;
		isStoneQuarryTutorialOk = false;
		isHireButtonClicked = false;
	}

	private void bindHireButtonListener(
			final ResourcesCurrentProvinceView view) {
		// The hire button carries a broadcast listener under LISTENER_KEY. This handler is added
		// to it rather than replacing the button's other click handlers.
		OnClickBroadcastListener listener = (OnClickBroadcastListener) view
				.getHireButtonView().getTag(R.id.LISTENER_KEY);
		listener.addListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onHireButtonClick(view);
			}
		});
	}

	private void onHireButtonClick(final ResourcesCurrentProvinceView view) {
		// The flag is set first so any arrow redraw fired by the later cleanup returns early.
		isHireButtonClicked = true;
		cleanArrowDialogs();
		clearSliderListeners(view);
		clearGlobalLayoutListener(view);

	}

	private void clearGlobalLayoutListener(
			final ResourcesCurrentProvinceView view) {
		View root = view.getView();
		ViewTreeObserverCompat vto = new ViewTreeObserverCompat(root.getViewTreeObserver());
		vto.removeOnGlobalLayoutListener(onGlobalLayoutListener);
	}

	private void clearSliderListeners(final ResourcesCurrentProvinceView view) {
		View root = view.getView();
		clearSliderListener(root, R.id.lumberMillSlider);
		clearSliderListener(root, R.id.ironMineSlider);
		clearSliderListener(root, R.id.stoneQuerySlider);
	}

	private void bindSliderListeners(final HireTutorialStep data,
			final ResourcesCurrentProvinceView view) {
		View root = view.getView();
		bindSliderListener(data, view, root, R.id.lumberMillSlider);
		bindSliderListener(data, view, root, R.id.ironMineSlider);
		bindSliderListener(data, view, root, R.id.stoneQuerySlider);
	}

	private void bindSliderListener(final HireTutorialStep data,
			final ResourcesCurrentProvinceView view, View root,
			final int sliderId) {
		CustomSlider slider = (CustomSlider) root.findViewById(sliderId);
		OnSliderValueChangedBroadcastListner broadcastListener = (OnSliderValueChangedBroadcastListner) slider
				.getTag(R.id.LISTENER_KEY);
		// The source tag, unboxed once at bind time, decides which of the three flags this
		// slider's changes update.
		final int source = (Integer) slider.getTag(R.id.SOURCE_KEY);
		broadcastListener
				.addListener(new CustomSlider.OnSliderValueChangedListener() {

					@Override
					public void valueChanged(int newValue) {
						onWorkersChangedInTutorial(newValue, source, data, view);
					}
				});
	}

	private void showArrows(final HireTutorialStep data,
			AbstractView<? extends Serializable, ? extends IOController> view) {
		// Existing arrows are cleared before the hire check, so after a hire click every redraw
		// just removes arrows.
		cleanArrowDialogs();
		if (isHireButtonClicked) {
			return;
		}
		TutorialArrow[] arrows = getTutorialArrows((ResourcesCurrentProvinceView) view);
		showArrowDialogs(arrows, data, view);
	}

	private void setSlidersMaximum(final HireTutorialStep data,
			AbstractView<? extends Serializable, ? extends IOController> view) {
		View root = view.getView();
		Map<String, Integer> requiredWorkers = data.getRequiredWorkers();
		setSliderActualMax(root, requiredWorkers, R.id.lumberMillSlider,
				REQUIRED_WORKERS_LUMBER);
		setSliderActualMax(root, requiredWorkers, R.id.ironMineSlider,
				REQUIRED_WORKERS_IRON);
		setSliderActualMax(root, requiredWorkers, R.id.stoneQuerySlider,
				REQUIRED_WORKERS_QUARY);
	}

	private void setSliderActualMax(View root,
			Map<String, Integer> requiredWorkers, int sliderId, String requiredWorkersKey) {
		CustomSlider slider = ((CustomSlider) root.findViewById(sliderId));
		// The required count for this slider's key becomes the slider's actual maximum value.
		int requiredWorkerCount = requiredWorkers.get(requiredWorkersKey);
		slider.setActualMaxValue(requiredWorkerCount);
	}

	private TutorialArrow[] getTutorialArrows(
			final ResourcesCurrentProvinceView view) {
		TutorialArrow[] arrows;
		// The arrow points down at the hire button only when all three flags are true; otherwise
		// it points at a slider.
		if (areTutorialWorkersHired()) {
			arrows = getTutorialArrowsForHireButton(view);
		} else {
			arrows = getTutorialArrowsForSliders(view);
		}
		return arrows;
	}

	private TutorialArrow[] getTutorialArrowsForHireButton(
			final ResourcesCurrentProvinceView view) {
		TutorialArrow[] arrows = new TutorialArrow[1];
		View hireButtonView = view.getHireButtonView();
		arrows[0] = getArrow(hireButtonView, TutorialUtil.ARROW_DOWN);
		return arrows;
	}

	private TutorialArrow[] getTutorialArrowsForSliders(
			final ResourcesCurrentProvinceView view) {
		TutorialArrow[] arrows = new TutorialArrow[1];

		CustomSlider slider = null;
		String balloonKey = null;

		View root = view.getView();
		// With no root view, the returned array holds a single null entry.
		if (root != null) {

			// Picks the first slider not yet at its target, in the order lumber, iron, stone.
			// Example: lumber done and iron not yields the iron slider with the hire_slider_iron
			// balloon; lumber and iron done yields stone.
			if (!isLumberMillTutorialOk) {
				slider = (CustomSlider) root.findViewById(R.id.lumberMillSlider);
				balloonKey = LUMBER_BALLOON_KEY;
			} else if (!isIronMineTutorialOk) {
				slider = (CustomSlider) root.findViewById(R.id.ironMineSlider);
				balloonKey = IRON_BALLOON_KEY;
			} else {
				slider = (CustomSlider) root
						.findViewById(R.id.stoneQuerySlider);
				balloonKey = STONE_BALLOON_KEY;
			}

			ScrollView scrollView = (ScrollView) root.findViewById(R.id.view_container);
			TutorialArrow arrow = getTutorialSliderArrow(scrollView, slider,
					balloonKey, TutorialUtil.ARROW_QMARK);

			// check for ordinate view coordinates
			int sliderStatus = checkViewInContainer(scrollView, slider);
			// If the slider is not visible in the scroll container, the question-mark arrow is
			// replaced by a helper arrow. A negative status gives an upward helper arrow and a
			// positive status a downward one.
			if (sliderStatus != VIEW_VISIBLE) {
				boolean isUp = false;
				if (sliderStatus < 0) {
					isUp = true;
				}
				if (sliderStatus > 0) {
					isUp = false;
				}
				arrow = getHelperArrow(scrollView, isUp);
			}
			arrows[0] = arrow;
		}
		return arrows;
	}

	private void onWorkersChangedInTutorial(int value, int source,
			HireTutorialStep data, ResourcesCurrentProvinceView view) {
		// After the hire click, slider changes no longer affect the flags, the button or the
		// arrows.
		if (!isHireButtonClicked) {
			Map<String, Integer> requiredWorkers = data.getRequiredWorkers();
			switch (source) {
			case SOURCE_LUMBER:
				// The map value is unboxed, so this is a numeric comparison. Example: with 5
				// required lumber workers, a value of 5 sets the flag true and a later 4 sets it
				// false.
				isLumberMillTutorialOk = value == requiredWorkers
						.get(HirePopulationStepAction.REQUIRED_WORKERS_LUMBER);
				break;
			case SOURCE_IRON:
				isIronMineTutorialOk = value == requiredWorkers
						.get(HirePopulationStepAction.REQUIRED_WORKERS_IRON);
				break;
			case SOURCE_STONE:
				isStoneQuarryTutorialOk = value == requiredWorkers
						.get(HirePopulationStepAction.REQUIRED_WORKERS_QUARY);
				break;
			default:
				break;
			}
			// After every change, the button state and the arrow target are recomputed from the
			// three flags.
			toggleHireButton(view);
			showArrows(data, view);
		}
	}

	/**
	 * Enables the hire button only when all three sliders match their required counts.
	 */
	private void toggleHireButton(ResourcesCurrentProvinceView view) {
		boolean areWorkersHired = areTutorialWorkersHired();
		Button hireButton = view.getHireButtonView();
		if (areWorkersHired) {
			hireButton.setEnabled(true);
		} else {
			hireButton.setEnabled(false);
		}
	}

	private boolean areTutorialWorkersHired() {
		return isLumberMillTutorialOk && isIronMineTutorialOk
				&& isStoneQuarryTutorialOk;
	}

	@Override
	protected void showVillageArrows(HireTutorialStep data,
			VillageView villageView) {
		// Keeps the village from showing this step's arrows again once workers have been hired.
		if (!isHireButtonClicked) {
			super.showVillageArrows(data, villageView);
		}
	}

	/**
	 * When a scroll is detected, the arrows are redrawn, so the arrow switches between the slider
	 * arrow and an up or down helper as the slider moves in or out of view.
	 */
	private class ResourceViewScreenScrollDetectedListener implements
			TutorialScreenScrollDetector.OnScreenScrollDetectedListener {
		private HireTutorialStep data;
		private ResourcesCurrentProvinceView view;

		@Override
		public void onScreenScrollDetected() {
			showArrows(data, view);
		}
	}

	private class ViewOnGlobalLayoutListener implements
			ViewTreeObserver.OnGlobalLayoutListener {
		private HireTutorialStep data;
		private ResourcesCurrentProvinceView view;

		@Override
		public void onGlobalLayout() {
			// A layout pass only redraws the arrows, after the 300 ms delay, while one of the
			// slider inputs holds focus.
			if (isEditTextOnFocus) {
				postDelayedShowArrows(data, view);
			}
		}
	}

}
