/*
 * Shared logic for steps that lead the player through the build screen to a construct button.
 * Arrows are always redrawn from scratch. Each one points at a construct button that is fully
 * visible, or else at a helper arrow that scrolls the list toward the item. A scroll listener
 * redraws them until the construct button is pressed. Pressing it sets buildButtonClicked, clears
 * the arrows and hides the question mark. The question mark is set up at most once per instance.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;
import org.pelrirel.android.v6.util.TutorialUtil;

public abstract class DevelopmentStepAction<TD extends VillageBuildingTutorialStep> extends VillageBuildingTutorialStepAction<TD> {

	/**
	 * Set from the construct button's click hook; it stops scroll-driven redraws and, in
	 * subclasses, item arrows.
	 */
	protected boolean buildButtonClicked;
	/**
	 * Records that the question mark has been set up, so its listener is bound only once and
	 * hiding it only happens if it was shown.
	 */
	protected boolean buildScreenBalloonShowed;

	@Override
	protected void onBeginStepInVillage(TD data, VillageView v) {
		showVillageArrows(data, v);
	}

	protected void onBuildScreenView(final TD data, final BuildScreenView buildView) {
		bindBuildScreenListViewOnScrollListener(data, buildView);
		showBuildScreenArrows(data, buildView);
	}

	private void bindBuildScreenListViewOnScrollListener(final TD data, final BuildScreenView buildView) {
		ListView lv = (ListView) buildView.getView().findViewById(R.id.items_container);
		final boolean bindOnScrollListener = isBindOnScrollListener(data);

		// When isBindOnScrollListener returns true, any scroll listener is removed; otherwise
		// arrows follow the list as it scrolls.
		if (bindOnScrollListener) {
			lv.setOnScrollListener(null);
		} else {
			lv.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					if (!buildButtonClicked) {
						showBuildScreenArrows(data, buildView);
					}
				}
			});
		}
	}

	private void showBuildScreenArrows(TD data, final BuildScreenView buildView) {
		// Clearing first keeps arrows from earlier layouts or scroll positions from piling up.
		cleanArrowDialogs();
		TutorialArrow[] arrows = getTutorialArrowsForBuildStep(data, buildView);
		showArrowDialogs(arrows, data, buildView);
	}

	protected abstract TutorialArrow[] getTutorialArrowsForBuildStep(TD data, BuildScreenView view);

	protected TutorialArrow[] getArrowsForItems(Integer ids[], BuildScreenView view) {
		TutorialArrow[] arrows = new TutorialArrow[ids.length];

		ListView itemsContainer = (ListView) view.getView().findViewById(R.id.items_container);
		int items = itemsContainer.getChildCount();

		for (int i = 0; i < arrows.length; i++) {
			int id = ids[i];
			boolean found = false;
			for (int j = 0; j < items; j++) {
				View itemView = itemsContainer.getChildAt(j);
				if (null != itemView) {

					// Rows carry the item type id as their tag, and only rows that currently exist
					// as children, meaning visible ones, are checked.
					int tag = (Integer) itemView.getTag();
					if (id == tag) {
						View constructButton = itemView.findViewById(R.id.constructButton);
						int viewStatus = checkViewInContainer(itemsContainer, constructButton);
						// 0: the button is fully inside the container
						if (viewStatus == VIEW_VISIBLE) {
							found = true;
							arrows[i] = getArrowForItem(id, itemView, view);
							break;
						}
					}
				}
			}

			// With no visible row whose construct button fits fully inside the list, a helper
			// arrow is used instead.
			if (!found) {
				arrows[i] = getItemHelperArrow(id, itemsContainer, items);
			}
		}
		return arrows;
	}

	private TutorialArrow getItemHelperArrow(int id, ListView itemsContainer, int items) {
		boolean isHelperUp = findIdInListItems(id, itemsContainer);
		return getHelperArrow(itemsContainer, isHelperUp);
	}

	private boolean findIdInListItems(int id, ListView itemsContainer) {
		// Scans adapter positions 0 through the first visible one, inclusive. A match means the
		// item lies at or above the visible area and is passed to getHelperArrow as the up flag;
		// otherwise it is taken to be further down.
		int end = itemsContainer.getFirstVisiblePosition();
		boolean found = false;
		for (int i = 0; i <= end; i++) {
			BuildScreenEntity.ItemsItem item = (BuildScreenEntity.ItemsItem) itemsContainer.getItemAtPosition(i);
			if (item.getTypeId() == id) {
				found = true;
				break;
			}
		}
		return found;
	}

	private TutorialArrow getArrowForItem(int id, View itemView, final BuildScreenView parentView) {
        View view;
		view = itemView.findViewById(R.id.constructButton);

		OnClickBroadcastListener listener = (OnClickBroadcastListener) view.getTag(R.id.LISTENER_KEY);
		// Added to the button's broadcast listener alongside its normal click handling, so the
		// build itself still happens.
		listener.addListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBuildButtonClick(parentView);
			}
		});

		String balloonKey = getBalloonKeyById(id);
		return getArrow(view, TutorialUtil.VIEW_POSITION_MIDDLE, TutorialUtil.ARROW_DOWN, balloonKey);
	}

	private void onBuildButtonClick(BuildScreenView parentView) {
		cleanArrowDialogs();
		buildButtonClicked = true;
		hideQuestionMark(parentView);
	}

	protected void showQuestionMark(final TD data, final BuildScreenView view) {

		// Only the first call binds the click listener and shows the button; later calls do
		// nothing.
		if (!buildScreenBalloonShowed) {
			ImageButton qmarkButton = getQmarkButton(view);
			qmarkButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showQuestionMarkBalloon(data, view, null);
				}
			});

			setQuestionMarkVisibility(qmarkButton, View.VISIBLE);

			buildScreenBalloonShowed = true;
		}
	}
	
	private void hideQuestionMark(BuildScreenView view) {
		// Skipped when the question mark was never shown, so no listener is removed that this
		// class did not set.
		if (buildScreenBalloonShowed) {
			ImageButton qmarkButton = getQmarkButton(view);
			qmarkButton.setOnClickListener(null);
			
			setQuestionMarkVisibility(qmarkButton, View.GONE);
		}
	}

	protected abstract String getBalloonKeyById(int key);

	protected abstract boolean isBindOnScrollListener(TD data);
}
