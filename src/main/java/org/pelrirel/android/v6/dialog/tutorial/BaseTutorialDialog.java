/*
 * Base dialog fragment for tutorial popups: subclasses inflate a touch-intercepting layout and
 * register a scroll view or list view, and this class wires up the close button, sound effects,
 * listener callbacks and a delayed auto-scroll. After the first global layout, if no touch has
 * been intercepted, a task is posted that smoothly scrolls the registered content 3500 ms later.
 * The first intercepted touch cancels that task and marks user interaction. onResume and onDismiss
 * forward to the optional TutorialDialogListener.
 */
package org.pelrirel.android.v6.dialog.tutorial;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.IOListView;
import org.pelrirel.android.v6.custom.view.SoundFxComponent;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.util.UIUtils;
import org.pelrirel.android.v6.util.VersionUtil;

/**
 * A DialogFragment with custom styled layout used for tutorial
 * 
 */
public abstract class BaseTutorialDialog extends DialogFragment implements TouchInterceptingRelativeLayout.OnInterceptTouchEventListener {

	public static String ARG_TITLE = "arg_title";

	private Handler handler;
	private SoundFxComponent soundFxComponent;

	private CustomScrollView scrollView;
	private IOListView listView;

	private TutorialDialogListener listener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here because onCreateView and the touch callback both post to it, and onCreate
		// runs before either of them.
		handler = new Handler();
	}

	@Override
	public void setupDialog(final Dialog dialog, int style) {
		super.setupDialog(dialog, style);
		// On KitKat and later the window starts unfocusable. Once it is shown, the listener copies
		// the activity decor's system UI visibility onto the dialog decor and then clears the
		// flag, so the dialog takes on the activity's system UI state before it regains focus and
		// input.
		if (VersionUtil.hasKitKat()) {
			dialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialogInterface) {
					Window dialogWindow = dialog.getWindow();
					if (dialogWindow != null) {
						dialogWindow.getDecorView()
								.setSystemUiVisibility(
										getActivity().getWindow()
												.getDecorView()
												.getSystemUiVisibility());
						dialogWindow
								.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
					}

				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final TouchInterceptingRelativeLayout view = inflateDialogView(inflater);
		// Routes every touch reaching the layout through onInterceptTouchEvent first, which is how
		// user interaction cancels auto-scroll.
		view.setOnInterceptTouchEventListener(this);
		// Built on each view creation; playButtonSound and getSoundFxComponent rely on it, so
		// onCreateView must have run before they are used.
		soundFxComponent = new SoundFxComponent(getActivity(), null);
		// Runs once after the first layout, and auto-scroll is skipped if a touch was already
		// intercepted by then.
		UIUtils.addOneTimeOnGlobalLayoutListener(view,
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (!userInteraction) {
							postAutoScroll();
						}
					}
				});
		ImageButton closeButton = (ImageButton) view
				.findViewById(R.id.close_ib);
		// Layouts without a close_ib button are allowed and simply get no close handler.
		if (closeButton != null) {
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		return view;
	}

	/**
	 * Subclasses call these from inflateDialogView; either or both may be set, and the auto-scroll
	 * task scrolls whichever are non-null.
	 */
	public void setScrollableContent(CustomScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public void setScrollableContent(IOListView listView) {
		this.listView = listView;
	}

	protected abstract TouchInterceptingRelativeLayout inflateDialogView(LayoutInflater inflater);

	/**
	 * Fires on every resume, not only the first show, for example again after returning from
	 * another activity.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (listener != null) {
			listener.onTutorialDialogShown();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (listener != null) {
			listener.onTutorialDialogDismissed();
		}
	}

	protected void playButtonSound() {
		soundFxComponent.playButtonSound();
	}

	public SoundFxComponent getSoundFxComponent() {
		return soundFxComponent;
	}

	public void setTutorialBalloonListener(TutorialDialogListener listener) {
		this.listener = listener;
	}

	/*
	 * Auto scroll functionality
	 */
	private static final int AUTO_SCROLL_DELAY = 3500;
	private static final int AUTO_SCROLL_SPEED = 130;
	/**
	 * Set only by onInterceptTouchEvent and never reset here, so after one touch auto-scroll is
	 * not posted again for this fragment.
	 */
	private boolean userInteraction = false;
	
	private Runnable autoScrollTask = new Runnable() {
		@Override
		public void run() {
			if (scrollView != null) {
				scrollView.smoothFullScroll(AUTO_SCROLL_SPEED);
			}
			if (listView != null) {
				listView.smoothFullScroll(AUTO_SCROLL_SPEED);
			}
		}
	};

	/**
	 * Delays the scroll by AUTO_SCROLL_DELAY, 3500 ms, on the handler created in onCreate.
	 */
	private void postAutoScroll() {
		handler.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY);
	}

	/*
	 * OnInterceptTouchEventListener method
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// cancel the autoScroll only when a touch event is intercepted
		handler.removeCallbacks(autoScrollTask);
		// Returning false lets the event continue to the children, so this method only observes
		// touches and never steals them.
		userInteraction = true;
		return false;
	}

	/**
	 * Optional callbacks set through setTutorialBalloonListener: shown on each onResume, dismissed
	 * on each onDismiss.
	 */
	public interface TutorialDialogListener {
		void onTutorialDialogShown();
		void onTutorialDialogDismissed();
	}
}
