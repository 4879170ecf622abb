/*
 * Positions tutorial arrows beside a target view and maps step names and arrow drawables to codes.
 * A static block measures each arrow drawable and the circle once, at class load, caching minimum
 * sizes by question-mark type and then arrow direction. getArrowPosition takes the view's screen
 * location and picks a pivot on its top edge from the start, middle or end position. It then
 * offsets that pivot by the cached arrow size so the arrow points at the view from the requested
 * side. The step-class and arrow-resource lookups stand apart from this path.
 */
package org.pelrirel.android.v6.util;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.HireTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.SpyNPCTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.UserTutorialStep;

public final class TutorialUtil {

	public static class ImageDimensions {
		public int width;
		public int height;
	}

	/**
	 * Arrow directions; they are the inner keys of dimensionsCache and the values
	 * getArrowDirection returns.
	 */
	public static final int ARROW_DOWN = 0;
	public static final int ARROW_LEFT = 1;
	public static final int ARROW_UP = 2;
	public static final int ARROW_RIGHT = 3;

	/**
	 * Outer keys of dimensionsCache: ARROW_QMARK selects the tutorial_arrow_* drawables,
	 * ARROW_NO_QMARK the img_tutorial_arrow_* ones.
	 */
	public static final int ARROW_QMARK = 0;
	public static final int ARROW_NO_QMARK = 1;

	/**
	 * Filled by the static block and read by getDimensions as
	 * dimensionsCache[qmarkType][arrowDirection].
	 */
	public static SparseArray<SparseArray<ImageDimensions>> dimensionsCache = new SparseArray<SparseArray<ImageDimensions>>();

	public static ImageDimensions CIRCLE_DIMENSIONS;

	/* initialize dimension caches */
	static {
		// Runs once, on first use of the class, reading resources through the application
		// instance; later lookups reuse these sizes.
		Resources res = PelriRelV6App.getInstance().getResources();

		SparseArray<ImageDimensions> dims_qmarks = new SparseArray<ImageDimensions>();
		dims_qmarks.put(ARROW_DOWN,
				getResourceDimensions(res, R.drawable.tutorial_arrow_down));
		dims_qmarks.put(ARROW_LEFT,
				getResourceDimensions(res, R.drawable.tutorial_arrow_left));
		dims_qmarks.put(ARROW_RIGHT,
				getResourceDimensions(res, R.drawable.tutorial_arrow_right));
		dims_qmarks.put(ARROW_UP,
				getResourceDimensions(res, R.drawable.tutorial_arrow_up));
		dimensionsCache.put(ARROW_QMARK, dims_qmarks);

		SparseArray<ImageDimensions> dims = new SparseArray<ImageDimensions>();
		dims.put(ARROW_DOWN,
				getResourceDimensions(res, R.drawable.img_tutorial_arrow_down));
		dims.put(ARROW_LEFT,
				getResourceDimensions(res, R.drawable.img_tutorial_arrow_left));
		dims.put(ARROW_RIGHT,
				getResourceDimensions(res, R.drawable.img_tutorial_arrow_right));
		dims.put(ARROW_UP,
				getResourceDimensions(res, R.drawable.img_tutorial_arrow_up));
		dimensionsCache.put(ARROW_NO_QMARK, dims);

		CIRCLE_DIMENSIONS = getResourceDimensions(res,
				R.drawable.img_tutorial_circle);
	}

	public static ImageDimensions getResourceDimensions(Resources res,
			int resourceId) {
		Drawable resource = res.getDrawable(resourceId);
		ImageDimensions result = new ImageDimensions();
		result.height = resource.getMinimumHeight();
		result.width = resource.getMinimumWidth();
		return result;
	}

	public static final int VIEW_POSITION_START = 0;
	public static final int VIEW_POSITION_MIDDLE = 1;
	public static final int VIEW_POSITION_END = 2;

	private TutorialUtil() {
	}

	public static PointF getArrowPosition(View srchView, int srchViewPos,
			int arrPos, int qmarkType) {
		// location receives the view's top-left corner in screen coordinates, so the returned
		// point is in screen coordinates too.
		int[] location = new int[2];
		srchView.getLocationOnScreen(location);

		PointF pivotPoint = getPivotPoint(location[0], location[1], srchView,
				srchViewPos);
		return getCoordsForPivot(pivotPoint, srchView, arrPos, srchViewPos, qmarkType);

	}

	private static PointF getCoordsForPivot(PointF pivotPoint,
			View srchView, int arrPos, int srchViewPos, int qmarkType) {

		float x = 0;
		float y = 0;

		// Throws IllegalArgumentException before the switch when the direction or question-mark
		// type is unknown.
		ImageDimensions dim = getDimensions(arrPos, qmarkType);

		switch (arrPos) {
		// Arrow sits above the pivot, centered horizontally and lifted by the margin; width is
		// halved in integer arithmetic. E.g. pivot (100, 200), arrow 40x30, margin 20 gives (80,
		// 150).
		case ARROW_DOWN:
			x = pivotPoint.x - (dim.width / 2);
			y = pivotPoint.y - dim.height - getArrowMargin();
			break;
		// Arrow starts at the pivot x and is centered vertically on the view's height; with a
		// 60-high view and a 30-high arrow it sits 15 below the top.
		case ARROW_LEFT:
			x = pivotPoint.x;
			y = pivotPoint.y + (srchView.getHeight() - dim.height) / 2;
			break;
		case ARROW_UP:
			x = pivotPoint.x - (dim.width / 2);
			y = pivotPoint.y + srchView.getHeight();
			break;
		case ARROW_RIGHT:
			x = pivotPoint.x - dim.width;
			y = pivotPoint.y + (srchView.getHeight() - dim.height) / 2;
			break;
		default:
			throw new IllegalArgumentException("Invalid arrow type");
		}

		return new PointF(x, y);
	}

