/*
 * Shows a list whose header slides away as the user scrolls down and comes back when the user
 * scrolls up. The visible header floats over the list. A placeholder of the same height sits in
 * the list's own header and scrolls with the content. On each scroll, rawY is computed from the
 * placeholder's top and the list's computed scroll offset. A four-state machine turns rawY into
 * the header's vertical translation, and slides the header in or out with 250 ms animations. Two
 * layout listeners keep the placeholder's height equal to the header's and cache the list's scroll
 * range after each scroll.
 */
package org.pelrirel.android.v6.mvc.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.QuickReturnListView;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.util.UIUtils;

public abstract class QuickReturnHeaderListView<E extends Serializable, C extends IOController, F> extends
		AbstractListView<E, C, F> {

	private static final int STATE_ONSCREEN = 0;
	private static final int STATE_OFFSCREEN = 1;
	private static final int STATE_RETURNING = 2;
	private static final int STATE_EXPANDED = 3;

	private View mHeader;
	private View mQuickReturnView;
	private View mPlaceHolder;
	private LayoutInflater layoutInflater;

	private QuickReturnListView mQuickReturnListView;

	/**
	 * Last height copied to the placeholder. It is reset to 0 in onCreateView so that the first
	 * layout always sizes the placeholder.
	 */
	private int mPlaceHolderHeight;
	private int mQuickReturnHeight;
	private int mScrollY;
	private int mCachedVerticalScrollRange;

	private int mState = STATE_ONSCREEN;
	/**
	 * Baseline rawY for the OFFSCREEN and EXPANDED states. A move above it or below it causes a
	 * state change.
	 */
	private int mMinRawY = 0;
	private TranslateAnimation anim;
	/**
	 * True while a slide animation runs, which stops a second one from starting.
	 */
	private boolean noAnimation = false;

	/**
	 * Kept as a field because the slide-in onAnimationEnd reads it after onScroll has returned.
	 */
	private int rawY;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored here because initUI inflates the header from it, and onAttach runs before the
		// view is created.
		layoutInflater = activity.getLayoutInflater();
	}

	private boolean computeScroll;
	protected ViewGroup mHeaderTopView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mPlaceHolderHeight = 0;
		// Makes the list's layout listener measure the header and the list on the next layout
		// pass.
		computeScroll = true;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_base_listview_animated_header;
	}

	@Override
	protected void initUI(View view) {
		super.initUI(view);

		// Inflated without a parent because addHeaderView attaches it to the list below.
		mHeader = layoutInflater.inflate(R.layout.listview_header_animated, null);
		mHeaderTopView = (ViewGroup) mHeader.findViewById(R.id.animated_header_top_item);
		// A positive layout id fills the optional top area. The default 0 hides that area.
		if (getTopHeaderLayoutId() > 0) {
			layoutInflater.inflate(getTopHeaderLayoutId(), mHeaderTopView, true);
			mHeaderTopView.setVisibility(View.VISIBLE);
		} else {
			mHeaderTopView.setVisibility(View.GONE);
		}
		mQuickReturnView = view.findViewById(R.id.listview_header);
		mPlaceHolder = mHeader.findViewById(R.id.animated_header_sticky_placeholder);
		// listView is set by super.initUI, so that call must come first, and the layout must
		// provide a QuickReturnListView for this cast.
		mQuickReturnListView = (QuickReturnListView) listView;
		mQuickReturnListView.addHeaderView(mHeader);
		mQuickReturnListView.getViewTreeObserver().addOnGlobalLayoutListener(listViewOnGlobalLayoutListener);
		mQuickReturnView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int width = mQuickReturnView.getWidth();
				int height = mQuickReturnView.getHeight();
				// The placeholder is resized only when the height changes, so repeated layout
				// callbacks do not keep setting its size.
				if (mPlaceHolderHeight != height) {
					UIUtils.setLayoutSize(mPlaceHolder, width, height);
					mPlaceHolderHeight = height;
				}
				mQuickReturnHeight = height;
			}
		});
		mQuickReturnListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@SuppressLint("NewApi")
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Asks the layout listener to measure the list's height again after this scroll.
				computeScroll = true;
				mScrollY = 0;
				int translationY = 0;

				if (mQuickReturnListView.scrollYIsComputed()) {
					mScrollY = mQuickReturnListView.getComputedScrollY();
				}

				// Scroll is capped at the scroll range minus the list height. Example: placeholder
				// top 300, range 2000, list height 800 and scroll 500 give min(1200, 500) = 500,
				// so rawY = -200. With a 150 px header, -200 < -150 moves ONSCREEN to OFFSCREEN.
				rawY = mPlaceHolder.getTop() - Math.min(mCachedVerticalScrollRange - mQuickReturnListView.getHeight(), mScrollY);

				switch (mState) {
				case STATE_OFFSCREEN:
					// While the content moves up, the lowest rawY is tracked. Any rise above it
					// starts RETURNING.
					if (rawY <= mMinRawY) {
						mMinRawY = rawY;
					} else {
						mState = STATE_RETURNING;
					}
					translationY = rawY;
					break;

				case STATE_ONSCREEN:
					// The header stays pinned to the placeholder until the placeholder is more
					// than one header height above the top.
					if (rawY < -mQuickReturnHeight) {
						mState = STATE_OFFSCREEN;
						mMinRawY = rawY;
					}
					translationY = rawY;
					break;

				case STATE_RETURNING:
					if (translationY > 0) {
						translationY = 0;
						mMinRawY = rawY - mQuickReturnHeight;
					} else if (rawY > 0) {
						mState = STATE_ONSCREEN;
						translationY = rawY;
					} else if (translationY < -mQuickReturnHeight) {
						mState = STATE_OFFSCREEN;
						mMinRawY = rawY;
					} else {
						// If the header is still shifted and no animation is running, it slides in
						// from -height to 0 over 250 ms. At the end, EXPANDED starts with the rawY
						// of that moment as its baseline.
						if (mQuickReturnView.getTranslationY() != 0 && !noAnimation) {
							noAnimation = true;
							anim = new TranslateAnimation(0, 0, -mQuickReturnHeight, 0);
							anim.setFillAfter(true);
							anim.setDuration(250);
							mQuickReturnView.startAnimation(anim);
							anim.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(Animation animation) {

								}

								@Override
								public void onAnimationRepeat(Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {
									noAnimation = false;
									mMinRawY = rawY;
									mState = STATE_EXPANDED;
								}
							});
						}
					}
					break;

				case STATE_EXPANDED:
					// A drop of more than 2 px below the baseline slides the header out and then
					// enters OFFSCREEN. Example: baseline -500 and rawY -503 hide the header.
					if (rawY < mMinRawY - 2 && !noAnimation) {
						noAnimation = true;
						anim = new TranslateAnimation(0, 0, 0, -mQuickReturnHeight);
						anim.setFillAfter(true);
						anim.setDuration(250);
						anim.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								noAnimation = false;
								mState = STATE_OFFSCREEN;
							}
						});
						mQuickReturnView.startAnimation(anim);
					} else if (translationY > 0) {
						translationY = 0;
						mMinRawY = rawY - mQuickReturnHeight;
					} else if (rawY > 0) {
						mState = STATE_ONSCREEN;
						translationY = rawY;
					} else if (translationY < -mQuickReturnHeight) {
						mState = STATE_OFFSCREEN;
						mMinRawY = rawY;
					} else {
						// The baseline follows rawY, so the 2 px threshold is measured from the
						// latest position and scrolling up leaves the header shown.
						mMinRawY = rawY;
					}
					break;
				}

				// On SDK 11 and below, a zero-length TranslateAnimation with fillAfter holds the
				// header at translationY. Newer versions set the property directly.
				if (Build.VERSION.SDK_INT <= 11) {
					anim = new TranslateAnimation(0, 0, translationY, translationY);
					anim.setFillAfter(true);
					anim.setDuration(0);
					mQuickReturnView.startAnimation(anim);
				} else {
					mQuickReturnView.setTranslationY(translationY);
				}
			}
		});
	}

	protected int getTopHeaderLayoutId() {
		return 0;
	}

	/**
	 * Runs only while computeScroll is set. It caches the header height, has the list compute its
	 * scroll offsets, and stores getListHeight as the range used to cap mScrollY in onScroll.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener listViewOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			if (computeScroll) {
				mQuickReturnHeight = mQuickReturnView.getHeight();
				mQuickReturnListView.computeScrollY();
				mCachedVerticalScrollRange = mQuickReturnListView.getListHeight();
				// Cleared so that later layouts skip this work until the next scroll sets the flag
				// again.
				computeScroll = false;
			}
		}
	};
}
