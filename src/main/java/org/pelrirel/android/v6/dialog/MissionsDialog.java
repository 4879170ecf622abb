/*
 * Shows personal and alliance mission lists in a dialog that hosts a MissionsView child fragment.
 * onCreateView first builds the child and the close listener, then inflates the frame, pads it,
 * inserts the child into missionsContent and picks the starting tab; on tablets it also moves the
 * window to the left. The inherited model field is shared with the child: update and onResume push
 * the model into missionsView, and refresh requests from the child go to the controller.
 */
package org.pelrirel.android.v6.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.Serializable;
import java.lang.reflect.Field;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.village.MissionsController;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.IMissions;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.village.MissionsView;
import org.pelrirel.android.v6.util.DisplayUtil;

public class MissionsDialog<E extends MissionsAbstractEntity, C extends MissionsController>
		extends EntityDialog<E, C> implements MissionsView.OnMissionsRefreshListener {

	public static final String TAG = "MissionsDialog";
	private MissionsView missionsView;
	/**
	 * Read only in initMissionsView, so it takes effect only if set before onCreateView runs.
	 */
	private OnDialogViewCreatedListener viewCreatedListener;
	private static final String MISSIONS_VIEW_TAG = "missions_view_tag";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initMissionsView must run before initDialogView, because the latter adds the
		// missionsView it creates to the child manager.
		super.onCreateView(inflater, container, savedInstanceState);
		initMissionsView();
		View view = inflater.inflate(R.layout.dialog_missions,
				container);
		initDialogView(view);
		if (getDialog() != null && getDialog().getWindow() != null) {
			Window window = getDialog().getWindow();
			window.getAttributes().windowAnimations = R.style.DialogAnimationsMain;
			// Make sure the dialog is not always on the center, but on the left
			// side on tablets.
			if (DisplayUtil.isTablet(getActivity())) {
				// On tablets the window is anchored left and shifted right by
				// main_screen_dialog_offset_left pixels. The close button is hidden there, so
				// dismissal relies on touching the missions_root area.
				window.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				WindowManager.LayoutParams params = window.getAttributes();
				params.x = getResources().getDimensionPixelOffset(
						R.dimen.main_screen_dialog_offset_left);
				window.setAttributes(params);
				view.findViewById(R.id.missions_close).setVisibility(View.GONE);
			}
		}

		return view;
	}

	/**
	 * Replaces the superclass cancel handling with nothing.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		// Do nothing on cancel.
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the child from the current model on every resume; the cast assumes the model
		// is a MissionsAbstractEntity. missionsView is always set by onCreateView before this
		// runs.
		missionsView.update((MissionsAbstractEntity) model);
	}

	public void setDialogViewCreatedListener(
			OnDialogViewCreatedListener viewCreatedListener) {
		this.viewCreatedListener = viewCreatedListener;
	}

	public interface OnDialogViewCreatedListener {
		public void onDialogViewCreated(
				AbstractView<? extends Serializable, ? extends IOController> view);
	}

	/**
	 * Update the whole dialog with new model.
	 */
	public void update(E model) {
		this.model = model;
		if (missionsView != null) {
			missionsView.update(model);
		}
	}

	/**
	 * A new MissionsView is created on every view creation. The dialog registers itself as the
	 * view's refresh listener, and the dialog listener dismisses it when the click carries the
	 * missions_close id.
	 */
	private void initMissionsView() {
		missionsView = new MissionsView();
		missionsView.addOnMissionsRefreshListener(this);
		setListener(new BaseDialog.DialogListener() {

			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle,
					int viewId) {
				switch (viewId) {
				case R.id.missions_close:
					MissionsDialog.this.dismiss();
					break;
				}
			}
		});
		// The layout hook is added only if viewCreatedListener was set before this point.
		if (viewCreatedListener != null) {
			missionsView.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					viewCreatedListener.onDialogViewCreated(missionsView);
				}
			});
		}
	}

	private void initDialogView(View view) {
		assureMaxHeight(view);
		ImageView closeBtn = (ImageView) view.findViewById(R.id.missions_close);
		closeBtn.setOnClickListener(this);
		FragmentManager fm = getChildFragmentManager();
		// Puts the missions view in place of any restored one, so two are never stacked in the
		// child manager.
		if (!missionsView.isAdded()) {
			fm.beginTransaction()
					.replace(R.id.missionsContent, missionsView, MISSIONS_VIEW_TAG)
					.commit();
		}
		chooseTabToOpen();
	}

	/**
	 * Writes the static MissionsView.currentMissionsTab, which is shared by all MissionsView
	 * instances. ALLIANCE is chosen when the arguments contain open_alliance_tab, or when the
	 * personal list is null but the alliance list is not. For example, personal null and alliance
	 * non-null gives ALLIANCE; both null gives PERSONAL.
	 */
	private void chooseTabToOpen() {
		Bundle args = getArguments();
		if ((args != null && args.containsKey("open_alliance_tab"))
				|| (getPersonalMissions() == null && getAllianceMissions() != null)) {
			// alliance tab
			MissionsView.currentMissionsTab = MissionsView.MissionTab.ALLIANCE;
		} else {
			// personal tab
			MissionsView.currentMissionsTab = MissionsView.MissionTab.PERSONAL;
		}
	}

	/**
	 * Top and bottom padding default to 150 dp converted to pixels and can be overridden by
	 * MINIMUM_PADDING_TOP_KEY and MINIMUM_PADDING_BOTTOM_KEY in the arguments. A touch handled by
	 * the root with id missions_root dismisses the dialog. The tabs layout consumes all of its
	 * touches, so they never fall through to the root's listener.
	 */
	private void assureMaxHeight(View root) {
		int defaultPadding = DisplayUtil.pxFromDp(150, getActivity());
		int paddingTop = defaultPadding;
		int paddingBottom = defaultPadding;
		if (getArguments() != null) {
			paddingTop = getArguments().getInt(
					"MINIMUM_PADDING_TOP_KEY", defaultPadding);
			paddingBottom = getArguments().getInt(
					"MINIMUM_PADDING_BOTTOM_KEY", defaultPadding);
		}
		root.setPadding(root.getPaddingLeft(), paddingTop,
				root.getPaddingRight(), paddingBottom);
		root.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (v.getId()) {
				case R.id.missions_root:
					MissionsDialog.this.dismiss();
					return true;
				default:
					return false;
				}
			}
		});
		View v = root.findViewById(R.id.tabs_missions_layout);
		v.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	@Override
	public Bundle getInitParams() {
		Bundle params = new Bundle();
		params.putBoolean("no_frame", true);

		return params;
	}

	/**
	 * Returns null when the model, its missions or the personal list is absent; chooseTabToOpen
	 * treats null as no list.
	 */
	private IMissionItem[] getPersonalMissions() {
		IMissionItem[] items = null;
		if (model != null) {
			IMissions missions = model.getMissions();
			items = missions != null ? missions.getPersonal() : null;
		}

		return items;
	}

	private IMissionItem[] getAllianceMissions() {
		IMissionItem[] items = null;
		if (model != null) {
			IMissions missions = model.getMissions();
			items = missions != null ? missions.getAlliance() : null;
		}

		return items;
	}

	/**
	 * After detaching, sets Fragment's private mChildFragmentManager field to null by reflection.
	 * A missing or inaccessible field is rethrown as an unchecked RuntimeException.
	 */
	@Override
	public void onDetach() {
		super.onDetach();

		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void refreshMissions() {
		// Forwards the child's refresh request to the controller only while the fragment is added;
		// the cast assumes the controller is a MissionsController.
		if (isAdded()) {
			((MissionsController) controller).refreshMissions();
		}
	}

}