	/**
	 * Converts a fixed 10 dp to pixels for the current display; at density 2.0 this is 20 pixels.
	 */
	public static float getArrowMargin() {
		PelriRelV6App app = PelriRelV6App.getInstance();
		Resources r = app.getResources();
		DisplayMetrics metrics = r.getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				10, metrics);
	}

	private static ImageDimensions getDimensions(int arrowType, int qmarkType) {
		// Two lookups, first by question-mark type, then by direction; each miss throws with its
		// own message.
		SparseArray<ImageDimensions> typeDimensions = dimensionsCache
				.get(qmarkType);
		if (typeDimensions == null) {
			throw new IllegalArgumentException("Invalid question mark type");
		}

		ImageDimensions result = typeDimensions.get(arrowType);
		if (result == null) {
			throw new IllegalArgumentException("Invalid image type");
		}

		return result;
	}

	private static PointF getPivotPoint(float x, float y, View srchView,
			int srchViewPos) {
		// Only x depends on the position; y is always the view's top edge on screen.
		float viewPivotX;

		switch (srchViewPos) {
		case VIEW_POSITION_START:
			viewPivotX = x + srchView.getPaddingLeft();
			break;
		case VIEW_POSITION_MIDDLE:
			// Centre of the content area: with x 10, width 100 and padding 10 left and 20 right,
			// the pivot is 10 + 10 + 35 = 55.
			viewPivotX = x + srchView.getPaddingLeft() + (srchView.getWidth() - srchView.getPaddingLeft() - srchView.getPaddingRight())/2;
			break;
		case VIEW_POSITION_END:
			viewPivotX = x + srchView.getWidth() - srchView.getPaddingRight();
			break;
		default:
			throw new IllegalArgumentException("Invalid view position");
		}

		float viewPivotY = y;
		PointF viewPivotPoint = new PointF(viewPivotX, viewPivotY);
		return viewPivotPoint;
	}

	/**
	 * The step names checked are distinct, so at most one branch matches; unknown names, null,
	 * BeginTutorial and End all yield TutorialData. The unchecked casts only retype the Class to
	 * the caller's T.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends TutorialData> Class<T> getStepDataClass(
			String stepTypeEnum) {
		Class<T> result = (Class<T>) TutorialData.class;

		if ("BeginTutorial".equals(stepTypeEnum)
				|| "End".equals(stepTypeEnum)) {
			result = (Class<T>) TutorialData.class;
		}

		if ("HirePopulation".equals(stepTypeEnum)) {
			result = (Class<T>) HireTutorialStep.class;
		}

		if ("BuildPalaceAndMeetGreatPeople".equals(stepTypeEnum)
				|| "BuildArcherBarracks"
						.equals(stepTypeEnum)) {
			result = (Class<T>) BuildTutorialStep.class;
		}

		if ("ResearchMedicineOrArchitecture"
				.equals(stepTypeEnum)
				|| "ResearchMeleAttackOrArmor"
						.equals(stepTypeEnum)) {
			result = (Class<T>) ResearchTutorialStep.class;
		}

		if ("RecruitSwordsmanOrBatteringRam".equals(stepTypeEnum)) {
			result = (Class<T>) TrainingTutorialStep.class;
		}

		if ("MobilizeArmyAndAttackNpc".equals(stepTypeEnum)) {
			result = (Class<T>) NPCTutorialStep.class;
		}

		if ("SpyNpc".equals(stepTypeEnum)) {
			result = (Class<T>) SpyNPCTutorialStep.class;
		}

		if ("GarissonArmy".equals(stepTypeEnum)
				|| "SelectEmperorSkill"
						.equals(stepTypeEnum)) {
			result = (Class<T>) BuildTutorialStep.class;
		}

		if ("FindUserAndSeeHisProfile".equals(stepTypeEnum)) {
			result = (Class<T>) UserTutorialStep.class;
		}

		return result;
	}

	/**
	 * True only for the left and right arrows from either drawable set.
	 */
	public static boolean isHorizontal(int arrowResId) {
		return (arrowResId == R.drawable.img_tutorial_arrow_left
				|| arrowResId == R.drawable.img_tutorial_arrow_right
				|| arrowResId == R.drawable.tutorial_arrow_left
				|| arrowResId == R.drawable.tutorial_arrow_right);
	}

	public static int getArrowDirection(int arrowResId) {
		int res;
		// Both drawable sets map to the same direction code; any other resource id yields -1,
		// which matches no direction constant.
		switch (arrowResId) {
		case R.drawable.tutorial_arrow_down:
		case R.drawable.img_tutorial_arrow_down:
			res = ARROW_DOWN;
			break;
		case R.drawable.tutorial_arrow_up:
		case R.drawable.img_tutorial_arrow_up:
			res = ARROW_UP;
			break;
		case R.drawable.tutorial_arrow_left:
		case R.drawable.img_tutorial_arrow_left:
			res = ARROW_LEFT;
			break;
		case R.drawable.tutorial_arrow_right:
		case R.drawable.img_tutorial_arrow_right:
			res = ARROW_RIGHT;
			break;
		default:
			res = -1;
		}

		return res;
	}
}
