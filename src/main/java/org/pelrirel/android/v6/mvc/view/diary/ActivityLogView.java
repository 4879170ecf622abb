/*
 * Shows the activity log as a full, non-swipable screen by forwarding title, layout, setup and
 * updates to an ActivityLogViewWrapper, the same helper the dialog uses.
 */
package org.pelrirel.android.v6.mvc.view.diary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.mvc.controller.village.VillageController;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class ActivityLogView extends
		AbstractView<ActivityLogEntity, VillageController> {

	private ActivityLogViewWrapper viewWrapper;

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The wrapper is created before the base onCreateView runs, so the forwarding methods
		// below already have it if the base calls them while building the view.
		viewWrapper = new ActivityLogViewWrapper(getActivity());
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected String getTitle() {
		return viewWrapper.getTitle();
	}

	@Override
	protected int getViewLayoutId() {
		return viewWrapper.getViewLayoutId();
	}

	@Override
	protected void initUI(View view) {
		viewWrapper.initUI(view);
	}

	@Override
	protected void updateUI() {
		viewWrapper.updateUI(model);
	}
}
