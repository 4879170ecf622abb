/*
 * Guides the player through a tutorial step that locates a given user on the global map, opens
 * that user's holding dialog, views their profile and then offers beginner protection. In the
 * village an arrow points at a footer icon, and on the global map the arrow points at the target
 * user's stored coordinates. In the holding dialog the View profile button gets an arrow, and
 * messaging is disabled, only when the holding belongs to the target user. Clicking View profile
 * sets viewProfileClicked. From then on the village step dialog and the profile screen both lead
 * to the beginner protection dialog, and its choices end the step with protection either on or
 * off.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.tutorial.TutorialBeginnerProtectionDialog;
import org.pelrirel.android.v6.distribution.FlurryTracker;
import org.pelrirel.android.v6.integration.AppsFlyerTracker;
import org.pelrirel.android.v6.integration.JoyGameTracker;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.UserData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.UserTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.holdingsAllyEnemy.EnemyHoldingDialog;
import org.pelrirel.android.v6.mvc.view.profile.ProfileMainTabView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.TutorialUtil;
import org.pelrirel.android.v6.util.ViewConstants;

public class FindUserAndSeeHisProfileStepAction extends TutorialStepAction<UserTutorialStep> {
	public static final String NAME = "FindUserAndSeeHisProfile";
	private static final String GLOBAL_MAP_HELPER_BALLOON = "global_map_user_location";
	private static final String USER_PROFILE_BALLOON_KEY = "user_veiw_profile";
	private static final String USER_PROFILE_KEY = "user_profile";
	/**
	 * Set once View profile is clicked in the holding dialog and never reset in this class; it
	 * stops the village arrow from coming back and switches showTutorialStepDialog to the beginner
	 * protection dialog.
	 */
	private boolean viewProfileClicked;
	/**
	 * Set when the question mark on the profile screen is clicked, so the delayed automatic dialog
	 * in onOtherProfileView no longer fires.
	 */
	private boolean isBeginerProtectionDialogShown = false;

	@Override
	protected void onBeginStepInVillage(UserTutorialStep data, VillageView view) {
		showGlobalMapVillageMenuArrow(data, view);
	}

	private void showGlobalMapVillageMenuArrow(UserTutorialStep data,
			VillageView view) {
		showBottomBarArrow(data, view);

	}

	@Override
	protected void onView(UserTutorialStep data,
			AbstractView<? extends Serializable, ? extends IOController> view) {
		super.onView(data, view);
		if (view instanceof GlobalMapView) {
			onGlobalMapView(data, (GlobalMapView) view);
		}
		if (view instanceof ProfileMainTabView) {
			onOtherProfileView(data, (ProfileMainTabView) view);
		}
	}

	@Override
	public void onVillageView(UserTutorialStep data, VillageView view,
			boolean force) {
		super.onVillageView(data, view, force);
		// The footer arrow is re-shown only while the step runs and before the profile was
		// reached, so returning to the village afterwards leaves no arrow.
		if (stepStarted && !viewProfileClicked) {
			showGlobalMapVillageMenuArrow(data, view);
		}
	}

	private void showBottomBarArrow(UserTutorialStep data, VillageView view) {
		ImageView footerPanel = (ImageView) view.getView().findViewById(
				R.id.footer_left_icon);
		TutorialArrow footerArrow = getArrow(footerPanel, TutorialUtil.ARROW_DOWN);
		// Earlier arrows are removed first, so the footer arrow is the only one left on screen.
		cleanArrowDialogs();
		TutorialArrow[] arrows = { footerArrow };
		showArrowDialogs(arrows, data, view);
	}

	@Override
	protected void onGlobalMapView(UserTutorialStep data, GlobalMapView view) {
		super.onGlobalMapView(data, view);
		// The arrow is placed at the target user's x and y from the step data, not at the player's
		// own location.
		Point userCoords = getUserCoords(data);
		showGlobalMapArrow(view, userCoords, data);
	}

	/**
	 * Builds the map point from the target user's stored x and y.
	 */
	private Point getUserCoords(UserTutorialStep data) {
		UserData user = data.getUser();
		Point userCoords = new Point();
		userCoords.x = user.getX();
		userCoords.y = user.getY();
		return userCoords;
	}

	@Override
	protected void onDialog(UserTutorialStep data,
			org.pelrirel.android.v6.dialog.BaseDialog dialog) {
		// Only the enemy holding dialog matters to this step; any other dialog is ignored, and
		// super is not called.
		if (dialog instanceof EnemyHoldingDialog) {
			onEnemyHoldingDialog(data, (EnemyHoldingDialog) dialog);
		}
	}

	private void onEnemyHoldingDialog(UserTutorialStep data,
			EnemyHoldingDialog dialog) {
		// The dialog's root view is looked up once and shared by the arrow placement and the click
		// listener binding.
		View view = findDialogView(dialog);
		showEnemyHoldingDialogArrows(data, dialog, view);
		bindDialogOnCloseListener(dialog);
		bindViewProfileOnClickListener(view);
	}

	private void bindViewProfileOnClickListener(View view) {
		// The View profile button in row 0 is expected to carry an OnClickBroadcastListener under
		// LISTENER_KEY. Adding to it keeps the dialog's own click handling and also notifies the
		// tutorial.
		OnClickBroadcastListener listener = (OnClickBroadcastListener) findDialogButton(
				view, 0, CustomLocaleUtil.isRTL() ? 1 : 0).getTag(R.id.LISTENER_KEY);
		listener.addListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onViewProfileButtonClick();
			}
		});
	}

	private void onViewProfileButtonClick() {
		// Arrows are cleared before the flag is set; after that, village views and the village
		// tutorial dialog follow the beginner protection path.
		cleanArrowDialogs();
		viewProfileClicked = true;
	}

	private void showEnemyHoldingDialogArrows(UserTutorialStep data,
			EnemyHoldingDialog dialog, View view) {
		boolean isSameUser = checkUser(data, dialog);
		// When the opened holding belongs to someone else, no arrow is drawn and the message
		// button is left untouched, so the player has to keep looking for the right user.
		if (isSameUser) {
			// In right-to-left locales the button order within a row is mirrored. View profile
			// sits at column 1, and at column 0 in left-to-right locales.
			int viewProfileButtonIndex = CustomLocaleUtil.isRTL() ? 1 : 0;
			IOButton viewProfileButton = findDialogButton(view,
					0, viewProfileButtonIndex);
			// The message button's row depends on which buttons the holding offers, so it is
			// found by its id, 23.
			IOButton messageButton = (IOButton) view.findViewById(ViewConstants.SEND_MESSAGE_BUTT_ID);
			// Disabling messaging leaves View profile as the action the arrow points to.
			messageButton.setEnabled(false);
			TutorialArrow[] arrows = { getArrow(viewProfileButton, TutorialUtil.ARROW_DOWN) };
			showArrowsForDialog(arrows, data, dialog);
		}
	}

	/**
	 * Compares ids only: a target id of 42 and a holding owner of 42 gives true, while an owner of
	 * 43 gives false.
	 */
	private boolean checkUser(UserTutorialStep data, EnemyHoldingDialog dialog) {
		UserData user = data.getUser();
		int targetUserId = user.getId();
		AllyEnemyHoldingsEntity entity = dialog.getModel();
		int entityUserId = entity.getUserId();
		return targetUserId == entityUserId;
	}

	@Override
	protected void showTutorialStepDialog(UserTutorialStep data,
			VillageView view, boolean force) {
		// After View profile was clicked, the beginner protection dialog replaces the regular step
		// dialog, and force is not used in that branch.
		if (viewProfileClicked) {
			showBeginnerProtectionDialog(data, view);
		} else {
			super.showTutorialStepDialog(data, view, force);
		}
	}

	/**
	 * The positive button opens a confirmation, while the negative button and dismissal both end
	 * the step without protection. This dialog is shown through the callback-safe fragment
	 * manager, and the confirmation dialog is shown through the plain one.
	 */
	private void showBeginnerProtectionDialog(final UserTutorialStep data,
			final AbstractView<? extends Serializable, ? extends IOController> view) {
		String title = getTutorialTitle(data, view);
		View.OnClickListener onPositiveClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBeginnerProtectionConfirmationDialog(data, view);
			}
		};
		View.OnClickListener onNegativeClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToNextStep(view);
			}
		};
		DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				goToNextStep(view);
			}
		};
		TutorialBeginnerProtectionDialog beginnerProtectionDialog = TutorialBeginnerProtectionDialog
				.getInstance(title, onPositiveClickListener,
						onNegativeClickListener, onDismissListener);
		FragmentManager manager = view.getCallbackSafeFragmentManager();
		beginnerProtectionDialog.show(manager, "beginner_protection_dialog");
	}

	/**
	 * Shared by the negative button and the dismiss listener: it logs the same step number to all
	 * three trackers, turns beginner protection off and closes the view.
	 */
	private void goToNextStep(
			final AbstractView<? extends Serializable, ? extends IOController> view) {
		FlurryTracker.logTutStep(12);
		AppsFlyerTracker.trackTutorialStep(12, PelriRelV6App.getInstance());
        JoyGameTracker.trackTutorialStep(12);
		view.doActivateBeginnerProtection(false);
		closeView(view);
	}

	private void showBeginnerProtectionConfirmationDialog(
			final UserTutorialStep data,
			final AbstractView<? extends Serializable, ? extends IOController> view) {
		Bundle args = new Bundle();
		args.putInt("msg_txt_id",
				R.string.tutorial_beginner_protection_confirmation_msg);
		BaseDialog beginnerProtectionConfirmationDialog = DialogFactory
				.createBaseDialog(DialogScreen.DialogType.CONFIRMATION, args,
						new BaseDialog.DialogListener() {
							@Override
							public void onClick(BaseDialog dialog,
									Bundle resultBundle, int viewId) {
								// Confirming turns protection on and closes the view, while
								// declining reopens the protection dialog. Any other view id falls
								// through, and in every case the confirmation is dismissed
								// afterwards.
								switch (viewId) {
								case BaseDialog.BUTTON_POSITIVE:
									activateBeginnerProtection(view);
									closeView(view);
									break;
								case BaseDialog.BUTTON_NEGATIVE:
									showBeginnerProtectionDialog(data, view);
									break;
								default:
									break;
								}
								dialog.dismiss();
							}
						});
		FragmentManager manager = view.getFragmentManager();
		beginnerProtectionConfirmationDialog.show(manager,
				"beginner_protection_confirmation_dialog");
	}

	/**
	 * Makes the same tracking calls as goToNextStep but turns protection on; closing the view is
	 * left to the caller.
	 */
	private void activateBeginnerProtection(
			AbstractView<? extends Serializable, ? extends IOController> view) {
		FlurryTracker.logTutStep(12);
		AppsFlyerTracker.trackTutorialStep(12, PelriRelV6App.getInstance());
        JoyGameTracker.trackTutorialStep(12);
		view.doActivateBeginnerProtection(true);
	}

	/**
	 * Shows the question mark. If it is not clicked within 3000 ms and the view is still visible,
	 * the beginner protection dialog opens by itself. Clicking the question mark cancels that
	 * pending call and shows the profile balloon, and the balloon's listener opens the same
	 * dialog.
	 */
	private void onOtherProfileView(final UserTutorialStep data,
			final ProfileMainTabView view) {
		final ImageButton qmarkButton = getQmarkButton(view);
		setQuestionMarkVisibility(qmarkButton, View.VISIBLE);
		// The handler is bound to the looper of the thread calling this method, and the delayed
		// runnable runs on that thread.
		final Handler handler = new Handler();
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The visibility check keeps the dialog from opening over a screen that was left
				// within the 3000 ms.
				if (!isBeginerProtectionDialogShown && view.isVisible()) {
					setQuestionMarkVisibility(qmarkButton, View.GONE);
					showBeginnerProtectionDialog(data, view);
				}
			}
		};
		handler.postDelayed(runnable, 3000);
		final View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBeginnerProtectionDialog(data, view);
			}
		};
		qmarkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isBeginerProtectionDialogShown = true;
				setQuestionMarkVisibility(qmarkButton, View.GONE);
				// A null token removes every pending callback and message on this handler, which
				// here is only the delayed runnable.
				handler.removeCallbacksAndMessages(null);
				String text = data.getBalloons().get(USER_PROFILE_KEY);
				showTutorialBalloonDialog(text, view, listener);
			}
		});
	}
}
