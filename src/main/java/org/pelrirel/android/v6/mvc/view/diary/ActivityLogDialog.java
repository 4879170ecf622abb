/*
 * Shows the activity log in a dialog by driving an ActivityLogViewWrapper: the wrapper supplies
 * the title and layout for the dialog arguments, then fills its list from the model once the
 * dialog view exists. setModel has to be called before the view is built, because initView passes
 * the model straight to the wrapper.
 */
package org.pelrirel.android.v6.mvc.view.diary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;

public class ActivityLogDialog extends BaseDialog {

	private ActivityLogEntity model;
	private ActivityLogViewWrapper viewWrapper;

	public void setModel(ActivityLogEntity model) {
		this.model = model;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Created first because createArguments reads the title and layout from it; the merged
		// values go into the existing argument bundle before the base dialog builds its view.
		viewWrapper = new ActivityLogViewWrapper(getActivity());
		Bundle createdArgBundle = createArguments();
		Bundle args = getArguments();
		args.putAll(createdArgBundle);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(View dialogView) {
		super.initView(dialogView);
		viewWrapper.initUI(dialogView);
		viewWrapper.updateUI(model);
	}

	public Bundle createArguments() {
		Bundle arguments = new Bundle();
		arguments.putString("title_txt", viewWrapper.getTitle());
		arguments.putInt("layout_r_id", viewWrapper.getViewLayoutId());
		return arguments;
	}
}
