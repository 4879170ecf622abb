/*
 * Points tutorial arrows at the village buildings whose type ids a step lists. On the 2D isometric
 * view it attaches draw-completed and tap listeners to the map. After each completed draw it
 * clears the tap zones, matches tiles against the listed ids and draws one arrow above each
 * matching tile. If that arrow would not fit wholly inside the visible rectangle, a helper arrow
 * without a balloon is used instead. On the 3D view the id array is handed straight to the
 * fragment, and subclasses choose the arrow image and balloon key by overriding two hooks.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricTile;
import org.pelrirel.android.v6.custom.view.village.IsometricVillageView;
import org.pelrirel.android.v6.custom.view.village.VillageTile;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.village.IOVillageView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.util.TutorialUtil;

/**
 * TD is bounded to village building steps so that getVillageArrows is available on the step data.
 */
public abstract class VillageBuildingTutorialStepAction<TD extends VillageBuildingTutorialStep>
		extends TutorialStepAction<TD> {

	/**
	 * Unlike onVillageView, this shows the arrows without checking stepStarted.
	 */
	public void forceShowVillageArrows(TD data, VillageView view) {
		showVillageArrows(data, view);
	}

	@SuppressWarnings("WeakerAccess")
	protected void showVillageArrows(TD data, VillageView view) {
		// The array holds building type ids to point at. A null array leads getStaticArrows to
		// return null, so nothing is drawn.
		Integer villageArrows[] = data.getVillageArrows();
		showVillageArrows(view, villageArrows, data);
	}

	@SuppressWarnings("UnusedParameters")
	protected void showVillageArrows(final VillageView view, final Integer villageArrows[],
									 final TD data) {
		// If the fragment has no view yet, nothing is registered and the call has no effect.
		if (view == null || view.getView() == null) {
			return;
		}

		// The app flag is read on every call, so the 2D or 3D branch follows its current value.
		if (!PelriRelV6App.getShouldShow3DVillage()) {
			final IsometricVillageView mainVillageView = (IsometricVillageView) view.getView().
					findViewById(R.id.village_main_view);
			// Arrows are recomputed inside the draw callback from the tiles' current screen
			// coordinates, so their positions follow each redraw of the map.
			mainVillageView.setOnDrawCompletedListener(new IsometricMapView.OnDrawCompletedListener() {
				@Override
				public void onDrawCompleted(Canvas canvas) {
					VillageBuildingTutorialStepAction.this.incrementIterations();
					onVillageDrawn(view, villageArrows, data, mainVillageView, canvas);
				}
			});

			// Taps on the map are routed to onMapTapDetected along with the step data, and its
			// boolean result is returned to the map view.
			mainVillageView.setOnTapDetectedListener(new IsometricMapView.OnTapDetectedListener() {
				@Override
				public <T, E extends IsometricTile<T>> boolean onTapDetected(
						IsometricMapView<T, E> mapView, float x, float y) {
					return onMapTapDetected(view, x, y, data);
				}
			});
		} else {
			IOVillageView ioVillageView = (IOVillageView) view.getChildFragmentManager().
					findFragmentById(R.id.village_main_view_3d);
			// The 3D view receives only the raw ids; the balloon, helper-arrow and visibility
			// logic below applies to the 2D view alone.
			ioVillageView.showTutorialArrowTo(villageArrows);
		}
	}

	private void onVillageDrawn(final VillageView view, final Integer villageArrows[],
								final TD data, IsometricVillageView mainVillageView, Canvas canvas) {
		List<VillageTile> tiles = mainVillageView.getTiles();
		// Zones from the previous draw are dropped before the arrows are rebuilt, even when
		// getTiles returns null and no arrow is drawn.
		arrowTapZones.clear();
		if (tiles != null) {
			TutorialArrow[] arrows = getStaticArrows(villageArrows, mainVillageView, tiles);
			drawTutorialArrows(canvas, arrows);
		}
	}

	private void drawTutorialArrows(Canvas canvas, TutorialArrow[] arrows) {
		if (arrows != null) {
			for (TutorialArrow arrow : arrows) {
				if (arrow != null) {
					drawTutorialArrow(canvas, arrow);
				}
			}
		}
	}

	/**
	 * The array is sized to the number of ids and filled in tile order, stopping once it is full.
	 * For example, ids {5, 7} with only one tile of type 5 give [arrow, null]; the null slot is
	 * skipped by drawTutorialArrows.
	 */
	private TutorialArrow[] getStaticArrows(Integer[] villageArrows,
											IsometricVillageView mainVillageView,
											List<VillageTile> tiles) {
		TutorialArrow[] arrows = null;
		if (villageArrows != null) {
			Rect visibleRect = mainVillageView.getVisibleRectangle();
			arrows = new TutorialArrow[villageArrows.length];
			int index = 0;
			if (tiles != null) {
				for (VillageTile isometricTile : tiles) {
					TutorialArrow arrow = getArrowForTile(isometricTile, visibleRect,
							villageArrows, mainVillageView);
					if (arrow != null) {
						arrows[index++] = arrow;
						if (index == arrows.length) {
							break;
						}
					}
				}
			}
		}
		return arrows;
	}

	private TutorialArrow getArrowForTile(VillageTile isometricTile, Rect visibleRect,
										  Integer[] villageArrows,
										  IsometricVillageView mainVillageView) {
		TutorialArrow arrow = null;
		int buildingTypeId = isometricTile.getBuildingTypeId();
		// The loop breaks at the first matching id, so a tile gets at most one arrow even if its
		// type id appears twice in the list.
		for (int id : villageArrows) {
			if (buildingTypeId == id) {
				int arrowId = getVillageArrowId(buildingTypeId);
				PointF arrowCoords = calculateArrowCoords(isometricTile, arrowId);
				boolean isVisible = checkArrowVisible(arrowCoords, visibleRect);
				String balloonKey = getVillageArrowBalloonKey(buildingTypeId);
				// When the target is not wholly on screen, a helper arrow is placed from the
				// visible rectangle and the tile's size, and its balloon is dropped.
				if (!isVisible) {
					arrowId = getHelperArrowId(arrowCoords, visibleRect,
							isometricTile.getBitmapWidth(),
							isometricTile.getBitmapHeight(),
							false);
					TutorialUtil.ImageDimensions arrowDimensions = getHelperArrowDimensions(arrowId);
					arrowCoords = calculateHelperArrowCoords(visibleRect,
							arrowId, arrowDimensions);
					balloonKey = null;
				}
				arrow = new TutorialArrow();
				arrow.setX(arrowCoords.x);
				arrow.setY(arrowCoords.y);
				arrow.setArrowId(arrowId);
				arrow.setBalloonKey(balloonKey);
				// Called after all fields are set, so an override sees the final position, image
				// and balloon.
				postProcessArrow(arrow);
				break;
			}
		}
		return arrow;
	}

	/**
	 * By default no balloon is shown; subclasses override this to attach one per building type.
	 */
	@SuppressWarnings("WeakerAccess")
	protected String getVillageArrowBalloonKey(int buildingTypeId) {
		return null;
	}

	/**
	 * By default every building gets the downward arrow image.
	 */
	@SuppressWarnings({"WeakerAccess", "UnusedParameters"})
	protected int getVillageArrowId(int buildingTypeId) {
		return R.drawable.img_tutorial_arrow_down;
	}

	private PointF calculateArrowCoords(VillageTile isometricTile, int arrowId) {
		float tileX = isometricTile.getScreenX();
		float tileY = calculateArrowY(isometricTile);
		TutorialUtil.ImageDimensions dimensions = TutorialUtil.getResourceDimensions(
				PelriRelV6App.getInstance().getResources(), arrowId);
		int bitmapWidth = isometricTile.getBitmapWidth();
		// This centres the arrow horizontally over the tile using integer division. For example, a
		// 201 px tile and a 60 px arrow give (201 - 60) / 2 = 70, so the arrow starts at tileX +
		// 70.
		float arrowX = tileX + (bitmapWidth - dimensions.width) / 2;

		// The arrow's bottom edge sits on the tile's highest vertex, so its tip rests on the top
		// of the tile.
		float arrowY = tileY - dimensions.height;
		return new PointF(arrowX, arrowY);
	}

	/**
	 * Screen y grows downwards, so the smallest y is the highest point. Sorting a clone leaves the
	 * tile's own vertex array in its original order.
	 */
	private float calculateArrowY(VillageTile isometricTile) {
		float[] vertY = isometricTile.getVertY();
		float[] vertYClone = vertY.clone();
		Arrays.sort(vertYClone);
		float highestPoint = vertYClone[0];
		return highestPoint;
	}

	@SuppressWarnings("WeakerAccess")
	protected boolean checkArrowVisible(PointF arrowCoords, Rect visibleRect) {
		// The casts truncate the fractional coordinates toward zero before the rectangle is built.
		int left = (int) arrowCoords.x;
		int top = (int) arrowCoords.y;
		TutorialUtil.ImageDimensions dimensions = TutorialUtil.getResourceDimensions(
				PelriRelV6App.getInstance().getResources(),
				R.drawable.img_tutorial_arrow_down);
		int right = left + dimensions.width;
		int bottom = top + dimensions.height;
		Rect arrowRect = new Rect(left, top, right, bottom);
		return visibleRect.contains(arrowRect);
	}

	@Override
	public void onVillageView(TD data, VillageView view, boolean force) {
		// The superclass runs first, and arrows are shown only after the step has started.
		super.onVillageView(data, view, force);
		if (stepStarted) {
			showVillageArrows(data, view);
		}
	}
}
