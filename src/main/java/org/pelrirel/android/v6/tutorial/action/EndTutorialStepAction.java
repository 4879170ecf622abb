/*
 * Runs the final step, which points the player at the quests menu. On the village view it
 * registers a quest listener, and the first layout after the quest menu appears draws an arrow on
 * the menu item. Scrolling the bottom bar redraws that arrow. On the global map the arrow marks
 * the empire icon instead. Once the quests entry is clicked, questsClicked stops all further
 * arrows and the bottom bar is unbound.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.custom.viewTreeObserver.ViewTreeObserverCompat;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.util.TutorialUtil;

public class EndTutorialStepAction extends TutorialStepAction<TutorialData> {

	public static final String NAME = "End";

	private boolean questsClicked;
	private boolean menuArrowShown;

	@Override
	protected void onBeginStepInVillage(final TutorialData data, final VillageView view) {
		view.setQuestListener(new VillageView.QuestListener() {

			@Override
			public void onQuestMenuVisible() {
				onQuestMenuShown(view, data);
			}

			@Override
			public void onQuestMenuClicked() {
				questsClicked = true;
				unbindBottomBarMenu(view);
				hideQuestMenuArrow(view);
			}
		});

		view.doCurrentTutorialStep();
	}

	@Override
	public void onVillageView(TutorialData data, VillageView view, boolean force) {
		super.onVillageView(data, view, force);
		// stepStarted is inherited; before it is set, only the base village handling runs.
		if (stepStarted) {
			if (!questsClicked) {
				showQuestsMenuArrow(view, data);
			}
		}
	}

	@Override
	protected void onGlobalMapView(TutorialData data, GlobalMapView view) {
		super.onGlobalMapView(data, view);
		// The empire icon arrow shows only until the quests menu has been clicked.
		if (!questsClicked) {
			showArrowOnEmpireIcon(data, view);
		}
	}

	private void showArrowOnEmpireIcon(TutorialData data, GlobalMapView view) {
		ImageView footerPanel = (ImageView) view.getView().findViewById(R.id.footer_left_icon_empire);
		TutorialArrow footerArrow = getArrow(footerPanel, TutorialUtil.ARROW_DOWN);
		TutorialArrow[] arrows = { footerArrow };
		showArrowDialogs(arrows, data, view);
	}

	private void onQuestMenuShown(final VillageView view, final TutorialData data) {
		final View root = view.getView();
		final ViewTreeObserverCompat vtoCompat = new ViewTreeObserverCompat(root.getViewTreeObserver());
		// Waits for a layout pass so the menu items have positions before the arrow is placed; the
		// listener then removes itself and so fires only once.
		vtoCompat.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				showQuestsMenuArrow(view, data);
				bindBottomBarMenu(data, view, 1, new CustomHorizontalScrollView.OnScrollChangedListener() {

					@Override
					public void onScrollChanged(int l, int t, int oldl, int oldt) {
						menuArrowShown = false;
						showQuestsMenuArrow(view, data);
					}
				});
				ViewTreeObserverCompat newVtoCompat;
				// The original observer may be dead after the view hierarchy changes, so removal
				// goes through a fresh observer from the root in that case.
				if (vtoCompat.isAlive()) {
					newVtoCompat = vtoCompat;
				} else {
					newVtoCompat = new ViewTreeObserverCompat(root.getViewTreeObserver());
				}
				newVtoCompat.removeOnGlobalLayoutListener(this);
			}
		});
	}

	private void hideQuestMenuArrow(VillageView view) {
		// Arrows are cleared and the quest listener detached only if the menu arrow was actually
		// shown.
		if (menuArrowShown) {
			cleanArrowDialogs();
			view.setQuestListener(null);
		}
	}

	private void showQuestsMenuArrow(VillageView view, TutorialData data) {
		cleanArrowDialogs();
		// Arrows are always cleared, but a new one is drawn only until the quests entry has been
		// clicked.
		if (!questsClicked) {
			TutorialArrow[] arrows = getVillageMenuItemArrow(view, 1, false, null);
			showArrowDialogs(arrows, data, view);
			menuArrowShown = true;
		}
	}
}
