/*
 * A small frameless, non-dimming dialog that shows an animated arrow image at a given window
 * position, optionally with a circle that either forwards touches to the activity or reports a
 * click. getInstance packs the position, arrow drawable id, balloon key and circle flag into the
 * arguments and keeps the two listeners in fields. onCreateView reads these back, and inflateView
 * positions the window and lays out the arrow and circle. A click on the root view goes to the
 * arrow listener when a key exists, and otherwise to the circle listener.
 */
package org.pelrirel.android.v6.dialog.tutorial;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.TutorialUtil;

public class TutorialArrowDialog extends DialogFragment {
	public static final String ARG_X = "arg_x";
	public static final String ARG_Y = "arg_y";
	public static final String ARG_ARROW_RES_ID = "arg_arrow_res_id";
	public static final String ARG_BALOON_KEY = "arg_baloon_key";
	public static final String ARG_CIRCLE_VISIBLE = "arg_circle_visible";

	private OnTutorialArrowClickListener onTutorialArrowClickListener;
	private OnTutorialCircleClickListener onTutorialCircleClickListener;

	public static TutorialArrowDialog getInstance(float x, float y,
			int arrowResId, String baloonKey, boolean showCircle,
			OnTutorialArrowClickListener onTutorialArrowClickListener,
			OnTutorialCircleClickListener onTutorialCircleClickListener) {
		TutorialArrowDialog instance = new TutorialArrowDialog();
		Bundle args = new Bundle();
		args.putFloat(ARG_X, x);
		args.putFloat(ARG_Y, y);
		args.putInt(ARG_ARROW_RES_ID, arrowResId);
		args.putString(ARG_BALOON_KEY, baloonKey);
		args.putBoolean(ARG_CIRCLE_VISIBLE, showCircle);
		instance.setArguments(args);
		// The listeners live only in fields, not in the arguments bundle.
		instance.onTutorialArrowClickListener = onTutorialArrowClickListener;
		instance.onTutorialCircleClickListener = onTutorialCircleClickListener;
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate so the style is in place before the dialog is created.
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ImperiaTutorialArrowDialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		int arrowResId = args.getInt(ARG_ARROW_RES_ID);
		boolean showCircle = args.getBoolean(ARG_CIRCLE_VISIBLE);
		View view = inflateView(inflater, container, arrowResId, showCircle);
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		final String baloonKey = args.getString(ARG_BALOON_KEY);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fireOnArrowClick(baloonKey);
			}
		});
		return view;
	}

	private void fireOnArrowClick(String baloonKey) {
		// A null key or a missing arrow listener falls through to the circle listener; if neither
		// listener is set, the click does nothing.
		if (onTutorialArrowClickListener != null && baloonKey != null) {
			onTutorialArrowClickListener.onTutorialArrowClick(baloonKey);
		} else {
			if (onTutorialCircleClickListener != null) {
				onTutorialCircleClickListener.onTutorialCircleClick();
			}
		}
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private View inflateView(LayoutInflater inflater, ViewGroup container,
			int arrowResId, boolean showCircle) {
		View view = inflater.inflate(R.layout.dialog_tutorial_arrow, container,
				false);
		final ImageView arrowImage = (ImageView) view
				.findViewById(R.id.tutorial_arrow);
		arrowImage.setImageResource(arrowResId);
		int animationResId = getAnimationId(arrowResId);
		Animation arrowAnimation = AnimationUtils.loadAnimation(getActivity(),
				animationResId);
		arrowImage.setAnimation(arrowAnimation);

		final Bundle args = getArguments();
		final float x = args.getFloat(ARG_X);
		final float y = args.getFloat(ARG_Y);

		// getDialog() is non-null here because a DialogFragment creates its dialog before
		// onCreateView.
		final Window window = getDialog().getWindow();
		// Made unfocusable so the arrow window does not take key focus from the activity.
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		WindowManager.LayoutParams wmlp = window.getAttributes();
		// With TOP|LEFT gravity, x and y are offsets from the top-left corner; the floats are
		// truncated, so 120.8 becomes 120.
		wmlp.gravity = Gravity.TOP | Gravity.LEFT;
		// Clearing the dim flag leaves the screen behind the arrow undimmed.
		wmlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wmlp.x = (int) x;
		wmlp.y = (int) y;
		wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wmlp);

		RelativeLayout.LayoutParams arrowViewParams = (RelativeLayout.LayoutParams) arrowImage
				.getLayoutParams();
		setLayoutParams(arrowViewParams, arrowResId);

		if (showCircle) {
			final View circle = view.findViewById(R.id.tutorial_circle);
			circle.setVisibility(View.VISIBLE);
			
			// Without a circle listener the circle passes touches through to the activity; with
			// one, it only reports clicks.
			if (onTutorialCircleClickListener == null) {
				circle.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						//move touch event 0,0 point to the left upper the baloon
						float offsetX = circle.getX() + x;
						float offsetY = circle.getY() + y;
						// For example, a circle at (20, 30) in a window at (100, 200) turns a
						// touch at (5, 5) into (125, 235) before the activity dispatches it;
						// returning true keeps the dialog's own views from handling the event.
						event.offsetLocation(offsetX, offsetY);
						getActivity().dispatchTouchEvent(event);
						return true;
					}
				});
			} else {
				circle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onTutorialCircleClickListener != null) {
							onTutorialCircleClickListener.onTutorialCircleClick();
						}
					}
				});
			}
			RelativeLayout.LayoutParams circleParams = (RelativeLayout.LayoutParams) circle
					.getLayoutParams();

			// Places the circle on the side the arrow points to: the circle goes below a down
			// arrow and right of a right arrow, while for left and up arrows the arrow is placed
			// right of or below the circle instead. Any other value adds no rule.
			int arrowDirection = TutorialUtil.getArrowDirection(arrowResId);
			switch (arrowDirection) {
			case TutorialUtil.ARROW_DOWN:
				circleParams.addRule(RelativeLayout.BELOW, R.id.tutorial_arrow);
				break;

			case TutorialUtil.ARROW_LEFT:
				arrowViewParams.addRule(RelativeLayout.RIGHT_OF, R.id.tutorial_circle);   
				break;
					
	    	case TutorialUtil.ARROW_RIGHT:
				circleParams.addRule(RelativeLayout.RIGHT_OF, R.id.tutorial_arrow);   
				break;
	    	
	    	case TutorialUtil.ARROW_UP:
				arrowViewParams.addRule(RelativeLayout.BELOW, R.id.tutorial_circle);
				break;
			}
			circle.setLayoutParams(circleParams);
		}
		// Applied after the switch so that the rules added to arrowViewParams take effect.
		arrowImage.setLayoutParams(arrowViewParams);
		return view;
	}

	/**
	 * Horizontal arrows get the 5 dp margin on their left and right sides, and all others get it
	 * on top and bottom.
	 */
	private void setLayoutParams(RelativeLayout.LayoutParams arrowViewParams,
			int arrowResId) {
		int margin = getMargin();
		boolean hor = TutorialUtil.isHorizontal(arrowResId);
		if (hor) { // Arrow pointing LEFT or RIGHT
			arrowViewParams.leftMargin = margin;
			arrowViewParams.rightMargin = margin;
		} else {
			arrowViewParams.topMargin = margin;
			arrowViewParams.bottomMargin = margin;
		}
	}
	
	/**
	 * Converts 5 dp to pixels with the app's display metrics and truncates the result, giving 7 px
	 * at density 1.5 and 10 px at density 2.
	 */
	private int getMargin() {
		Resources res = PelriRelV6App.getInstance().getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
				metrics);
	}
	
	/**
	 * Starts from the vertical animation and switches to the horizontal one when
	 * TutorialUtil.isHorizontal says so; ids in the hasQmark list get the qmark variant, so four
	 * animations are possible.
	 */
	private int getAnimationId(int arrowResId) {
		boolean hasQmark = hasQmark(arrowResId);
		int resId = hasQmark ? R.anim.tutorial_arrow_qmark_vertical
				: R.anim.tutorial_arrow_vertical;

		boolean isHorizontal = TutorialUtil.isHorizontal(arrowResId);
		if (isHorizontal) {
			resId = hasQmark ? R.anim.tutorial_arrow_qmark_horizontal
					: R.anim.tutorial_arrow_horizontal;
		}
		return resId;
	}

	/**
	 * True only for these four drawable ids.
	 */
	private boolean hasQmark(int arrowResId) {
		return arrowResId == R.drawable.tutorial_arrow_down
				|| arrowResId == R.drawable.tutorial_arrow_left
				|| arrowResId == R.drawable.tutorial_arrow_right
				|| arrowResId == R.drawable.tutorial_arrow_up;
	}

	@Override
	public void dismiss() {
		// Skips dismissal when the fragment has no manager, and dismisses while allowing state
		// loss so that a call made after the activity saved its state does not throw.
		if (getFragmentManager() != null) {
			super.dismissAllowingStateLoss();
		}
	}

	public interface OnTutorialArrowClickListener {
		/**
		 * @param key
		 *            balloon key passed to the arrow dialog
		 */
		void onTutorialArrowClick(String key);
	}
	
	public interface OnTutorialCircleClickListener {
		void onTutorialCircleClick();
	}
}
