/*
 * Shows the player's holdings in a dialog that hosts a HoldingsView child fragment and passes the
 * child's selections to the village controller. onCreateView reuses or creates the child, inflates
 * the layout and sets padding and touch handling. On tablets it also pins the window to the left
 * with an offset. update stores the model and pushes the holdings arrays into app-wide state.
 * onResume refreshes the child only when there are holdings worth listing, and choosing an entry
 * loads that holding or opens vassal tribute, then dismisses.
 */
package org.pelrirel.android.v6.dialog;

import android.animation.AnimatorSet;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import java.lang.reflect.Field;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.village.VillageController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.Holdings.Personal;
import org.pelrirel.android.v6.mvc.view.IOView;
import org.pelrirel.android.v6.mvc.view.village.HoldingsView;
import org.pelrirel.android.v6.util.DisplayUtil;

public class HoldingsDialog extends EntityDialog<VillageEntity, VillageController>
	implements HoldingsView.OnVillageChangedListener {

	public static final String TAG = "HoldingsDialog";
	public static final String ARG_APPEAR_FROM = "APPEAR_FROM";

	private static final String HOLDINGS_VIEW_TAG = "holdings_view_tag";

	private View frame;
	private View contentLayout;

	private VillageEntity.Holdings holdings;
	private HoldingsView holdingsView;

	private AnimatorSet mCurrentAnimator;

	/**
	 * Grows v from 0 to targetHeight pixels, then switches it to WRAP_CONTENT on the last frame.
	 * The duration is one millisecond per dp: targetHeight 600 px at density 2 runs for 300 ms. A
	 * height below one dp truncates to a zero duration.
	 */
	public static void expand(final View v, final int targetHeight) {
		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);

		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight
					* interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
		v.startAnimation(a);
	}

	/**
	 * Shrinks v from its measured height toward zero and sets it GONE on the last frame. The
	 * height in its layout params is left at the last value set before that frame. The duration
	 * follows the same one-millisecond-per-dp rule as expand.
	 */
	public static void collapse(final View v) {
		final int initialHeight = v.getMeasuredHeight();

		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
				} else {
					v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
		v.startAnimation(a);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		initHoldgingsView();
		View view = inflater.inflate(R.layout.dialog_holdings, container);
		initDialogView(view);

		// Window styling is skipped when the dialog or its window is absent. On tablets the dialog
		// sits at the left edge, offset by a dimension resource, and its close button is hidden.
		if (getDialog() != null && getDialog().getWindow() != null) {
			Window window = getDialog().getWindow();
			window.getAttributes().windowAnimations = R.style.DialogAnimationsMain;
			if (DisplayUtil.isTablet(getActivity())) {
				window.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				WindowManager.LayoutParams params = window.getAttributes();
				params.x = getResources().getDimensionPixelOffset(R.dimen.main_screen_dialog_offset_left);
				window.setAttributes(params);
				view.findViewById(R.id.location_close).setVisibility(View.GONE);
			}
		}

		return view;
	}

	private void initAppearAnimation(final View view) {
		final Rect appearFrom = getArguments().getParcelable(ARG_APPEAR_FROM);
		holdingsView.setOnViewCreatedListener(new IOView.OnViewCreatedListener() {
			@Override
			public void onViewCreated() {
				View holdingsRoot = view.findViewById(R.id.holdings_root);

				// Translate the bounds to account for window offsets.
				final Rect finalBounds = new Rect();
				final Point globalOffset = new Point();
				frame.getGlobalVisibleRect(finalBounds, globalOffset);
				appearFrom.offset(-globalOffset.x, -globalOffset.y);
				finalBounds.offset(-globalOffset.x, -globalOffset.y);

				holdingsRoot.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
				view.findViewById(R.id.location_close_layout).setVisibility(View.GONE);
				view.findViewById(R.id.location_close).setVisibility(View.GONE);

				expand(frame, finalBounds.height());
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Before update has supplied holdings, both checks are false and nothing refreshes. After
		// that, the child refreshes when there are two or more provinces, or at least one vassal,
		// colony, trade post, military post, alliance castle or rally point.
		if (hasMultipleHoldings() || hasAllianceHoldings()) {
			holdingsView.update(model);
		}
	}

	/**
	 * Intentionally does nothing.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
	}

	/**
	 * The child view is refreshed only if it already exists. The personal holdings are read
	 * without a null check. Provinces go to the app as returned, even when null. Colonies, trade
	 * posts and military posts are stored only when non-null, so a null array leaves the app's
	 * earlier value untouched.
	 */
	public void update(VillageEntity model) {
		this.model = model;
		holdings = this.model.getHoldings();
		if (holdingsView != null) {
			holdingsView.update(model);
		}
		Holdings.Personal personal = model.getHoldings().getPersonal();
		Holdings.Personal.ProvincesItem[] provinces = personal.getProvinces();
		PelriRelV6App.setProvinces(provinces);

		Holdings.Personal.ColoniesItem[] colonies = personal.getColonies();
		if(colonies != null) PelriRelV6App.setColonies(colonies);

		Holdings.Personal.VassalsItem[] vassals = personal.getVassals();
		if(vassals != null) setVassalIds(vassals);

		Personal.TradePostsItem[] tradePosts = personal.getTradePosts();
		if(tradePosts != null) PelriRelV6App.setTradePosts(tradePosts);

		Holdings.Personal.MilitaryPostsItem[] militaryPosts = personal.getMilitaryPosts();
		if(militaryPosts != null) PelriRelV6App.setMilitaryPosts(militaryPosts);
	}

	/**
	 * Vassal ids are added to the app one at a time. Nothing here clears ids stored by earlier
	 * updates.
	 */
	private void setVassalIds(VillageEntity.Holdings.Personal.VassalsItem[] vassals) {
		if (vassals != null) {
			for (Holdings.Personal.VassalsItem vassal : vassals) {
				PelriRelV6App.addVassalId(vassal.getId());
			}
		}
	}

	/**
	 * After a recreation, the child fragment manager may already hold a HoldingsView under its
	 * tag. That instance is then reused instead of a second one being created. The dialog listener
	 * dismisses only for the close button's click id.
	 */
	private void initHoldgingsView() {
		Fragment existing = getChildFragmentManager().findFragmentByTag(HOLDINGS_VIEW_TAG);
		holdingsView = existing instanceof HoldingsView ? (HoldingsView) existing : new HoldingsView();
		holdingsView.setOnVillageChangedListener(this);
		setListener(new DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int clickId) {
				if (clickId == R.id.location_close) {
					dismiss();
				}
			}
		});
	}

	private void initDialogView(View view) {
		frame = view.findViewById(R.id.tabs_holdings_layout);
		contentLayout = view.findViewById(R.id.holdingsContent);
		ImageView closeBtn = (ImageView) view.findViewById(R.id.location_close);
		closeBtn.setOnClickListener(this);

		// Must run after frame is looked up, because it installs a touch listener on frame.
		assureMaxHeight(view);

		FragmentManager fm = getChildFragmentManager();
		// Adding only when the child is not yet added keeps a reused child from being added twice.
		if (!holdingsView.isAdded()) {
			fm.beginTransaction().add(R.id.holdingsContent, holdingsView, HOLDINGS_VIEW_TAG).commit();
		}
	}

	/**
	 * Top and bottom padding default to 150 dp and can be overridden through the two argument
	 * keys. The padded gap around the panel is where outside touches land.
	 */
	private void assureMaxHeight(View root) {
		int defaultPadding = DisplayUtil.pxFromDp(150, getActivity());
		int paddingTop = defaultPadding;
		int paddingBottom = defaultPadding;

		if (getArguments() != null) {
			paddingTop = getArguments().getInt("MINIMUM_PADDING_TOP_KEY", defaultPadding);
			paddingBottom = getArguments().getInt("MINIMUM_PADDING_BOTTOM_KEY", defaultPadding);
		}
		root.setPadding(root.getPaddingLeft(), paddingTop, root.getPaddingRight(),
			paddingBottom);

		root.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// When the root has the holdings_root id, any touch on it dismisses the dialog,
				// including the first down event.
				if (v.getId() == R.id.holdings_root) {
					dismiss();
					return true;
				}
				return false;
			}
		});

		// The frame consumes every touch, so touches inside the panel never fall through to the
		// root's dismiss listener.
		frame.setOnTouchListener(new View.OnTouchListener() {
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
	 * A full load opens the chosen holding by id and type. Otherwise provinceId is passed to the
	 * vassal tribute screen. Either way the dialog closes.
	 */
	@Override
	public void onVillageChanged(int provinceId, int type, boolean isLoadFull) {
		if (isLoadFull) {
			controller.loadHolding(provinceId, type, isLoadFull);
		} else {
			controller.openVassalTribute(provinceId);
		}
		dismiss();
	}

	private boolean hasMultipleHoldings() {
		boolean hasMultipleHoldings = false;
		if (holdings != null) {
			Personal personalHoldings = holdings.getPersonal();
			if (personalHoldings != null) {
				hasMultipleHoldings = hasMultipleProvinces(personalHoldings) || hasVassals(personalHoldings)
					|| hasColonies(personalHoldings) || hasTradePosts(personalHoldings)
					|| hasMilitaryPosts(personalHoldings);
			}
		}
		return hasMultipleHoldings;
	}

	/**
	 * Needs two or more provinces, while the other kinds need only one item. One province and
	 * nothing else gives false, so the child is not refreshed.
	 */
	private boolean hasMultipleProvinces(Personal personalHoldings) {
		boolean hasMultipleProvinces = false;
		Personal.ProvincesItem[] provinces = personalHoldings.getProvinces();
		if (provinces != null) {
			hasMultipleProvinces = provinces.length > 1;
		}
		return hasMultipleProvinces;
	}

	private boolean hasVassals(Personal personalHoldings) {
		boolean hasVassals = false;
		Personal.VassalsItem[] vassals = personalHoldings.getVassals();
		if (vassals != null) {
			hasVassals = vassals.length > 0;
		}
		return hasVassals;
	}

	private boolean hasColonies(Personal personalHoldings) {
		boolean hasColonies = false;
		Personal.ColoniesItem[] colonies = personalHoldings.getColonies();
		if (colonies != null) {
			hasColonies = colonies.length > 0;
		}
		return hasColonies;
	}

	private boolean hasMilitaryPosts(Personal personalHoldings) {
		boolean hasMilitaryPosts = false;
		Personal.MilitaryPostsItem[] militaryPosts = personalHoldings.getMilitaryPosts();
		if (militaryPosts != null) {
			hasMilitaryPosts = militaryPosts.length > 0;
		}
		return hasMilitaryPosts;
	}

	private boolean hasTradePosts(Personal personalHoldings) {
		boolean hasTradePosts = false;
		Personal.TradePostsItem[] tradePosts = personalHoldings.getTradePosts();
		if (tradePosts != null) {
			hasTradePosts = tradePosts.length > 0;
		}
		return hasTradePosts;
	}

	/**
	 * Null holdings, null alliance data and empty arrays all count as no alliance holdings.
	 */
	private boolean hasAllianceHoldings() {
		boolean hasAllianceHoldings = false;
		if (holdings == null) {
			return false;
		}
		VillageEntity.Holdings.Alliance allianceHoldings = holdings.getAlliance();
		if (allianceHoldings != null) {
			hasAllianceHoldings = hasAllianceCastles(allianceHoldings) || hasAllianceRallyPoints(allianceHoldings);
		}
		return hasAllianceHoldings;
	}

	private boolean hasAllianceCastles(Holdings.Alliance allianceHoldings) {
		boolean hasAllianceCastles = false;
		VillageEntity.Holdings.Alliance.CastlesItem[] castles = allianceHoldings.getCastles();
		if (castles != null) {
			hasAllianceCastles = castles.length > 0;
		}
		return hasAllianceCastles;
	}

	private boolean hasAllianceRallyPoints(Holdings.Alliance allianceHoldings) {
		boolean hasRallyPoints = false;
		VillageEntity.Holdings.Alliance.RallyPointsItem[] rallyPoints = allianceHoldings.getRallyPoints();
		if (rallyPoints != null) {
			hasRallyPoints = rallyPoints.length > 0;
		}
		return hasRallyPoints;
	}

	/**
	 * After detaching, sets the support Fragment's private child fragment manager field to null
	 * through reflection. If that field is missing from the bundled library, detaching throws a
	 * RuntimeException.
	 */
	@Override
	public void onDetach() {

		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
