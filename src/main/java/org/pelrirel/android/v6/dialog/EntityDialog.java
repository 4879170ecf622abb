/*
 * Base for dialogs bound to a serializable model and a controller. Subclasses set both, and
 * onCreate derives isInTutorial from the model's global data; executeTutorialStepInDialog uses
 * that flag to hand the dialog to the tutorial manager. It also offers a delayed loading dialog:
 * setLoading(true) schedules it 350 ms ahead. setLoading(false), dismissal or cancel removes the
 * pending post or closes a shown loading dialog, so loads shorter than the delay show nothing.
 */
package org.pelrirel.android.v6.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.tutorial.TutorialManager;

public abstract class EntityDialog<E extends Serializable, C extends IOController>
	extends BaseDialog {
	private static final int LOADING_ANIMATION_DELAY = 350;
	protected E model;
	protected C controller;
	protected boolean isInTutorial;

	private LoadingDialog loadDialog;
	private Handler handler;
	private boolean isLoadDialogOpen;
	/**
	 * Shows the loading dialog only if the fragment is still added, the load is still marked open
	 * and no loading dialog exists yet. A late or repeated post therefore cannot stack a second
	 * one.
	 */
	private Runnable progressDialogRunnable = new Runnable() {
		@Override
		public void run() {
			if (isAdded() && isLoadDialogOpen && loadDialog == null) {
				loadDialog = new LoadingDialog();

				if (loadDialog != null) {
					loadDialog.setCancelable(false);
					FragmentManager fm = getFragmentManager();
					if (fm != null) {
						loadDialog.show(fm, "loading_dialog");
					}
				}
			}
		}
	};

	public E getModel() {
		return model;
	}

	protected void setModel(E model) {
		this.model = model;
	}

	protected void setController(C controller) {
		this.controller = controller;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The model must be set before onCreate. A model set later is not checked here.
		checkForTutorial(model);
	}

	/**
	 * A BaseEntity whose global data is null leaves isInTutorial unchanged. A null or
	 * non-BaseEntity model sets it to false.
	 */
	protected void checkForTutorial(E entity) {
		if (entity != null && entity instanceof BaseEntity) {
			GlobalData globalData = ((BaseEntity) entity).getGlobalData();
			if (globalData != null) {
				TutorialData tutorialData = globalData.getTutorialData();
				isInTutorial = tutorialData != null;
			}
		} else {
			isInTutorial = false;
		}
	}

	public abstract Bundle getInitParams();

	public void executeTutorialStepInDialog() {
		if (isInTutorial && model instanceof BaseEntity) {
			BaseEntity entity = (BaseEntity) model;
			TutorialData data = entity.getGlobalData().getTutorialData();
			TutorialManager.getInstance().onDialog(data, this);
		}
	}

	protected void showProgressDialog() {
		if (isAdded()) {
			isLoadDialogOpen = true;
			if (handler == null) {
				handler = new Handler();
			}
			handler.postDelayed(progressDialogRunnable, LOADING_ANIMATION_DELAY);
		}
	}

	protected void hideProgressDialog() {
		if (getActivity() != null) {
			isLoadDialogOpen = false;
			if (handler != null) {
				handler.removeCallbacks(progressDialogRunnable);
			}
			if (loadDialog != null) {
				// Dismissing can throw IllegalStateException. It is logged, and the reference is
				// still cleared.
				try {
					loadDialog.dismiss();
				} catch (IllegalStateException ex) {
					Log.e("dialog", ex.getMessage());
				}
				loadDialog = null;
			}
		}
	}

	protected void setLoading(boolean set) {
		if (set) {
			showProgressDialog();
		} else {
			hideProgressDialog();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		setLoading(false);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		setLoading(false);
	}
}
