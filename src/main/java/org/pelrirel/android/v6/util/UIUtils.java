/*
 * Gathers static view helpers that act directly on the views passed in: switching trees of views
 * on or off, styling and colouring text, and turning bracket-tagged messages into HTML. Others
 * translate alliance and nomad-camp codes into strings and colours, measure text, and adjust size,
 * margins, alpha and listeners. No method keeps state between calls; code-to-resource lookups take
 * a Context or Resources, and the margin helper treats MARGIN_UNCHANGED as keep-current.
 */
package org.pelrirel.android.v6.util;

import android.animation.Animator.AnimatorListener;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.viewTreeObserver.ViewTreeObserverCompat;

public class UIUtils {

	/**
	 * Sentinel for changeMargin: passing it for a side keeps that side's current margin, so a real
	 * margin of Integer.MAX_VALUE cannot be set.
	 */
	public static int MARGIN_UNCHANGED = Integer.MAX_VALUE;

	/**
	 * Walks the tree depth first and disables only leaf views; ViewGroups themselves keep their
	 * enabled state.
	 */
	public static void disableAll(ViewGroup group) {
		int childCount = group.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup) {
				// recursion
				disableAll((ViewGroup) child);
			} else {
				child.setEnabled(false);
			}
		}
	}

	/**
	 * Mirror of disableAll: leaf views are enabled, containers are left as they are.
	 */
	public static void enableAll(ViewGroup group) {
		int childCount = group.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup) {
				// recursion
				enableAll((ViewGroup) child);
			} else {
				child.setEnabled(true);
			}
		}
	}

	public static void setTextColor(Resources resources, TextView view,
			int idTextColor) {
		int color = resources.getColor(idTextColor);
		view.setTextColor(color);
	}

	/**
	 * Returns a color resource id, not a resolved color: positive gives green, negative red, zero
	 * black, so -3 maps to R.color.TextColorRed.
	 */
	public static int getModifierColor(int value) {
		int colorId;
		if (value > 0) {
			colorId = R.color.TextColorGreen;
		} else if (value < 0) {
			colorId = R.color.TextColorRed;
		} else {
			colorId = R.color.TextColorBlack;
		}
		return colorId;
	}

	public static void setFormattedValue(Object value, TextView txtV) {
		String textFormatted = NumberUtils.formatNumberWithSpaces(value);
		txtV.setText(textFormatted);
	}

	public static Spanned formatMessage(String message) {

		// Converts only when a [..] tag is followed by text and a closing [/..] tag, e.g.
		// "[b]hi[/b]"; (?s) lets the match span newlines. Otherwise brackets pass to Html.fromHtml
		// unchanged.
		if (message.matches("(?s)(.*(\\[.*\\]).+(\\[/.*\\]).*)+")) {
			message = replaceCurlyBrackets(message);
		}

		return Html.fromHtml(message);
	}

	private static String replaceCurlyBrackets(String message) {

		String newMessage = message;
		// Every square bracket becomes an angle bracket, then color tags become font tags:
		// "[color=red]x[/color]" turns into "<font color=red>x</font>". Brackets that are not tags
		// are converted too.
		newMessage = newMessage.replaceAll("\\[", "<");
		newMessage = newMessage.replaceAll("\\]", ">");

		newMessage = newMessage.replaceAll("<color=", "<font color=");
		newMessage = newMessage.replaceAll("</color>", "</font>");

		return newMessage;
	}

	public static final int FEDERATION_CASE = 0;
	public static final int NON_AGGRESSION_PACT_CASE = 1;
	public static final int NEUTRAL_CASE = 2;
	public static final int HOSTILE_CASE = 3;
	public static final int WAR_CASE = 4;

	/**
	 * Method used to get the current relationship state between alliances
	 * 
	 * @param state
	 *            The state number
	 * @param context
	 *            The context to access string resources
	 * @return a string reprezentation of the state between alliances
	 */
	public static String getAllianceRelation(int state, Context context) {
		// Defaults isWar to true, so WAR_CASE reads as war rather than approaching war.
		return getAllianceRelation(state, context, true);
	}

	public static String getAllianceRelation(int state, Context context,
			boolean isWar) {
		// Stays null for any state outside 0..4.
		String result = null;

		switch (state) {
		case FEDERATION_CASE:
			result = context
					.getString(R.string.alliance_relations_federation);
			break;
		case NON_AGGRESSION_PACT_CASE:
			result = context
					.getString(R.string.alliance_relations_non_aggressions_pact);

			break;
		case NEUTRAL_CASE:
			result = context.getString(R.string.alliance_relations_neutral);
			break;
		case HOSTILE_CASE:
			result = context.getString(R.string.alliance_relations_hostile);
			break;
		case WAR_CASE:
			result = isWar ? context
					.getString(R.string.alliance_relations_war) : context
					.getString(R.string.alliance_relations_approaching_war);
			break;
		}
		return result;
	}

	/**
	 * Method used to get the color corresponding to the relationship state
	 * between alliances
	 * 
	 * @param state
	 *            The state number
	 * @param context
	 *            The context to access resources
	 * @return an integer - color code
	 */
	public static int getAllianceRelationColor(int state, Context context) {
		// Unknown states return 0, which as a color int is fully transparent.
		int result = 0;
		switch (state) {
		case FEDERATION_CASE:
			result = context.getResources().getColor(
					R.color.TextColorInfluenceFederation);
			break;
		case NON_AGGRESSION_PACT_CASE:
			result = context.getResources().getColor(
					R.color.TextColorInfluenceNonAggresive);
			break;
		case NEUTRAL_CASE:
			result = context.getResources().getColor(
					R.color.TextColorInfluenceNeutral);
			break;
		case HOSTILE_CASE:
			result = context.getResources().getColor(
					R.color.TextColorInfluenceHostile);
			break;
		case WAR_CASE:
			result = context.getResources().getColor(
					R.color.TextColorInfluenceWar);
			break;
		}
		return result;
	}

	public static void initClickableTextInDefaultBackground(Context ctx,
			TextView textView, OnClickListener onClick) {

		// Keeps the current typeface family and forces bold, then adds underline by OR-ing the
		// paint flag so other flags survive.
		Typeface tf = textView.getTypeface();
		textView.setTypeface(tf, Typeface.BOLD);
		textView.setClickable(true);
		textView.setOnClickListener(onClick);
		textView.setPaintFlags(textView.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		textView.setTextColor(ctx.getResources().getColor(
				R.color.TextColorNewLogin));

	}

	public static void clearClickableText(TextView textView) {
		// Undoes the bold, underline and listener set by the init methods but leaves the clickable
		// flag and text color as they are.
		Typeface tf = textView.getTypeface();
		textView.setTypeface(tf, Typeface.NORMAL);
		textView.setPaintFlags(textView.getPaintFlags()
				& ~Paint.UNDERLINE_TEXT_FLAG);
		textView.setOnClickListener(null);
	}

	public static void initClickableText(Context ctx, TextView textView,
			OnClickListener onClick, boolean isPlayer) {

		Typeface tf = textView.getTypeface();
		textView.setTypeface(tf, Typeface.BOLD);
		textView.setClickable(true);
		textView.setOnClickListener(onClick);
		textView.setPaintFlags(textView.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);

		// Color depends on isPlayer: player links and alliance links use different color
		// resources.
		Resources r = ctx.getResources();
		if (isPlayer) {
			textView.setTextColor(r.getColor(R.color.ClickablePlayerColor));
		} else {
			textView.setTextColor(r.getColor(R.color.ClickableAllianceColor));
		}
	}

	public static String getNomadCampType(int i, Context ctx) {
		String result;
		switch (i) {
		case ViewConstants.NOMAD_CAMP_CONQUERORS:
			result = ctx.getResources().getString(
					R.string.nomad_camp_conquerors);
			break;
		case ViewConstants.NOMAD_CAMP_DESTROYERS:
			result = ctx.getResources().getString(
					R.string.nomad_camp_destroyers);
			break;
		case ViewConstants.NOMAD_CAMP_SLAVE_OWNERS:
			result = ctx.getResources()
					.getString(R.string.nomad_camp_slave_traders);
			break;
		case ViewConstants.NOMAD_CAMP_EXCLUSIVE:
			result = ctx.getResources().getString(R.string.nomad_camp_exclusive);
			break;
		// Unknown camp codes fall back to the conquerors label.
		default:
			result = ctx.getResources().getString(
					R.string.nomad_camp_conquerors);
			break;
		}
		return result;
	}

	public static int getNomadCampColor(int i, Context ctx) {
		int result;
		switch (i) {
		case ViewConstants.NOMAD_CAMP_CONQUERORS:
			result = ctx.getResources().getColor(R.color.TextColorRed);
			break;
		case ViewConstants.NOMAD_CAMP_DESTROYERS:
			result = ctx.getResources().getColor(R.color.TextColorBlack);
			break;
		case ViewConstants.NOMAD_CAMP_SLAVE_OWNERS:
			result = ctx.getResources().getColor(R.color.TextColorOrange);
			break;
		case ViewConstants.NOMAD_CAMP_EXCLUSIVE:
			result = ctx.getResources().getColor(R.color.TextColorYellow);
			break;
		// Unknown codes use the default-background text color, unlike the label lookup, which
		// falls back to conquerors.
		default:
			result = ctx.getResources().getColor(
					R.color.TextColorInDefaultBackground);
			break;
		}
		return result;
	}

	public static Pair<Integer, Integer> getTextBounds(TextView view,
			String text, Integer allowedWidth) {
		// allowedWidth values can be: null, positive and negative

		Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
		// Unit spacing and no extra padding, so the measured height reflects only the text lines.
		float spacingMultiplier = 1;
		float spacingAddition = 0;
		boolean includePadding = false;

		// Null, zero or negative widths become Integer.MAX_VALUE, so text wraps only at explicit
		// line breaks.
		int width = allowedWidth != null && allowedWidth > 0 ? allowedWidth : Integer.MAX_VALUE;

		StaticLayout layout = new StaticLayout(text, view.getPaint(), width,
				alignment, spacingMultiplier, spacingAddition, includePadding);

		// Width is the widest line, not the layout width; rounded half up, so 12.6 becomes 13.
		float w = 0;
		int count = layout.getLineCount();
		for (int i = 0; i < count; i++) {
			if (layout.getLineWidth(i) > w) {
				w = layout.getLineWidth(i);
			}
		}
		return Pair.create((int) (.5f + w), layout.getHeight());
	}

	public static void setLayoutSize(View view, int width, int height) {
		if (view != null) {
			LayoutParams layoutParams = view.getLayoutParams();
			// When the view has no params yet, a fresh set is created and then gets the same
			// sizes.
			if (layoutParams == null) {
				layoutParams = new LayoutParams(width, height);
			}
			layoutParams.height = height;
			layoutParams.width = width;

			// Called even when the existing object was edited in place, so the view requests a new
			// layout.
			view.setLayoutParams(layoutParams);
		}
	}

	public static Bitmap captureView(View v) {
		// Uses the current size, so the view must already be laid out; Bitmap.createBitmap throws
		// IllegalArgumentException on a zero width or height.
		int width = v.getWidth();
		int height = v.getHeight();
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);

		v.draw(c);

		return b;
	}

	public static void fadeView(final View view, float alpha,
			int fullFadeDuration, int startDelay, AnimatorListener listener) {
		if (view != null) {
			if (view.getAlpha() == alpha) {
				// already have the desired alpha. No need to perform animation
				return;
			}

			float currentAlpha = view.getAlpha();
			// Duration scales with how far the alpha has to move: from 0.25 to 1.0 with a full
			// fade of 400 ms gives 300 ms.
			int duration = (int) (Math.abs((alpha - currentAlpha))
					* fullFadeDuration);
			// The listener replaces any listener already set on the view's animator.
			view.animate().alpha(alpha).setDuration(duration)
					.setStartDelay(startDelay).setListener(listener);
		}
	}

	public static void addOneTimeOnGlobalLayoutListener(final View v,
			final OnGlobalLayoutListener onGlobalLayoutListener) {

		// Wraps the observer current at registration; the inner listener removes itself before
		// running the caller's listener, so it fires once.
		final ViewTreeObserverCompat vto = new ViewTreeObserverCompat(
				v.getViewTreeObserver());

		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// The captured observer may have died since registration, so the view's current
				// observer is fetched to remove the listener from.
				ViewTreeObserverCompat newVtoCompat = (vto.isAlive() ? vto
						: new ViewTreeObserverCompat(v.getViewTreeObserver()));

				newVtoCompat.removeOnGlobalLayoutListener(this);

				onGlobalLayoutListener.onGlobalLayout();
			}
		});
	}

	public static void addOneTimeOnPreDrawListener(final View v,
			final OnPreDrawListener onPreDrawListener) {
		// Same one-shot pattern on the platform observer directly; the caller's return value still
		// decides whether this draw proceeds, false cancelling the frame.
		final ViewTreeObserver vto = v.getViewTreeObserver();

		vto.addOnPreDrawListener(new OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				ViewTreeObserver newVtoCompat = (vto.isAlive() ? vto : v
						.getViewTreeObserver());

				newVtoCompat.removeOnPreDrawListener(this);

				return onPreDrawListener.onPreDraw();
			}
		});
	}

	public static void changeMargin(View view, int left, int top, int right,
			int bottom) {
		// Does nothing for a null view or for params without margin support, e.g. plain
		// ViewGroup.LayoutParams.
		if (view == null || !(view.getLayoutParams() instanceof MarginLayoutParams)) {
			return;
		}

		MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
		// Each side is resolved separately: changeMargin(v, 8, MARGIN_UNCHANGED, 8,
		// MARGIN_UNCHANGED) sets left and right to 8 and keeps top and bottom.
		int leftFinal = left == MARGIN_UNCHANGED ? lp.leftMargin : left;
		int rightFinal = right == MARGIN_UNCHANGED ? lp.rightMargin : right;
		int topFinal = top == MARGIN_UNCHANGED ? lp.topMargin : top;
		int bottomFinal = bottom == MARGIN_UNCHANGED ? lp.bottomMargin : bottom;
		lp.setMargins(leftFinal, topFinal, rightFinal, bottomFinal);

		view.setLayoutParams(lp);
	}

	public static void makeTextEditable(EditText etView, boolean editable) {
		// Null is ignored; setting all three flags to false keeps the field from taking focus or
		// clicks.
		if (etView != null) {
			etView.setFocusable(editable);
			etView.setFocusableInTouchMode(editable);
			etView.setClickable(editable);
		}
	}

	public static void clearOnClickListener(View... views){
		for(View view: views){
			// Null entries are skipped rather than throwing.
			if(view!=null){
				view.setOnClickListener(null);
			}
		}
	}
}
