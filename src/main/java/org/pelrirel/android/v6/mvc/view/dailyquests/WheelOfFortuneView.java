/*
 * Runs a daily prize wheel screen with four parts: a 16-sector wheel filled from the model's prize
 * array, two sliding tabs below it (one for generating new prizes, one for spin-point progress
 * toward chests), and a claim fragment laid over the wheel after a spin. A spin goes from the
 * wheel's listener callback to the controller. The controller's answer returns through
 * updateReceived, which merges it into the model and passes the winning sector to the wheel. When
 * the wheel reports its result, the view may first request a rewarded ad video. It then shows the
 * claim fragment, whose claim and respin callbacks reset the wheel and call the controller again.
 * Many user actions call blockScreen first, and the matching unblockScreen is tied to a dialog
 * closing, an animation ending or the claim fragment resuming.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.ad.AdRequestListener;
import org.pelrirel.android.v6.ad.Advertisement;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.adapter.OptimisedItemAdapter;
import org.pelrirel.android.v6.custom.image.AnimationDrawableListenable;
import org.pelrirel.android.v6.custom.view.wheeloffortune.RotaryWheelSelector;
import org.pelrirel.android.v6.custom.view.wheeloffortune.WheelOfFortune;
import org.pelrirel.android.v6.custom.viewTreeObserver.ViewTreeObserverCompat;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.dailyquests.WheelOfFortuneController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.premium.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.AnimationListeningAdapter;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.DigestUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;
import org.pelrirel.android.v6.util.VersionUtil;

/**
 * Acts as the wheel's spin listener, the click handler for the info button, the receiver of
 * controller updates and the claim fragment's callback target, so all of these flows meet in the
 * model and widgets held here.
 */
