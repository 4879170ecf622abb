/*
 * Builds a village screen in an inactive state, with a subclass's content laid over it. It
 * inflates a shared layout and places the subclass's content layout inside it. Underneath, it
 * shows either the 3D village fragment or a 2D isometric image, covered by a dim layer that
 * absorbs clicks. It also builds a diamonds button in the top bar and a footer menu. Footer and
 * top-bar elements are registered with a UIHidingHelper by index, and the side elements slide in
 * once they are laid out. One click listener sends tagged views to the subclass or to the diamond
 * purchase, and onGoingBackground picks an exit animation from the activity that will host the
 * next view before it reports completion.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.IOToast;
import org.pelrirel.android.v6.custom.view.village.IsometricVillageView;
import org.pelrirel.android.v6.custom.viewTreeObserver.ViewTreeObserverCompat;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.IOView;
import org.pelrirel.android.v6.mvc.view.UIHidingHelper;
import org.pelrirel.android.v6.mvc.view.village.IOVillageView;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.ViewConfigurations;
import org.pelrirel.village.platform.IOListener;

/**
 * E and C are passed straight through to AbstractView. initUI must run before anything uses
 * uiHider: onResume and refresh check it for null, but onGoingBackground does not.
 */
public abstract class AbstractInactiveVillageView<E extends Serializable, C extends IOController> extends
		AbstractView<E, C> {

	/**
	 ***** MENU *****
	 */

	private static final int MENU_DIAMONDS = -1;

	/**
	 ***** UIHidingHelper Config *****
	 */

	private static final int FOOTER_SCROLL_MENU_IDX = 1;
	/**
	 * Together with FOOTER_SCROLL_MENU_IDX, these are the five distinct keys under which
	 * initBottomBar and initTopBar register views with uiHider.
	 */
	private static final int FOOTER_BACKGROUND_IDX = 2;
	private static final int RIGHT_PANEL_IDX = 3;
	private static final int LEFT_PANEL_IDX = 4;
	private static final int DIAMONDS_IDX = 5;
	/**
	 * Created in initUI and null until then.
	 */
	private UIHidingHelper uiHider;

	/**
	 * Assigned only in the 3D branch of initVillage; in the 2D case it stays null.
	 */
	protected IOVillageView ioVillageView;

	private TextView title;
	private HorizontalScrollMenu menu;
	private View rightCurtainView;
	private View leftCurtainView;
	private View diamondsLayout;
	private View footerLeftItem;
	private View footerRightPanel;
	private ImageView diamondsIcon;
	private TextView diamondsText;

	/**
	 * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
	 * the first press always shows the toast.
	 */
	private long lastClickDuration;
	/**
	 * Read from resources in initUI and used as the length of both the one-time slide-in and the
	 * exit slide-out of the side elements.
	 */
	private int initialSideElementsOffsetDuration;

	/**
	 * Image path passed to the isometric view in the 2D branch of initVillage.
	 */
	protected static final String VILLAGE_BACKGROUND = "/stage_3/b_1.jpg";

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The superclass inflates the base layout, and the subclass layout from getContentLayoutId
		// is attached into its content container. This happens before initRoot, so the combined
		// tree is complete when it is handed on.
		ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		ViewGroup contentContainer = (ViewGroup) view.findViewById(R.id.village_inactive_content);
		inflater.inflate(getContentLayoutId(), contentContainer);
		initRoot(view);
		return view;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected boolean childViewOnly() {
		return true;
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_village_inactive;
	}

	@Override
	protected void initUI(View view) {
		// Must be read before the bars are built, because their layout listeners use it as the
		// animation duration.
		initialSideElementsOffsetDuration = getResources().getInteger(
				R.integer.village_side_elements_initial_anim_duration);

		// Created before initTopBar and initBottomBar, which both register views with it.
		uiHider = new UIHidingHelper();
		initTopBar(view);
		initBottomBar(view);

		// The settlement type is set before initVillage builds either village view.
		PelriRelV6App.getInstance().setCurrentSettlementType(0);
		initVillage(view);

		TextView title = (TextView) view.findViewById(R.id.village_inactive_content_title);
		title.setText(getTitle());

		// Subclass content is set up last, after the bars, the village and the title exist.
		initContent(view);
	}

	private void initVillage(View view) {
		leftCurtainView = view.findViewById(R.id.left_curtain);
		rightCurtainView = view.findViewById(R.id.right_curtain);
		// In the 3D branch, the curtains stay visible until the village fragment reports it has
		// loaded. In the 2D branch they are hidden at once, and the unused 3D fragment is
		// detached.
		if (PelriRelV6App.getShouldShow3DVillage()) {
			FrameLayout villageWrapper = (FrameLayout) view.findViewById(R.id.ddd_wrapper);
			villageWrapper.setVisibility(View.VISIBLE);

			FragmentManager fm = getChildFragmentManager();
			ioVillageView = (IOVillageView) fm.findFragmentById(R.id.village_main_view_3d);
			ioVillageView.init(new IOListener() {
				@Override
				public void onBuildingTap(int id) {
				}

				@Override
				public void onVillageLoaded() {

					// A null activity means the fragment is no longer attached, so nothing is
					// done. Otherwise the curtain changes are posted to the UI thread, whatever
					// thread delivers this callback.
					Activity activity = getActivity();
					if (activity == null) {
						return;
					}
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							leftCurtainView.setVisibility(View.GONE);
							rightCurtainView.setVisibility(View.GONE);

						}
					});

				}

				@Override
				public void onBuildingTimerFinished(int buildingId, boolean isUnderConstruction) {
				}
			}, DisplayUtil.isTablet(getActivity()));
		} else {
			leftCurtainView.setVisibility(View.GONE);
			rightCurtainView.setVisibility(View.GONE);

			IsometricVillageView villageView = (IsometricVillageView) view.findViewById(R.id.village_main_view);
			villageView.setVisibility(View.VISIBLE);
			villageView.setBackgroundImage(VILLAGE_BACKGROUND, 1);

			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// commitAllowingStateLoss lets the detach proceed even after state has been saved.
			// executePendingTransactions applies it immediately instead of later.
			ft.detach(fm.findFragmentById(R.id.village_main_view_3d));
			ft.commitAllowingStateLoss();
			fm.executePendingTransactions();
		}

		View villageDim = view.findViewById(R.id.village_inactive_dim);
		// Setting any click listener marks the dim view clickable, which is what lets it absorb
		// touches.
		villageDim.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// consumes clicks so they don't reach the village below
			}
		});
	}

	/**
	 * Registers the footer's scroll bar, background and both side panels with uiHider, then gives
	 * each side panel a one-time slide-in. Finally it hands the menu and side panels to the
	 * subclass together with the shared click listener.
	 */
	protected void initBottomBar(View view) {
		menu = (HorizontalScrollMenu) view.findViewById(R.id.village_inactive_bottom_menu);

		View scrollMenuBar = menu.findViewById(R.id.scroll_view);
		uiHider.handle(FOOTER_SCROLL_MENU_IDX, scrollMenuBar, R.anim.footer_enter_animation,
				R.anim.footer_exit_animation, getActivity());

		View footerBackground = menu.findViewById(R.id.footer_center);
		uiHider.handle(FOOTER_BACKGROUND_IDX, footerBackground, R.anim.footer_enter_animation,
				R.anim.footer_exit_animation, getActivity());

		footerRightPanel = menu.findViewById(R.id.footer_right_panel);
		uiHider.handle(RIGHT_PANEL_IDX, footerRightPanel, R.anim.item_right_enter_animation,
				R.anim.item_right_exit_animation, getActivity());
		// This ornament's measured width decides how far the right panel's margin goes negative.
		final View hiddenElementRight = menu.findViewById(R.id.footer_side_ornament_right);

        /* Used by right panel animations */
        ViewTreeObserver obsRight = footerRightPanel.getViewTreeObserver();
        final ViewTreeObserverCompat vtoRight = new ViewTreeObserverCompat(obsRight);
        // Waits for a layout pass in which the ornament has a non-zero width. For example, a width
        // of 48 px animates rightMargin from its current value to -48.
        vtoRight.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Per-listener flag, so the animation starts at most once even if more layout passes
            // fire before the listener is removed.
            private boolean started = false;

            @Override
            public void onGlobalLayout() {
                int width = hiddenElementRight.getWidth();
                final int margin = -width;

                // While the width is still 0, nothing starts and the listener stays attached for
                // the next layout pass.
                if (!started && margin != 0) {
                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) footerRightPanel
                            .getLayoutParams();
                    ValueAnimator animator = ValueAnimator.ofInt(params.rightMargin, margin);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            // The animator changes the same LayoutParams object in place, so
                            // requestLayout is needed for each new margin to take effect.
                            params.rightMargin = (int) valueAnimator.getAnimatedValue();
                            footerRightPanel.requestLayout();
                        }
                    });
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.setDuration(initialSideElementsOffsetDuration);
                    animator.start();
                    started = true;
                }

                if (started) {
                    // remove the listener when the animation had started
                    if (vtoRight.isAlive()) {
                        vtoRight.removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });


		footerLeftItem = menu.findViewById(R.id.footer_left_panel);
		uiHider.handle(LEFT_PANEL_IDX, footerLeftItem, R.anim.item_left_enter_animation,
				R.anim.item_left_exit_animation, getActivity());
		final View hiddenElementLeft = menu.findViewById(R.id.footer_side_ornament_left);

        /* Used by left panel animations */
        ViewTreeObserver obsLeft = footerLeftItem.getViewTreeObserver();
        final ViewTreeObserverCompat vtoLeft = new ViewTreeObserverCompat(obsLeft);
        // The same one-shot slide as the right panel, but on leftMargin and driven by the left
        // ornament's width.
        vtoLeft.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private boolean started = false;

            @Override
            public void onGlobalLayout() {
                int width = hiddenElementLeft.getWidth();
                final int margin = -width;

                if (!started && margin != 0) {
                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) footerLeftItem
                            .getLayoutParams();
                    ValueAnimator animator = ValueAnimator.ofInt(params.leftMargin, margin);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            params.leftMargin = (int) valueAnimator.getAnimatedValue();
                            footerLeftItem.requestLayout();
                        }
                    });
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.setDuration(initialSideElementsOffsetDuration);
                    animator.start();
                    started = true;
                }

                if (started) {
                    // remove the listener when the animation had started
                    if (vtoLeft.isAlive()) {
                        vtoLeft.removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });

		// Subclass hooks run only after every footer view is registered. Only views they give an
		// Integer tag will reach onMenuItemClick through the shared listener.
		initMenuItems(menu, menuItemClickListener);
		initLeftMenuIcon(footerLeftItem, menuItemClickListener);
		initRightMenuIcon(footerRightPanel, menuItemClickListener);
	}

	/**
	 * Sets up the diamonds button. It is tagged MENU_DIAMONDS (-1) so the shared listener routes
	 * it to openBuyDiamonds. It is also registered with uiHider, slid in once like the footer side
	 * panels, and its animated icon is started.
	 */
	protected void initTopBar(View view) {

		diamondsLayout = view.findViewById(R.id.diamond_layout);
		diamondsLayout.setTag(Integer.valueOf(MENU_DIAMONDS));
		diamondsLayout.setOnClickListener(menuItemClickListener);
		uiHider.handle(DIAMONDS_IDX, diamondsLayout, R.anim.item_right_enter_animation,
				R.anim.item_right_exit_animation, getActivity());

		final View hiddenElementRight = diamondsLayout.findViewById(R.id.top_bar_side_ornament_right);
        /* Used by right panel animations */
        ViewTreeObserver obsRight = diamondsLayout.getViewTreeObserver();
        final ViewTreeObserverCompat vtoRight = new ViewTreeObserverCompat(obsRight);
        // The same one-shot rightMargin slide as the footer's right panel, driven by the top-bar
        // ornament's width.
        vtoRight.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private boolean started = false;

            @Override
            public void onGlobalLayout() {
                int width = hiddenElementRight.getWidth();
                final int margin = -width;

                if (!started && margin != 0) {
                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) diamondsLayout
                            .getLayoutParams();
                    ValueAnimator animator = ValueAnimator.ofInt(params.rightMargin, margin);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            params.rightMargin = (int) valueAnimator.getAnimatedValue();
                            diamondsLayout.requestLayout();
                        }
                    });
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.setDuration(initialSideElementsOffsetDuration);
                    animator.start();
                    started = true;
                }

                if (started) {
                    // remove the listener when the animation had started
                    if (vtoRight.isAlive()) {
                        vtoRight.removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });

		diamondsIcon = (ImageView) view.findViewById(R.id.diamond_icon);
		// The icon's drawable must be an AnimationDrawable or this cast throws. It is started only
		// if it is not already running.
		AnimationDrawable animationDrawable = (AnimationDrawable) diamondsIcon.getDrawable();

		if (!animationDrawable.isRunning()) {
			animationDrawable.start();
		}

		diamondsText = (TextView) diamondsLayout.findViewById(R.id.diamond_text);
	}

	@Override
	public void onResume() {
		// On resume, anything uiHider still has hidden is shown again.
		super.onResume();

		if (uiHider != null && !uiHider.areAllShown()) {
			uiHider.showAll();
		}
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// Unblocks the screen, which every tagged menu click blocks, then shows every element
		// uiHider manages.
		unblockScreen();

		if (uiHider != null) {
			uiHider.showAll();
		}
	}

	@Override
	public void onBackPressed() {
		onVillageBackPressed();
	}

	/**
	 * Exit needs a double press. A press more than 1000 ms after the last recorded one shows the
	 * exit hint for 2000 ms and records its time. A closer press moves the task to the back. For
	 * example, presses at 5000 and 5600 give a toast, then move to back; presses at 5000 and 6200
	 * give two toasts.
	 */
	private void onVillageBackPressed() {
		long currentClickDuration = System.currentTimeMillis();
		if (currentClickDuration - lastClickDuration > 1000) {
			lastClickDuration = currentClickDuration;
			IOToast.makeNeutralText(getActivity(), getRealString(R.string.exit_app_notify_text), 2000)
					.show();
		} else {
			getActivity().moveTaskToBack(true);
		}
	}

	/**
	 * Shared by the diamonds button and every subclass menu view, and views without an Integer tag
	 * are ignored. A tagged view first blocks the screen; then -1 opens the diamond purchase and
	 * any other id goes to onMenuItemClick.
	 */
	private AbstractOnClickListener menuItemClickListener = new AbstractOnClickListener() {
		@Override
		public void onClickInternal(View v) {
			Object tag = v.getTag();
			if (tag instanceof Integer) {
				int menuItemId = (Integer) v.getTag();
				blockScreen();

				if (menuItemId == MENU_DIAMONDS) {
					openBuyDiamonds();
				} else {
					onMenuItemClick(menuItemId);
				}
			}
		}
	};

	/**
	 * Works only after initTopBar has run, since diamondsText is assigned there.
	 */
	protected void setDiamondsCount(int diamonds) {
		diamondsText.setText(String.valueOf(diamonds));
	}

	/**
	 * Fades the icon from 20% to full opacity over 300 ms. The controller opens the purchase only
	 * when the fade ends, so the screen stays blocked until then.
	 */
	private void openBuyDiamonds() {
		AlphaAnimation alphaAnim = new AlphaAnimation(0.2f, 1f);
		alphaAnim.setDuration(300);
		alphaAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				controller.openBuyDiamonds();
			}
		});

		diamondsIcon.startAnimation(alphaAnim);
	}

	/**
	 * Receives the Integer tag of the clicked view; the screen is already blocked when this is
	 * called.
	 */
	protected abstract void onMenuItemClick(int menuItemId);

	/**
	 * Layout inflated into village_inactive_content in onCreateView.
	 */
	protected abstract int getContentLayoutId();

	/**
	 * Called from initBottomBar with the shared listener; menu items need Integer tags for clicks
	 * to be routed.
	 */
	protected abstract void initMenuItems(HorizontalScrollMenu menu, View.OnClickListener onClickListener);

	protected abstract void initLeftMenuIcon(View footerLeftItem, View.OnClickListener onClickListener);

	protected abstract void initRightMenuIcon(View footerRightPanel, View.OnClickListener onClickListener);

	/**
	 * Called last in initUI, once the bars, village and title are set up.
	 */
	protected abstract void initContent(View view);

	/**
	 * Picks an exit based on the activity that will host viewToEnter. For DispatcherActivity,
	 * every uiHider element is hidden first. For MainGameActivity, unless the target is this same
	 * class, the three side elements slide their margins back to 0. In any other case, completion
	 * is reported at once.
	 */
	@Override
	public void onGoingBackground(String viewToEnter, final IOView.OnGoingBackgroundCallback onGoingBackgroundCallback) {
		Class<? extends DispatcherActivity> activityClass = ViewConfigurations.getActivityClassFor(viewToEnter);
		if (DispatcherActivity.class.equals(activityClass)) {
			final UIHidingHelper.OnUIActionCompletedCallback callback = new UIHidingHelper.OnUIActionCompletedCallback() {
				@Override
				public void onActionCompleted() {
					onGoingBackgroundCallback.onPrepareForBackgroundFinished();
				}
			};
			// If hideAll returns false, completion is reported directly here instead of waiting
			// for the helper to call back.
			if (!uiHider.hideAll(callback)) {
				callback.onActionCompleted();
			}
		} else if (!getClass().getCanonicalName().equals(viewToEnter) && MainGameActivity.class.equals(activityClass)) {
			animateElementOffsetOnChangingMainScreen(footerRightPanel, false, null);
			animateElementOffsetOnChangingMainScreen(diamondsLayout, false, null);
			// All three animations start together and share one duration, so only the left panel's
			// listener is needed to signal completion.
			animateElementOffsetOnChangingMainScreen(footerLeftItem, true, new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					onGoingBackgroundCallback.onPrepareForBackgroundFinished();
				}
			});
		} else {
			onGoingBackgroundCallback.onPrepareForBackgroundFinished();
		}
	}

	/**
	 * Animates the chosen margin from its current value back to 0 with an accelerating curve, the
	 * reverse of the slide-in. For example, a rightMargin of -48 runs from -48 to 0.
	 */
	private void animateElementOffsetOnChangingMainScreen(final View element, final boolean left,
														  Animator.AnimatorListener listener) {
		final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) element.getLayoutParams();
		ValueAnimator animator = ValueAnimator.ofInt(left ? params.leftMargin : params.rightMargin, 0);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				if (left) {
					params.leftMargin = (int) valueAnimator.getAnimatedValue();
				} else {
					params.rightMargin = (int) valueAnimator.getAnimatedValue();
				}
				element.requestLayout();
			}
		});
		if (listener != null) {
			animator.addListener(listener);
		}
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setDuration(initialSideElementsOffsetDuration);
		animator.start();
	}
}
