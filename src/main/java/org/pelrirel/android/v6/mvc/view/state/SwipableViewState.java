/*
 * Drives a three-page pager where page 1 holds the screen's content and pages 0 and 2 show swipe
 * prompts for the previous and next province. inflateView must run first, because the adapter it
 * creates fills the prompt fields that the arrow methods use. Scrolling flips each prompt between
 * an arrow and a reload icon, and landing on a side page starts a delayed task that tells the
 * listener and snaps back to page 1.
 */
package org.pelrirel.android.v6.mvc.view.state;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.viewPager.IOViewPager;
import org.pelrirel.android.v6.mvc.view.IOView;

public class SwipableViewState implements ViewState,
		ViewPager.OnPageChangeListener {
	private IOViewPager pager;
	private PagerAdapter pagerAdapter;
	private TextView leftMessageTextView;
	private ImageView leftMessageImageView;
	private TextView rightMessageTextView;
	private ImageView rightMessageImageView;
	/**
	 * Chooses the wrapper for the content page: a vertical LinearLayout when true, a fill-viewport
	 * ScrollView when false.
	 */
	private boolean isItSwipableListView;
	private OnProvinceChangeListener onProvinceChangeListener;
	private IOView<?, ?> view;
	public static final String PAGE_CENTER = "center";
	/**
	 * ARROW and CIRCLE are stored as image tags to record which icon a prompt shows, so it is
	 * swapped only on a real change.
	 */
	private static final String ARROW = "arrow";
	private static final String CIRCLE = "circle";
	public static final int VIEW_SWITCH_DELAY = 400;
	private AsyncTask<Void, Void, Void> task;

	public SwipableViewState(IOView<?, ?> view,
			OnProvinceChangeListener provinceListChangeListener,
			boolean isItSwipbleList) {
		this.view = view;
		this.onProvinceChangeListener = provinceListChangeListener;
		this.isItSwipableListView = isItSwipbleList;
	}

	@Override
	public View inflateView(LayoutInflater inflater, ViewGroup root,
			int viewLayoutId) {
		// The owning view is cast to a support Fragment for its activity context, and root must be
		// an IOViewPager; other types fail with ClassCastException.
		Context ctx = ((Fragment) view).getActivity();
		pager = (IOViewPager) root;
		pager.setOnPageChangeListener(this);
		pagerAdapter = new PagerAdapter(ctx, inflater, viewLayoutId);
		pager.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();
		pager.setCurrentItem(1);
		return pager;
	}

	public void enablePaging() {
		pager.setPagingEnabled(true);
	}

	public void disablePaging() {
		pager.setPagingEnabled(false);
	}

	/**
	 * Arrow state sets the ARROW tag and the 'swipe more' message; the Enough variants switch to
	 * the reload icon and 'swipe enough' text.
	 */
	protected void resetLeftArrowState() {
		leftMessageImageView.setTag(ARROW);
		leftMessageImageView.setImageResource(R.drawable.img_swipe_left_arr);
		leftMessageTextView.setText(view.getRealString(R.string.ui_swipe_more)
				+ " " + view.getRealString(R.string.swipe_to_previous));
	}

	protected void setLeftArrowStateEnough() {
		leftMessageImageView.setTag(CIRCLE);
		leftMessageImageView.setImageResource(R.drawable.img_swipe_reload_arr);
		leftMessageTextView.setText(view.getRealString(R.string.ui_swipe_enough)
				+ " " + view.getRealString(R.string.swipe_to_previous));
	}

	protected void resetRightArrowState() {
		rightMessageImageView.setTag(ARROW);
		rightMessageImageView.setImageResource(R.drawable.img_swipe_right_arr);
		rightMessageTextView.setText(view.getRealString(R.string.ui_swipe_more)
				+ " " + view.getRealString(R.string.swipe_to_next));
	}

	protected void setRightArrowStateEnough() {
		rightMessageImageView.setTag(CIRCLE);
		rightMessageImageView.setImageResource(R.drawable.img_swipe_reload_arr);
		rightMessageTextView
				.setText(view.getRealString(R.string.ui_swipe_enough) + " "
						+ view.getRealString(R.string.swipe_to_next));
	}

	public void disableSwipeForView(View view) {
		pager.setDisabledView(view);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Measures how far the side page is from half shown: position 0 with offset 0.3 gives 0.3,
		// and position 1 with offset 0.7 gives 1 - 0.7 = 0.3.
		float offsetPredicate = position == 1 ? 1 - positionOffset
				: positionOffset;
		// Below 0.5 the side page covers more than half the screen, so its prompt shows the reload
		// state; at 0.5 or more it returns to the arrow.
		if (offsetPredicate < 0.5f) {
			if (position == 0 && leftMessageImageView.getTag().equals(ARROW)) {
				setLeftArrowStateEnough();
			} else if (position == 1
					&& rightMessageImageView.getTag().equals(ARROW)) {
				setRightArrowStateEnough();
			}
		} else {
			if (position == 0 && leftMessageImageView.getTag().equals(CIRCLE)) {
				resetLeftArrowState();
			} else if (position == 1
					&& rightMessageImageView.getTag().equals(CIRCLE)) {
				resetRightArrowState();
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Only the side pages trigger a switch; selecting page 1, including the snap-back itself,
		// returns without starting a task.
		if (position == 0) {
			task = new DoPreviousTask();
		} else if (position == 2) {
			task = new DoNextTask();
		} else {
			return;
		}
		task.execute();
	}

	private class DoNextTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Waits VIEW_SWITCH_DELAY (400 ms) off the UI thread before switching.
			SystemClock.sleep(VIEW_SWITCH_DELAY);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after the delay: notifies the listener, jumps to page 1
			// without animation and restores both prompts to their arrow state. A cancelled task
			// skips this method.
			if (onProvinceChangeListener != null) {
				onProvinceChangeListener.onNextProvince();
			}
			pager.setCurrentItem(1, false);
			resetLeftArrowState();
			resetRightArrowState();
		}
	}

	private class DoPreviousTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			SystemClock.sleep(VIEW_SWITCH_DELAY);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (onProvinceChangeListener != null) {
				onProvinceChangeListener.onPreviousProvince();
			}
			pager.setCurrentItem(1, false);
			resetLeftArrowState();
			resetRightArrowState();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public int getViewBaseLayoutId() {
		return R.layout.view_base_swipable;
	}

	private class PagerAdapter extends android.support.v4.view.PagerAdapter {
		private Context ctx;
		private LayoutInflater inflater;
		private int viewLayoutId;

		public PagerAdapter(Context ctx, LayoutInflater inflater,
				int viewLayoutId) {
			this.ctx = ctx;
			this.inflater = inflater;
			this.viewLayoutId = viewLayoutId;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The string tag, for example page2, is the key the adapter returns; isViewFromObject
			// and destroyItem find the page view by this tag.
			String tag = "page" + position;
			ViewGroup tmpView;
			if (position == 1) {
				View contentView = (ViewGroup) inflater.inflate(viewLayoutId,
						container, false);
				if (isItSwipableListView) {
					ViewGroup linearLayout = new LinearLayout(ctx);
					((LinearLayout) linearLayout)
							.setOrientation(LinearLayout.VERTICAL);
					tmpView = linearLayout;
				} else {
					ViewGroup scrollView = new ScrollView(ctx);
					((ScrollView) scrollView).setFillViewport(true);
					tmpView = scrollView;
				}
				tmpView.addView(contentView);
				tmpView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			} else {
				tmpView = new FrameLayout(ctx);
			}
			container.addView(tmpView);
			tmpView.setTag(tag);
			switch (position) {
			case 0:
				inflater.inflate(R.layout.view_swipe_switch_province_left,
						tmpView);
				// Stores the prompt's views in the outer fields, which the arrow methods need
				// before they can run.
				leftMessageTextView = (TextView) tmpView
						.findViewById(R.id.swipe_text_view);
				leftMessageImageView = (ImageView) tmpView
						.findViewById(R.id.swipe_icon);
				resetLeftArrowState();
				break;
			case 2:
				inflater.inflate(R.layout.view_swipe_switch_province_right,
						tmpView);
				rightMessageTextView = (TextView) tmpView
						.findViewById(R.id.swipe_text_view);
				rightMessageImageView = (ImageView) tmpView
						.findViewById(R.id.swipe_icon);
				resetRightArrowState();
				break;
			}
			return tag;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View v = container.findViewWithTag(object);
			container.removeView(v);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view != null && object != null
					&& view.getTag() != null
					&& view.getTag().equals(object);
		}

		@Override
		public int getCount() {
			return 3;
		}
	}

	public interface OnProvinceChangeListener {
		public void onPreviousProvince();

		public void onNextProvince();
	}

	public boolean isSwipingProvince() {
		// True only while the task's status is RUNNING, which covers the 400 ms delay; a task that
		// finished or was never created gives false.
		return (task != null)
				&& (task.getStatus().equals(AsyncTask.Status.RUNNING) ? true
						: false);
	}

	/**
	 * Cancelling before the delay ends stops onPostExecute, so the listener is not called and the
	 * pager stays on the side page.
	 */
	public void cancelSwipe(boolean canAbruptIfRunning) {
		if (task != null)
			task.cancel(canAbruptIfRunning);
	}

	public IOViewPager getPager() {
		return pager;
	}
}