public class WheelOfFortuneView extends AbstractView<WheelOfFortuneEntity, WheelOfFortuneController> implements RotaryWheelSelector.RotaryWheelSelectorListener,
		View.OnClickListener, GlobalMapController.OnUpdateReceivedListener, WheelOfFortuneClaimFragment.WheelRewardClaimListener {
	/**
	 * Appended after the prize's reward code and amount to form the token that is hashed for a
	 * claim with the video bonus (see onClaimClicked).
	 */
	public static final String BONUS_TOKEN_AD_VIDEO = "<bonus-token-salt>";

	/**
	 * Fragment tag under which the claim screen is added, replaced and later removed.
	 */
	public static final String TAG_CLAIM_SCREEN = "CLAIM_SCREEN";
	/**
	 * The ARG_ keys below name the entries of the Bundle that showClaimReward hands to
	 * WheelOfFortuneClaimFragment.
	 */
	public static final String ARG_WHEEL_BITMAP = "WHEEL_BITMAP";
	public static final String ARG_CAN_RESPIN = "CAN_RESPIN";
	public static final String ARG_REWARD_AMOUNT = "REWARD_AMOUNT";
	public static final String ARG_REWARD_DESCRIPTION = "arg_reward_description";
	public static final String ARG_REPSIN_COST = "REPSIN_COST";
	/**
	 * Shared by the respin and generate-new diamond shortage dialogs.
	 */
	public static final String TAG_NOT_ENOUGH_DIAMONDS = "not_enough_diamonds";
	public static final String ARG_AD_VIDEO_AVAILABLE = "arg_ad_video_intent";
	public static final String ARG_AD_VIDEO_MULTIPLIER = "arg_ad_video_multiplier";
	public static final String FYBER_STATS_VIEW_TAG = "wheel";

	private WheelOfFortune wheel;
	private WheelViewAdapter adapter;
	private ImageButton btnInfo;
	private ImageView rightHintArrow;
	private ImageView leftHintArrow;
	private TextView tvAvailableDiamonds;
	private BaseActivity activity;
	/**
	 * Read from the platform's medium animation time in initUI and passed to wheel.resetReward, so
	 * that claim and respin wait that long before acting.
	 */
	private int resetRewardDelay;
	/**
	 * Set just before a programmatic respin and cleared by the next onRotaryWheelSpin, so only
	 * that one spin is sent to the controller as a respin.
	 */
	private boolean wheelRespin = false;
	/**
	 * True while the claim fragment is attached; the hint-arrow loop checks it so arrows don't
	 * play over the claim screen.
	 */
	private boolean claimRewardShown;
	/**
	 * Makes setActiveProvider run only on the first resume of this fragment instance, while the
	 * listener and resume hooks run on every resume.
	 */
	private boolean initialProviderSet = false;
	/**
	 * Main-looper handler that carries the repeating hint-arrow runnables; every pending callback
	 * on it is dropped in onDestroyView.
	 */
	private Handler hintArrowHandler;
	private WheelTabManager tabManager;
	private AnimationDrawableListenable leftArrowDrawable;
	private AnimationDrawableListenable rightArrowDrawable;
	/**
	 * Prize currently on the claim screen; onClaimClicked reads its code and amount to build the
	 * bonus token.
	 */
	private WheelOfFortuneEntity.WheelPrize claimRewardPrize;
	/**
	 * Registered again on each resume and whenever the claim screen is dismissed, so ad outcomes
	 * keep reaching this view.
	 */
	private AdRequestListener mAdRequestListener = new MyAdRequestListener();

	@Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
	protected String getTitle() {
		return getRealString(R.string.title_wheel_of_fortune);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_wheel_of_fortune;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Spin results from the controller come back through updateReceived.
		controller.setUpdateReceivedListener(this);
		// Created here, before initUI, because initUI calls tabManager.init and onDestroyView
		// walks its tabs.
		tabManager = new WheelTabManager(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Advertisement.onAdActivityCreated(getActivity());
	}

	@Override
	public void onDestroy() {
		Advertisement.onAdActivityDestroy(getActivity());
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the reference registered with the activity in initUI.
		activity.setObjectToKeep(null);
		if (hintArrowHandler != null) {
			// A null token removes every pending runnable, including the self-reposting hint loop,
			// so nothing touches the destroyed views.
			hintArrowHandler.removeCallbacksAndMessages(null);
		}
		// Stops each spin-points tab's repeating chest wobble, whose runnable otherwise reposts
		// itself every few seconds.
		for (WheelTabHolder tab : tabManager.tabs) {
			if (tab instanceof SpinPointsTabHolder && ((SpinPointsTabHolder) tab).animationHandler != null) {
				((SpinPointsTabHolder) tab).animationHandler.removeCallbacks(((SpinPointsTabHolder) tab).startAnimationTask);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!initialProviderSet) {
			// Runs only once per instance because of initialProviderSet; later resumes only
			// re-register the listener.
			Advertisement.setActiveProvider(4);
			initialProviderSet = true;
		}
		Advertisement.setListener(mAdRequestListener);
		Advertisement.onAdActivityResume(getActivity());
	}

	@Override
	public void onPause() {
		Advertisement.onAdActivityPause(getActivity());
		super.onPause();
	}

	@Override
	protected void initUI(View view) {
		clearViewPadding();
		// The height of the vertical sector bitmap serves as the sector length that sizes prize
		// icons. The cast requires this resource to decode as a BitmapDrawable.
		Drawable d = getResources().getDrawable(R.drawable.wheel_of_fortune_sector_vertical);
		Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
		int sectorLength = bitmap.getHeight();
		adapter = new WheelViewAdapter(getActivity(), sectorLength);
		wheel = (WheelOfFortune) view.findViewById(R.id.wheel_of_fortune);
		wheel.setListener(this);
		wheel.setAdapter(adapter);
		rightHintArrow = (ImageView) view.findViewById(R.id.wheel_hint_arrow_right);
		// The layout's AnimationDrawable is wrapped so that playArrowHint can observe frame
		// changes and find out when one cycle is done.
		AnimationDrawable rightArrowAnim = (AnimationDrawable) rightHintArrow.getDrawable();
		rightArrowDrawable = new AnimationDrawableListenable(rightArrowAnim);
		rightHintArrow.setImageDrawable(rightArrowDrawable);
		leftHintArrow = (ImageView) view.findViewById(R.id.wheel_hint_arrow_left);
		AnimationDrawable leftArrowAnim = (AnimationDrawable) leftHintArrow.getDrawable();
		leftArrowDrawable = new AnimationDrawableListenable(leftArrowAnim);
		leftHintArrow.setImageDrawable(leftArrowDrawable);
		btnInfo = (ImageButton) view.findViewById(R.id.wheel_btn_info);
		btnInfo.setOnClickListener(this);
		tvAvailableDiamonds = (TextView) view.findViewById(R.id.tv_wheel_diamonds);
		tabManager.init(view);
		activity = (BaseActivity) getActivity();
		activity.setObjectToKeep(this);
		// Used as the delay before claim or respin actions run after the reward is reset.
		resetRewardDelay = getResources().getInteger(android.R.integer.config_mediumAnimTime);
		// The loop is scheduled only while no handler exists. The first run comes 4 s after setup,
		// then every 10 s it plays right then left arrows and, 350 ms after those end, the pair
		// once more, provided the hint is still wanted.
		if (hintArrowHandler == null) {
			this.hintArrowHandler = new Handler(Looper.getMainLooper());
			hintArrowHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mustShowHint()) {
						showArrowHints(new AnimationListeningAdapter() {
							@Override
							public void onAnimationEnd(Animation animation) {
								hintArrowHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										if (mustShowHint()) {
											showArrowHints(null);
										}
									}
								}, 350);
							}
						});
					}
					// Reposted whether or not a hint played, so the check repeats every 10 s until
					// the handler's callbacks are removed.
					hintArrowHandler.postDelayed(this, 10000);
				}
				
				// A hint is wanted only while spins remain, the wheel is idle and no claim screen
				// is shown; a null model suppresses it.
				private boolean mustShowHint() {
					return model != null && model.getSpinsLeft() > 0 && !wheel.isSpinning() && !claimRewardShown;
				}
			}, 4000);
		}
	}

	@Override
	protected void updateUI() {
		int currentSector = model.getCurrentSector();
		adapter.setItems(model.getWheelPrizes());
		// Items are set before the sector so the wheel positions itself over the new prize list.
		wheel.setSector(currentSector);
		wheel.setEnabled(model.canSpin());
		// The wheel is greyed out only when the player can neither spin nor claim, for example
		// after the last spin has been claimed.
		boolean grayscale = !model.canSpin() && !model.canClaim();
		wheel.setGrayscale(grayscale);
		partialUpdate();
	}
	
	private void showArrowHints(final Animation.AnimationListener onEndListener) {
		// Plays the right arrow, waits 100 ms after it ends, then plays the left arrow and only
		// then reports completion to the caller.
		playArrowHint(rightHintArrow, rightArrowDrawable, new AnimationListeningAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				hintArrowHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						playArrowHint(leftHintArrow, leftArrowDrawable, onEndListener);
					}
				}, 100);
			}
		});
	}

	private void playArrowHint(final ImageView arrow,
			final AnimationDrawableListenable drawable, final Animation.AnimationListener onEndListener) {
		// Stopping and rewinding to frame 0 makes each hint start from the first frame even if a
		// previous run was cut short.
		drawable.stop();
		drawable.selectDrawable(0);
		drawable.setAnimationDrawableListener(new AnimationDrawableListenable.AnimationDrawableListener() {
			boolean lastFramePlayed = false;

			@Override
			public void selectIndex(int idx, boolean selectDrawable) {
				// Seeing the last frame and then index 0 means one full loop has played, because
				// the drawable restarts its cycle from 0. The arrow is then hidden, the listener
				// is detached and the drawable is stopped, and the caller is notified with a null
				// Animation, so those listeners must ignore the argument.
				if (idx == drawable.getNumberOfFrames() - 1) {
					lastFramePlayed = true;
				} else if (lastFramePlayed && idx == 0) {
					arrow.setVisibility(View.GONE);
					drawable.setAnimationDrawableListener(null);
					drawable.stop();
					if (onEndListener != null) {
						onEndListener.onAnimationEnd(null);
					}
				}
			}
		});
		arrow.setVisibility(View.VISIBLE);
		drawable.start();
	}

	private void partialUpdate() {
		// Refreshes only the counters and tabs; updateReceived uses this instead of updateUI so
		// the wheel's sector and items stay as they are mid-spin.
		wheel.setCenterText(String.valueOf(model.getSpinsLeft()));
		tvAvailableDiamonds.setText(String.valueOf(model.getDiamondsLeft()));
		tabManager.update(model);
	}

	@Override
	public void onRotaryWheelSpin() {
		// The respin flag goes out with this spin and is cleared at once, so a later user spin
		// counts as a normal one.
		controller.spin(wheelRespin);
		wheelRespin = false;
		// Passing false means openTab neither blocks nor unblocks, so the block set on the next
		// line stays in place.
		tabManager.openTab(WheelTabManager.TAB_INDEX_SPIN_POINTS, false);
		blockScreen();
	}

	private void requestAdVideoAndShowClaimReward() {
		// The progress dialog stays up until one of MyAdRequestListener's callbacks reaches
		// showClaimReward, which hides it.
		showProgressDialog();
		Advertisement.requestRewarded(getActivity(), null);
	}

	@Override
	public void onRotaryWheelResult(int selectedSector) {
		// The ad video is requested only when the current store supports the ad platform and the
		// model offers an available claim bonus. That path shows the prize at
		// model.getCurrentSector(); the other path uses the sector the wheel reports.
		if (ReleaseConfigurations.CURRENT_STORE.supports(ReleaseConfigurations.Feature.AD_PLATFORM) &&
				model.getClaimBonus() != null && model.getClaimBonus().isAvailable()) {
			controller.sendFyberStats(1, 1, 
					PelriRelV6App.getInstance(), 1);
			requestAdVideoAndShowClaimReward();
		} else {
			showClaimReward(model.getWheelPrizes()[selectedSector], false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the ad layer can handle results of activities it started.
		Advertisement.onActivityResult(requestCode, resultCode, data);
	}

	private void showClaimReward(WheelOfFortuneEntity.WheelPrize prize, boolean videoAvailable) {
		// Hidden before the early return so the ad path's spinner is cleared even when the
		// fragment can no longer be shown.
		hideProgressDialog();
		if (getActivity() == null || getCallbackSafeFragmentManager() == null) {
			return;
		}
		WheelOfFortuneClaimFragment claimScreen = new WheelOfFortuneClaimFragment();
		claimScreen.setController(controller);
		blockScreen();
		claimRewardShown = true;
		claimRewardPrize = prize;
		// A snapshot of the wheel as it stands is passed to the claim screen as a bitmap argument.
		Bitmap wheelBitmap = UIUtils.captureView(wheel);
		Bundle arguments = new Bundle();
		arguments.putParcelable(WheelOfFortuneView.ARG_WHEEL_BITMAP, wheelBitmap);
		arguments.putBoolean(WheelOfFortuneView.ARG_CAN_RESPIN, model.canRespin());
		arguments.putInt(WheelOfFortuneView.ARG_REPSIN_COST, model.getRespinCost());
		arguments.putLong(WheelOfFortuneView.ARG_REWARD_AMOUNT, prize.getAmount());
		arguments.putString(WheelOfFortuneView.ARG_REWARD_DESCRIPTION, prize.getDescription());
		arguments.putBoolean(WheelOfFortuneView.ARG_AD_VIDEO_AVAILABLE, videoAvailable);
		// The multiplier entry is present only when a claim bonus exists; the claim fragment must
		// cope with its absence.
		if (model.getClaimBonus() != null) {
			arguments.putInt(WheelOfFortuneView.ARG_AD_VIDEO_MULTIPLIER, model.getClaimBonus().getMultiplier());
		}
		claimScreen.setArguments(arguments);
		FragmentManager fm = getCallbackSafeFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Any earlier claim screen is removed in the same transaction, so at most one fragment
		// carries this tag.
		Fragment existing = fm.findFragmentByTag(TAG_CLAIM_SCREEN);
		if (existing != null) {
			ft.remove(existing);
		}
		ft.add(R.id.wheel_claim_container, claimScreen, TAG_CLAIM_SCREEN);
		ft.setCustomAnimations(R.anim.base_fade_in, R.anim.base_fade_out);
		ft.commit();
		// Runs the transaction at once so that findFragmentByTag, for example in
		// dismissClaimReward, sees the new fragment straight away.
		fm.executePendingTransactions();
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		// The cast requires that only spin results arrive through this listener; any other type
		// would throw ClassCastException.
		WheelOfFortuneSpinEntity entity = (WheelOfFortuneSpinEntity) update;
		model.update(entity);
		// Hands the winning sector to the wheel, then refreshes counters and tabs without
		// rebuilding the wheel.
		wheel.setReward(entity.getWin());
		partialUpdate();
		hideProgressDialog();
	}

	@Override
	public void onClick(View v) {
		// Blocks first; an unknown view id unblocks immediately, while the info popup unblocks
		// when its dialog closes.
		blockScreen();
		switch (v.getId()) {
		case R.id.wheel_btn_info:
			showInfoPopup();
			break;
		default:
			unblockScreen();
			break;
		}
	}

	private void showInfoPopup() {
		FragmentManager fm = getFragmentManager();
		// Returns without a second dialog when a notice dialog is already attached.
		if (getActivity() == null || fm.findFragmentByTag("notice_dialog") != null) {
			return;
		}
		BaseDialog dialog = DialogFactory.createNoticeDialog(R.string.wheel_info, null);
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				unblockScreen();
			}
		});
		dialog.show(fm, "notice_dialog");
	}

	@Override
	protected boolean getShouldBeScrollable() {
		return false;
	}
	
	@Override
	public boolean onClaimClicked(final boolean videoAdBonusAdded) {
		// Order matters: the claim screen is removed, then the wheel's reward is reset with an
		// animation, and only when that animation ends is the claim sent. Always returns true.
		blockScreen();
		dismissClaimReward();
		wheel.resetReward(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (videoAdBonusAdded) {
					// For example, reward code "X" with amount 500 gives "X500" followed by the
					// constant, which DigestUtil.md5 turns into the token sent with claimPrize.
					String token = claimRewardPrize.getReward().getCode() 
							+ claimRewardPrize.getAmount() + BONUS_TOKEN_AD_VIDEO;
					controller.claimPrize(1, DigestUtil.md5(token));
				} else {
					controller.claimPrize();
				}
			}
		}, resetRewardDelay);
		return true;
	}

	@Override
	public boolean onRespinClicked() {
		blockScreen();
		boolean handled;
		// With too few diamonds, for example 3 against a cost of 5, a shortage dialog opens, the
		// claim screen stays and false is returned. Its positive button opens the diamond shop,
		// and closing it unblocks the screen.
		if (model.getDiamondsLeft() < model.getRespinCost()) {
			Class<NotEnoughDiamondsDialog> c = NotEnoughDiamondsDialog.class;
			Bundle args = NotEnoughDiamondsDialog.createNotEnoughDialog((int) model.getDiamondsLeft(),
					model.getRespinCost());
			BaseDialog notEnoughDiamondsDialog = DialogFactory.createDialog(c, args, new BaseDialog.DialogListener() {
                @Override
                public void onClick(BaseDialog dialog, Bundle resultBundle, int which) {
                    switch (which){
                        // buy diamonds button
                        case DialogScreen.BUTTON_POSITIVE:
                            controller.openBuyDiamonds();
                            break;
                    }
                }
            });
			notEnoughDiamondsDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
				@Override
				public void onClose(DialogInterface dialog) {
					unblockScreen();
				}
			});
			notEnoughDiamondsDialog.show(getFragmentManager(), TAG_NOT_ENOUGH_DIAMONDS);
			handled = false;
		} else {
			dismissClaimReward();
			wheel.resetReward(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// Set before spinning so the resulting onRotaryWheelSpin sends this spin as a
					// respin.
					wheelRespin = true;
					wheel.spin(1);
				}
			}, resetRewardDelay);
			handled = true;
		}
		return handled;
	}

	@Override
	public void onClaimViewResumed() {
		// Releases the block set in showClaimReward once the claim fragment is resumed.
		unblockScreen();
	}

	private void dismissClaimReward() {
		// Tolerates a missing fragment manager or fragment. Only an actual removal clears
		// claimRewardShown and re-registers the ad listener.
		FragmentManager fm = getCallbackSafeFragmentManager();
		Fragment fragment = fm == null ? null : fm
				.findFragmentByTag(TAG_CLAIM_SCREEN);
		if (fragment != null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.base_fade_in, R.anim.base_fade_out);
			ft.remove(fragment);
			ft.commit();
			fm.executePendingTransactions();
			claimRewardShown = false;
			Advertisement.setListener(mAdRequestListener);
		}
	}

	/**
	 * Supplies one item view per prize, with an icon sized relative to the sector length and a
	 * formatted amount. Positions flagged in animateUpdate get a flip animation on their next
	 * bind.
	 */
	private class WheelViewAdapter extends OptimisedItemAdapter<WheelOfFortuneEntity.WheelPrize> {
		/**
		 * The flag array has one slot per position, so it assumes at most this many prizes.
		 */
		public static final int NUMBER_OF_ITEMS = 16;

		private boolean animateUpdate[] = new boolean[NUMBER_OF_ITEMS];
		private float iconHeightZoomed;

		public WheelViewAdapter(Context ctx, int wheelSectorLength) {
			super(ctx);
			// Icon height is the sector length divided by 2.8; for example, a 280 px sector gives
			// 100 px icons.
			this.iconHeightZoomed = wheelSectorLength / 2.8f;
		}

		@Override
		protected int getItemViewLayoutId(int itemViewType) {
			return R.layout.item_wheel_of_fortune;
		}

		@Override
		protected void updateView(View itemView, WheelOfFortuneEntity.WheelPrize item, int itemViewType, final int position,
				ViewGroup parent) {
			final ImageView icon = getChild(itemView, R.id.iv_wheel_prize_icon);
			Bitmap bitmap = null;
			final WheelOfFortuneEntity.PrizeType type = item.getType();
			// Diamonds use a fixed drawable, army prizes a unit image looked up by the lower-cased
			// reward code, and resources a drawable id looked up from the reward code.
			if (type == WheelOfFortuneEntity.PrizeType.DIAMONDS) {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_premium_diamond);
			} else {
				if (type == WheelOfFortuneEntity.PrizeType.ARMY) {
					bitmap = ImageUtil.getUnitImg(getActivity(), item.getReward().getCode().toLowerCase(), true);
				} else if (type == WheelOfFortuneEntity.PrizeType.RESOURCES) {
					int resId = IconUtils.getTempleHistory(item.getReward().getCode());
					bitmap = BitmapFactory.decodeResource(getResources(), resId);
				}
			}
			final Bitmap resized = adjustIconSize(bitmap);
			// The pivot at the bottom centre makes scaling and rotation happen about the icon's
			// base.
			icon.setPivotX(resized.getWidth() / 2);
			icon.setPivotY(resized.getHeight());

			final TextView tvAmount = getChild(itemView, R.id.tv_wheel_prize_amount);
			final String amountText = NumberUtils.formatResource(item.getAmount());
			// Flip: over 250 ms after a 90 ms delay, the icon and the amount rotate 180 degrees
			// and shrink to zero. Then the new bitmap or text is swapped in, and they rotate back
			// while growing to 0.65 and 1.
			if (animateUpdate[position]) {
				icon.animate().rotationBy(180).scaleX(0).scaleY(0).setDuration(250).setStartDelay(90)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								icon.setImageBitmap(resized);
								// The listener is cleared before the second half so its end does
								// not swap the content again.
								icon.animate().setListener(null).rotationBy(-180).scaleX(0.65f).scaleY(0.65f)
										.setDuration(250).setStartDelay(90);
							}
						});
				tvAmount.animate().rotationBy(180).scaleX(0).scaleY(0).setDuration(250).setStartDelay(90)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								tvAmount.setText(amountText);
								tvAmount.animate().setListener(null).rotationBy(-180).scaleX(1).scaleY(1)
										.setDuration(250).setStartDelay(90);
							}
						});
				// Cleared so only one bind per animateNextUpdates call animates; later binds take
				// the static branch.
				animateUpdate[position] = false;
			} else {
				// The fixed 0.65 scale matches the end state of the animated branch.
				icon.setImageBitmap(resized);
				icon.setScaleX(0.65f);
				icon.setScaleY(0.65f);
				tvAmount.setText(amountText);
			}
		}

		private Bitmap adjustIconSize(Bitmap bitmap) {
			// Keeps the aspect ratio; for example, a 200x150 bitmap with a target height of 100
			// gives a factor of about 0.667 and a width of 133.
			int outHeight = (int) iconHeightZoomed;
			float resizeFactor = outHeight / (float) bitmap.getHeight();
			int outWidth = (int) (bitmap.getWidth() * resizeFactor);
			return Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
		}

		/**
		 * Called before generateNew so the prize list that comes back flips into place.
		 */
		public void animateNextUpdates() {
			for (int i = 0; i < animateUpdate.length; i++) {
				animateUpdate[i] = true;
			}
		}
	}

	/**
	 * Each ad outcome logs stats and shows the claim screen for the model's current sector;
	 * videoAvailable is true only when a rewarded video is available.
	 */
	private class MyAdRequestListener extends AdRequestListener.AbstractAdRequestListener {
		@Override
		public void onRewardedAvailable() {
			controller.sendFyberStats(3,
					1, PelriRelV6App.getInstance(), 1);
			showClaimReward(model.getWheelPrizes()[model.getCurrentSector()], true);
		}

		@Override
		public void onRewardedNotAvailable() {
			controller.sendFyberStats(3,
					2, PelriRelV6App.getInstance(), 1);
			showClaimReward(model.getWheelPrizes()[model.getCurrentSector()], false);
		}

		@Override
		public void onRewardedRequestError(String errorMessage) {
			super.onRewardedRequestError(errorMessage);
			controller.sendFyberStats(3,
					3, PelriRelV6App.getInstance(), 1);
			showClaimReward(model.getWheelPrizes()[model.getCurrentSector()], false);
		}
	}

	/**
	 * Keeps one of the two tabs open at its recorded shown Y and slides the others down to a
	 * common hidden Y, where only their header shows. Tab headers open tabs on click.
	 */
	private class WheelTabManager {
		public static final int TAB_ANIM_DURATION = 700;
		public static final int DURATION_HEADER_FADE = 200;
		public static final int DURATION_CONTENT_FADE = 200;
		public static final int DURATION_ARROW_ROTATION = 700;
		public static final float INTERPOLATOR_TENSION = 0.8f;

		public static final int TAB_INDEX_GENERATE_NEW_REWARDS = 0;
		public static final int TAB_INDEX_SPIN_POINTS = 1;

		/**
		 * Shared hide target, computed once from the first tab's layout as container bottom minus
		 * header height minus bottom fade height; for example, 1200 - 80 - 40 = 1080.
		 */
		private float hiddenY;
		/**
		 * Set at the end of init and cleared by the first update, which records shown positions
		 * and plays the intro animation.
		 */
		private boolean firstUpdate = false;

		private final LayoutInflater layoutInflater;
		private List<WheelTabHolder> tabs;

		public WheelTabManager(Activity activity) {
			this.layoutInflater = activity.getLayoutInflater();
			tabs = new ArrayList<>();
			tabs.add(new GenerateNewWheelTabHolder());
			tabs.add(new SpinPointsTabHolder());
		}

		public void init(View root) {
			int idx = 0;
			View bottomTabFade = root.findViewById(R.id.wheel_tab_fade);
			for (WheelTabHolder tab : tabs) {
				final ViewGroup container = (ViewGroup) root.findViewById(tab.containerId());
				final View tabHeader = container.findViewById(R.id.wheel_tab_header);
				// The loop counter is copied into a final local so each header's click listener
				// opens its own tab.
				final int tabIdx = idx;
				tabHeader.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openTab(tabIdx, true);
					}
				});
				// Headers start gone and fully transparent; hideTab or the hide update listener
				// later fades them in.
				tabHeader.setVisibility(View.GONE);
				tabHeader.setAlpha(0);
				ViewGroup tabContent = (ViewGroup) container.findViewById(R.id.wheel_tab_content);
				// Each tab's own layout is inflated into the shared content container before
				// tab.init looks up its views.
				layoutInflater.inflate(tab.layoutId(), tabContent);
				tab.init(container, model);
				if (idx == TAB_INDEX_GENERATE_NEW_REWARDS) {
					// Only the first tab's layout is used for the hidden position, and the
					// listener removes itself after its first call.
					final ViewTreeObserverCompat vto = new ViewTreeObserverCompat(container.getViewTreeObserver());
					vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@SuppressWarnings("deprecation")
						@Override
						public void onGlobalLayout() {
							hiddenY = container.getBottom() - tabHeader.getHeight() - bottomTabFade.getHeight();
							if (vto.isAlive()) {
								vto.removeOnGlobalLayoutListener(this);
							}
						}
					});
				}
				++idx;
			}
			firstUpdate = true;
		}

		private void openTab(int tabIdx, boolean unblockScreen) {
			openTab(tabIdx, unblockScreen, null, null);
		}

		private void openTab(int tabIdx, boolean unblockScreen, Animator.AnimatorListener onOpeningEndListener,
				Animator.AnimatorListener onHidingEndListener) {
			// The flag both blocks the screen now and unblocks it when the animations end, so
			// callers that pass false keep their own block.
			if (unblockScreen) {
				blockScreen();
			}
			WheelTabHolder tabForOpening = null;
			boolean anyTabGoingToHide = false;
			// Every other tab is hidden; anyTabGoingToHide becomes true if at least one of them
			// actually slides.
			for (int i = 0; i < tabs.size(); i++) {
				final WheelTabHolder tab = tabs.get(i);
				if (i != tabIdx) {
					boolean tabGoingToHide = hideTab(tab, unblockScreen, onHidingEndListener);
					if (!anyTabGoingToHide) {
						anyTabGoingToHide = tabGoingToHide;
					}
				} else {
					tabForOpening = tab;
				}
			}
			final WheelTabHolder tabToOpen = tabForOpening;
			final View tabHeader = tabToOpen.headerView;
			// The opened tab's header fades out and is then made gone; its content fades in after
			// the header fade's duration.
			UIUtils.fadeView(tabHeader, 0, DURATION_HEADER_FADE, 0, new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					tabHeader.setVisibility(View.GONE);
				}
			});
			UIUtils.fadeView(tabToOpen.content, 1, DURATION_CONTENT_FADE, DURATION_HEADER_FADE, null);
			// Slides only when the tab is not already at its shown Y; onTabShown and the opening
			// listener run only in that case.
			if (tabToOpen.container.getY() != tabToOpen.getShownY()) {
				tabToOpen.container.animate().setInterpolator(new AnticipateOvershootInterpolator(INTERPOLATOR_TENSION))
						.setDuration(TAB_ANIM_DURATION).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								tabToOpen.onTabShown();
								if (unblockScreen) {
									unblockScreen();
								}
								if (onOpeningEndListener != null) {
									onOpeningEndListener.onAnimationEnd(animation);
								}
							}
						}).y(tabToOpen.getShownY());
				animateArrow(tabToOpen.ivArrow);
			} else if (unblockScreen && !anyTabGoingToHide) {
				unblockScreen();
			}
		}

		private boolean hideTab(WheelTabHolder tab, boolean unblockScreen, Animator.AnimatorListener onHidingEndListener) {
			boolean goingToHide = true;
			// Called before any animation so the tab's shown state and any chest loop stop right
			// away.
			tab.onTabGoingToHide();
			final float containerY = tab.container.getY();
			// A tab away from hiddenY slides there over 700 ms with the same interpolator used for
			// opening. HideTabUpdateListener crossfades it to its header during the slide.
			if (containerY != hiddenY) {
				ObjectAnimator anim = ObjectAnimator.ofFloat(tab.container, View.Y, containerY, hiddenY).setDuration(
						TAB_ANIM_DURATION);
				anim.setInterpolator(new AnticipateOvershootInterpolator(INTERPOLATOR_TENSION));
				anim.addUpdateListener(new HideTabUpdateListener(tab));
				anim.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						if (onHidingEndListener != null) {
							onHidingEndListener.onAnimationEnd(animation);
						}
						if (unblockScreen) {
							unblockScreen();
						}
					}
				});
				anim.start();
				animateArrow(tab.ivArrow);
			} else {
				// A tab already at hiddenY just crossfades content out and header in, and returns
				// false to tell openTab that nothing slides.
				final View tabHeader = tab.headerView;
				UIUtils.fadeView(tab.content, 0, DURATION_CONTENT_FADE, 0, null);
				UIUtils.fadeView(tabHeader, 1, DURATION_HEADER_FADE, DURATION_CONTENT_FADE, new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);
						tabHeader.setVisibility(View.VISIBLE);
					}
				});
				goingToHide = false;
			}
			return goingToHide;
		}

		/**
		 * Waits for the hide animation to turn downward, then brings the tab to the front and
		 * crossfades its content to its header, and removes itself so this happens once.
		 */
		private class HideTabUpdateListener implements ValueAnimator.AnimatorUpdateListener {
			private WheelTabHolder tab;
			private float previousAnimatedValue;

			public HideTabUpdateListener(WheelTabHolder tab) {
				this.tab = tab;
			}

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float currentAnimatedValue = (float) animation.getAnimatedValue();
				// Zero marks the frame before the first update, which has no previous value to
				// compare against.
				if (previousAnimatedValue != 0) {
					// The anticipate interpolator first moves the tab the opposite way, so the
					// first rise in Y marks the start of the real slide down.
					if (currentAnimatedValue > previousAnimatedValue) {
						tab.container.bringToFront();
						if (!VersionUtil.hasKitKat()) {
							// Before KitKat, bringToFront needs the parent to be re-laid out and
							// redrawn to take effect.
							viewContainer.requestLayout();
							viewContainer.invalidate();
						}
						final View tabHeader = tab.headerView;
						UIUtils.fadeView(tab.content, 0, DURATION_CONTENT_FADE, 0, null);
						UIUtils.fadeView(tabHeader, 1, DURATION_HEADER_FADE, DURATION_CONTENT_FADE,
								new AnimatorListenerAdapter() {
									@Override
									public void onAnimationStart(Animator animation) {
										super.onAnimationStart(animation);
										tabHeader.setVisibility(View.VISIBLE);
									}
								});
						animation.removeUpdateListener(this);
					}
				}
				previousAnimatedValue = currentAnimatedValue;
			}
		}

		private void animateArrow(View arrow) {
			// Each open or hide turns the arrow a further 180 degrees, so it flips direction with
			// the tab.
			arrow.animate().setDuration(DURATION_ARROW_ROTATION).setInterpolator(new AnticipateOvershootInterpolator())
					.rotationBy(180);
		}

		public void update(WheelOfFortuneEntity entity) {
			for (final WheelTabHolder tab : tabs) {
				// Each tab updates its content on every call; only the first call also records
				// shown positions.
				tab.updateTab(entity);
				if (firstUpdate) {
					ViewTreeObserverCompat vto = new ViewTreeObserverCompat(tab.container.getViewTreeObserver());
					vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@SuppressWarnings("deprecation")
						@Override
						public void onGlobalLayout() {
							// The position after the first layout becomes the tab's open position,
							// clamped at zero by setShownY.
							tab.setShownY(tab.container.getY());
							if (vto.isAlive()) {
								vto.removeOnGlobalLayoutListener(this);
							}
						}
					});
				}
			}
			if (firstUpdate) {
				// The first update blocks the screen, and 1 s later opens the generate-new tab.
				// When the other tab finishes hiding, a pending claimable reward is shown on the
				// wheel.
				blockScreen();
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								if (model.canClaim()) {
									blockScreen();
									wheel.setReward(model.getCurrentSector());
									wheel.showReward();
								}
							}
						};
						openTab(TAB_INDEX_GENERATE_NEW_REWARDS, true, null, listener);
					}
				}, 1000);
				firstUpdate = false;
			}
		}
	}

	/**
	 * Common views and state of a tab. shown follows onTabShown and onTabGoingToHide; shownY is
	 * the open position recorded on the first update.
	 */
	private abstract class WheelTabHolder {
		protected boolean shown;
		protected float shownY;
		protected ViewGroup container;
		private View headerView;
		private View content;
		private TextView tvTitle;
		private ImageView ivArrow;

		public void init(ViewGroup container, WheelOfFortuneEntity model) {
			this.container = container;
			headerView = container.findViewById(R.id.wheel_tab_header);
			tvTitle = (TextView) container.findViewById(R.id.tv_wheel_tab_title);
			tvTitle.setText(titleId());
			ivArrow = (ImageView) container.findViewById(R.id.wheel_tab_arrow);
			content = container.findViewById(R.id.wheel_tab_content);
			initTab(container, model);
		}

		protected void onTabShown() {
			shown = true;
		}

		protected void onTabGoingToHide() {
			shown = false;
		}

		protected float getShownY() {
			return this.shownY;
		}

		protected void setShownY(float y) {
			// Negative positions are clamped to 0, so a tab recorded above the top opens at 0.
			this.shownY = y < 0 ? 0 : y;
		}

		protected abstract int titleId();

		protected abstract int layoutId();

		protected abstract int containerId();

		protected abstract void initTab(ViewGroup container, WheelOfFortuneEntity model);

		protected abstract void updateTab(WheelOfFortuneEntity model);
	}

	private class SpinPointsTabHolder extends WheelTabHolder {
		private LinearLayout stepTextContainer;
		private LinearLayout chestContainer;
		private ProgressBar progressBarChests;
		private TextView tvPointsProgress;
		private int progressTvMinMarginLeft;
		private int progressTextMargin;
		private int progressBarWidth;
		private Handler animationHandler;
		private Animator chestAnimation;
		/**
		 * Starts the chest wobble and reposts itself every CHEST_ANIMATION_DURATION_BETWEEN ms for
		 * as long as a chest animation exists; hide and destroy remove it.
		 */
		private Runnable startAnimationTask = new Runnable() {
			@Override
			public void run() {
				if (chestAnimation != null) {
					chestAnimation.start();
					animationHandler.postDelayed(startAnimationTask, CHEST_ANIMATION_DURATION_BETWEEN);
				}
			}
		};

		public static final int CHEST_ANIMATION_DELAY = 2500;
		public static final int CHEST_ANIMATION_DURATION_BETWEEN = 5000;
		public static final float CHEST_SCALE = 0.45f;

		public static final String DIALOG_CHEST = "dialog_chest";

		@Override
		protected int containerId() {
			return R.id.wheel_tab_spin_points;
		}

		@Override
		protected int layoutId() {
			return R.layout.view_wheel_tab_spin_points;
		}

		@Override
		protected int titleId() {
			return R.string.wheel_tab_spin_points;
		}

		@Override
		protected void initTab(ViewGroup container, WheelOfFortuneEntity model) {
			Resources resources = getActivity().getResources();
			progressTvMinMarginLeft = resources.getDimensionPixelOffset(R.dimen.wheel_progress_text_min_margin_left);
			progressTextMargin = resources.getDimensionPixelOffset(R.dimen.wheel_progress_text_margin_right);
			progressBarChests = (ProgressBar) container.findViewById(R.id.wheel_chests_progress);
			final ViewTreeObserverCompat vto = new ViewTreeObserverCompat(progressBarChests.getViewTreeObserver());
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The bar width is captured once after layout; updateTab uses it to place the
					// points label.
					progressBarWidth = progressBarChests.getWidth();
					if (vto.isAlive()) {
						vto.removeOnGlobalLayoutListener(this);
					}
				}
			});
			stepTextContainer = (LinearLayout) container.findViewById(R.id.wheel_steps_container);
			chestContainer = (LinearLayout) container.findViewById(R.id.wheel_chests_container);
			tvPointsProgress = (TextView) container.findViewById(R.id.wheel_progress_tv);
			animationHandler = new Handler(Looper.getMainLooper());
			// No chest animates until updateTab finds an open chest.
			chestAnimation = null;
		}

		@Override
		public void updateTab(WheelOfFortuneEntity data) {
			if (getActivity() == null) {
				return;
			}
			// Reset so the wobble is reassigned only if this update has an open chest.
			chestAnimation = null;
			WheelOfFortuneEntity.Chest[] chests = data.getChests();
			// The bar's maximum is points per day times the chest count; for example, 10 points
			// and 5 chests give 50.
			final int maxSpinPoints = data.getSpinPointsPerDay() * chests.length;
			final int spinPoints = data.getSpinPoints();
			final ViewTreeObserverCompat vtoProgress = new ViewTreeObserverCompat(progressBarChests
					.getViewTreeObserver());
			vtoProgress.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					// After layout the bar animates over 500 ms from its current progress to
					// spinPoints; setMax below runs synchronously, so the maximum is in place
					// first.
					ObjectAnimator animation = ObjectAnimator.ofInt(progressBarChests, "progress", spinPoints);
					animation.setDuration(500);
					animation.start();
					if (vtoProgress.isAlive()) {
						vtoProgress.removeOnGlobalLayoutListener(this);
					}
				}

			});
			progressBarChests.setMax(maxSpinPoints);
			ViewTreeObserverCompat vtoText = new ViewTreeObserverCompat(tvPointsProgress.getViewTreeObserver());
			vtoText.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					// Places the label so its right edge sits a margin left of the filled end,
					// using int arithmetic. For example, width 500, 20 of 50 points, label 60 and
					// margin 8 give 200 - 68 = 132, and any result below the minimum margin is
					// raised to it.
					float toX = progressBarWidth * spinPoints / maxSpinPoints
							- (tvPointsProgress.getWidth() + progressTextMargin);
					if (toX < progressTvMinMarginLeft) {
						toX = progressTvMinMarginLeft;
					}
					tvPointsProgress.animate().x(toX).setStartDelay(100).setDuration(500)
							.setInterpolator(new OvershootInterpolator(1.2f));
					if (vtoText.isAlive()) {
						vtoText.removeOnGlobalLayoutListener(this);
					}
				}
			});
			tvPointsProgress.setText(String.valueOf(spinPoints));

			// Views are built when the chest row is empty, and both rows are rebuilt when the
			// chest row's child count differs from the chest count.
			boolean createNewViews = chestContainer.getChildCount() == 0;
			if (!createNewViews && chests.length != chestContainer.getChildCount()) {
				chestContainer.removeAllViews();
				stepTextContainer.removeAllViews();
				createNewViews = true;
			}

			// The division is done on ints before widening. For example, 25 points at 10 per day
			// gives 2 - 1 = 1, so chest index 1 is the open one; fewer points than one day's worth
			// give -1, and no chest matches.
			final double openChestIndex = data.getSpinPoints() / data.getSpinPointsPerDay() - 1;
			// Starting at -1 adds a leading step label of 0 and an invisible placeholder chest.
			// Both rows then have one more child than there are chests, with equal weights, so
			// each chest lines up with its step label.
			for (int i = -1; i < chests.length; i++) {
				TextView tvStep;
				if (createNewViews) {
					tvStep = addStepTextView();
				} else {
					tvStep = (TextView) stepTextContainer.getChildAt(i + 1);
				}
				updateStepTextView(tvStep, i + 1, data.getSpinPointsPerDay());
				if (i == -1) {
					if (createNewViews) {
						ImageView fake = addChestView();
						updateChestView(fake, R.drawable.close_common, false, null, i + 1);
						fake.setVisibility(View.INVISIBLE);
					}
					continue;
				}
				final WheelOfFortuneEntity.Chest chest = chests[i];
				ImageView chestView;
				if (createNewViews) {
					chestView = addChestView();
				} else {
					chestView = (ImageView) chestContainer.getChildAt(i);
				}
				boolean open = false;
				int chestResId;
				// Only the chest at openChestIndex is drawn open and gets a wobble animation; all
				// others use the closed icon.
				if (i == openChestIndex) {
					chestResId = IconUtils.getOpenChestIcon(chest.getCategoryId());
					this.chestAnimation = AnimationsUtil.wobbleAnimation(chestView, false);
					open = true;
				} else {
					chestResId = IconUtils.getClosedChestIcon(chest.getCategoryId());
				}
				final int chestId = i + 1;
				updateChestView(chestView, chestResId, open, chest, chestId);
			}
			// Any earlier loop is cancelled; a new one starts after CHEST_ANIMATION_DELAY only if
			// the tab is currently shown.
			animationHandler.removeCallbacks(startAnimationTask);
			if (shown && chestAnimation != null) {
				animationHandler.postDelayed(startAnimationTask, CHEST_ANIMATION_DELAY);
			}
		}

		private ImageView addChestView() {
			ImageView iv = new ImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
			chestContainer.addView(iv, params);
			return iv;
		}

		private void updateChestView(ImageView chestView, final int chestResId, final boolean open,
				final WheelOfFortuneEntity.Chest chest, final int chestId) {
			// The view's tag caches the drawn resource id, so the bitmap is decoded and scaled to
			// 45% only when the icon changes.
			int oldTag = chestView.getTag() == null ? 0 : (int) chestView.getTag();
			if (oldTag != chestResId) {
				Bitmap original = BitmapFactory.decodeResource(getResources(), chestResId);
				int scaledWidth = (int) (original.getWidth() * CHEST_SCALE);
				int scaledHeight = (int) (original.getHeight() * CHEST_SCALE);
				Bitmap scaled = Bitmap.createScaledBitmap(original, scaledWidth, scaledHeight, true);
				chestView.setImageBitmap(scaled);
				chestView.setTag(chestResId);
			}
			// The placeholder passes a null chest, so it gets no click listener.
			if (chest != null) {
				chestView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openChestDialog(chestResId, open, chest, chestId);
					}
				});
			}
		}

		private void openChestDialog(final int chestResId, final boolean open, final WheelOfFortuneEntity.Chest chest, final int chestId) {
			FragmentManager fm = getFragmentManager();
			// Returns without a second dialog when a chest dialog is already attached.
			if (getActivity() == null || fm.findFragmentByTag(DIALOG_CHEST) != null) {
				return;
			}
			blockScreen();
			Bundle bundle = new Bundle();
			bundle.putInt("layout_r_id_scrollable", R.layout.dialog_wheel_chest);
			bundle.putInt("title_txt_id", R.string.quests_reward);
			bundle.putInt("positive_bnt_txt_id", R.string.inventory_claim_chest);
			bundle.putInt("negative_btn_txt_id", R.string.close);
			BaseDialog dialog = DialogFactory.createBaseDialog(DialogScreen.DialogType.TWO_BUTTONS, bundle,
					new BaseDialog.ExtendedDialogListener() {

						@Override
						public void onViewCreated(BaseDialog dialog, View dialogView) {
							TextView tv = (TextView) dialogView.findViewById(R.id.dialog_wheel_chest_tv);
							String textHours = String.valueOf(chest.getHours());
							String hourLabel = getString(R.string.dialog_wheel_chest_msg);
							String msgText = textHours + " " + hourLabel;
							tv.setText(msgText);

							ImageView iv = (ImageView) dialogView.findViewById(R.id.dialog_wheel_chest_img);
							iv.setImageResource(chestResId);

							// positive (claim) button
							View btnClaim = dialogView.findViewById(DialogScreen.BUTTON_POSITIVE);
							// Claiming is enabled only for the open chest; the dialog always shows
							// the chest's hour count.
							btnClaim.setEnabled(open);
						}

						@Override
						public void onClick(BaseDialog dialog, Bundle bundle, int which) {
							switch (which) {
							// positive (claim) button
							case DialogScreen.BUTTON_POSITIVE:
								// Sends the 1-based chest id, matching position i + 1 in
								// updateTab.
								controller.claimChest(chestId);
								break;
							// negative (close) button
							case DialogScreen.BUTTON_NEGATIVE:
								dialog.dismiss();
								break;
							default:
								break;
							}
						}

					});
			dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
				@Override
				public void onClose(DialogInterface dialog) {
					unblockScreen();
				}
			});
			dialog.show(fm, DIALOG_CHEST);

		}

		private TextView addStepTextView() {
			TextView tv = new TextView(getActivity());
			LinearLayout.LayoutParams paramsSteps = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
			stepTextContainer.addView(tv, paramsSteps);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			tv.setTextColor(Color.WHITE);
			return tv;
		}

		private void updateStepTextView(TextView tv, int step, int spinPointsPerStep) {
			// Labels each column with its cumulative points; for example, step 3 at 10 per step
			// reads "30".
			tv.setText(String.valueOf(step * spinPointsPerStep));
		}

		@Override
		protected void onTabGoingToHide() {
			super.onTabGoingToHide();
			// Stops the wobble loop as soon as the tab starts hiding.
			animationHandler.removeCallbacks(startAnimationTask);
		}

		@Override
		protected void onTabShown() {
			super.onTabShown();
			// Restarts the wobble after CHEST_ANIMATION_DELAY whenever the tab finishes opening
			// and an open chest exists.
			animationHandler.removeCallbacks(startAnimationTask);
			if (chestAnimation != null) {
				animationHandler.postDelayed(startAnimationTask, CHEST_ANIMATION_DELAY);
			}
		}
	}

	private class GenerateNewWheelTabHolder extends WheelTabHolder {
		/**
		 * Key of this tab's countdown subscriber, so each update can replace it.
		 */
		private static final int BROADCAST_ID = 214;
		private Button btnGenerateNew;
		private TextView tvGenerateCost;
		private TextView tvDailyBonus;
		private TextView tvTimeLeft;
		private BroadcastTimer broadcastTimer;

		@Override
		protected int containerId() {
			return R.id.wheel_tab_generate_new;
		}

		@Override
		protected int layoutId() {
			return R.layout.view_wheel_tab_generate_new;
		}

		@Override
		protected int titleId() {
			return R.string.wheel_tab_generate_new;
		}

		@Override
		protected void initTab(ViewGroup container, WheelOfFortuneEntity entity) {
			btnGenerateNew = (Button) container.findViewById(R.id.btn_wheel_generate_new);
			btnGenerateNew.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Blocks first; on a diamond shortage the dialog unblocks on close, otherwise
					// the adapter is flagged to animate and new prizes are requested.
					blockScreen();
					if (model.getDiamondsLeft() < model.getGenerateCost()) {
						Class<NotEnoughDiamondsDialog> c = NotEnoughDiamondsDialog.class;
						Bundle args = NotEnoughDiamondsDialog.createNotEnoughDialog(
								(int) model.getDiamondsLeft(), model.getGenerateCost());
						BaseDialog notEnoughDiamondsDialog = DialogFactory.createDialog(c, args, new BaseDialog.DialogListener() {
                            @Override
                            public void onClick(BaseDialog dialog, Bundle resultBundle, int which) {
                                switch (which){
                                    // buy diamonds button
                                    case DialogScreen.BUTTON_POSITIVE:
                                        controller.openBuyDiamonds();
                                        break;
                                }
                            }
                        });
						notEnoughDiamondsDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
							@Override
							public void onClose(DialogInterface dialog) {
								unblockScreen();
							}
						});
						notEnoughDiamondsDialog.show(getFragmentManager(), TAG_NOT_ENOUGH_DIAMONDS);
					} else {
						adapter.animateNextUpdates();
						controller.generateNew();
					}
				}
			});
			tvGenerateCost = (TextView) container.findViewById(R.id.tv_wheel_generate_new_cost);
			tvTimeLeft = (TextView) container.findViewById(R.id.tv_wheel_free_spin_time_left);
			broadcastTimer = new BroadcastTimer(new BroadcastTimer.OnBroadcastSubscriberFinished() {
				@Override
				public void onTimerFinished(int key) {
					// When the countdown finishes, the controller is asked to reload.
					controller.reload();
				}
			});
			tvDailyBonus = (TextView) container.findViewById(R.id.tv_daily_bonus);
		}

		@Override
		public void updateTab(WheelOfFortuneEntity data) {
			btnGenerateNew.setEnabled(data.canGenerate());
			tvGenerateCost.setText(String.valueOf(model.getGenerateCost()));
			tvDailyBonus.setText(String.valueOf(model.getDailyBonus()) + '%');
			// The old subscriber is removed before the new one is added, so repeated updates leave
			// a single countdown on tvTimeLeft.
			broadcastTimer.removeSubscriber(BROADCAST_ID);
			// The time left is multiplied by 1000 in long arithmetic, so large values don't
			// overflow int.
			broadcastTimer.subscribe(new BroadcastTimer.BroadcastTimerSubscriber(model.getTimeLeft() * 1000L,
					BROADCAST_ID, tvTimeLeft));
		}
	}
}
