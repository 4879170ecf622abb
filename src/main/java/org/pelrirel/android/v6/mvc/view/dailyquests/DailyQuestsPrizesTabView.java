/*
 * Lists progress prizes with per-row claim buttons and a claim-all button in the header, and
 * animates claims when the controller reports back. Clicking a row's button records that row in
 * viewToClaim, while prepareItem keeps viewsToClaim as the set of rows currently showing a claim
 * button. Both claim paths show a progress dialog, block the screen and call the controller.
 * updateReceived, registered in initUI as the controller's listener, undoes that blocking and,
 * when the params carry a claim source, plays the button-to-checkmark animation on the recorded
 * row or rows before passing the new entity to update.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.dailyquests.DailyQuestsPrizesTabController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.UIUtils;
import org.pelrirel.android.v6.util.ViewUtil;

public class DailyQuestsPrizesTabView
	extends DailyQuestsAbstractTabView<DailyQuestsPrizesTabController, DailyQuestsEntity.ProgressItem>
	implements GlobalMapController.OnUpdateReceivedListener {

    /**
     * Bundle key the controller's update params must hold for a claim animation; its value is one
     * of the two constants below, and without the key updateReceived only hides the dialog and
     * unblocks the screen.
     */
    public static final String PARAM_CLAIM_SOURCE = "claim_source";
    public static final int PARAM_CLAIM_SOURCE_CLAIM = 1;
    public static final int PARAM_CLAIM_SOURCE_CLAIM_ALL = 2;

    /**
     * Points shorter than this are padded with leading spaces in prepareItem.
     */
    public static final int POINTS_MAX_DIGITS = 3;

    private Button claimAllBtn;
    /**
     * Row whose claim button was clicked last; updateReceived animates it for a single claim.
     */
    private View viewToClaim;
    /**
     * Because list rows are recycled, prepareItem adds or removes the row on every bind so the set
     * matches what is currently on screen.
     */
    private Set<View> viewsToClaim = new HashSet<>();

    @Override
    protected void initUI(View view) {
        super.initUI(view);

	controller.setUpdateReceivedListener(this);

	claimAllBtn = (Button) view.findViewById(R.id.header_daily_quests_prizes_btn_claim_all);
    }

    @Override
    protected void updateUI() {
        super.updateUI();

        // Re-attached on each refresh; the button's enabled state follows model.canClaimAll().
        claimAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                blockScreen();
                controller.claimAllPrizes();
            }
        });

        claimAllBtn.setEnabled(model.canClaimAll());
    }

    /**
     * Runs in two stages: the claim button shrinks to zero and turns INVISIBLE, keeping its space,
     * then the claimed icon grows from 0 to full size with an overshoot. The listener is attached
     * to the second stage only, so it fires when the checkmark finishes; a null listener plays the
     * animation with no callback.
     */
    private void animateClaimedView(View itemView, Animator.AnimatorListener listener) {
	final Button claimBtn = (Button) ViewUtil.getChildWithHolderPattern(itemView, R.id.item_daily_quests_prizes_btn_claim);
	final ImageView claimedIcon = (ImageView) ViewUtil.getChildWithHolderPattern(itemView, R.id.item_daily_quests_prizes_iv_claimed);

	claimBtn.animate()
		.scaleX(0).scaleY(0)
		.setDuration(AnimationsUtil.DURATION_SHORT)
		.setInterpolator(new AnticipateInterpolator())
		.setListener(new AnimatorListenerAdapter() {

		    @Override
		    public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			claimBtn.setVisibility(View.INVISIBLE);

			claimedIcon.setScaleX(0);
			claimedIcon.setScaleY(0);
			claimedIcon.setVisibility(View.VISIBLE);

			claimedIcon.animate()
				.scaleX(1).scaleY(1)
				.setDuration(AnimationsUtil.DURATION_SHORT)
				.setInterpolator(new OvershootInterpolator())
				.setListener(listener);
		    }
		});
    }

    @Override
    protected void prepareItem(final View view, int position, final DailyQuestsEntity.ProgressItem item) {
	final View divider = ViewUtil.getChildWithHolderPattern(view, R.id.item_daily_quests_prizes_divider);
	final TextView bonusTv = (TextView) ViewUtil.getChildWithHolderPattern(view, R.id.item_daily_quests_prizes_tv_bonus);
	final TextView pointsTv = (TextView) ViewUtil.getChildWithHolderPattern(view, R.id.item_daily_quests_prizes_tv_points);

	ImageView resourceFlagIcon = (ImageView) ViewUtil.getChildWithHolderPattern(view, R.id.resource_flag_iv);
	TextView resourceFlagTv = (TextView) ViewUtil.getChildWithHolderPattern(view, R.id.resource_flag_tv);

	final Button claimBtn = (Button) ViewUtil.getChildWithHolderPattern(view, R.id.item_daily_quests_prizes_btn_claim);
	final ImageView claimedIcon = (ImageView) ViewUtil.getChildWithHolderPattern(view, R.id.item_daily_quests_prizes_iv_claimed);

	// Bonus rows use the opposite flag orientation from normal rows, and both choices swap again
	// for right-to-left locales; bonus rows hide the points (INVISIBLE keeps the width) and the
	// divider and show the bonus text.
	if (item.isBonus()) {
	    if (CustomLocaleUtil.isRTL()) {
		resourceFlagTv.setBackgroundResource(R.drawable.resource_flag_selector);
		resourceFlagIcon.setScaleType(ImageView.ScaleType.FIT_START);
	    } else {
		resourceFlagTv.setBackgroundResource(R.drawable.resource_flag_flipped_selector);
		resourceFlagIcon.setScaleType(ImageView.ScaleType.FIT_END);

	    }
	    pointsTv.setVisibility(View.INVISIBLE);
	    divider.setVisibility(View.GONE);
	    bonusTv.setVisibility(View.VISIBLE);

	} else {
	    if (CustomLocaleUtil.isRTL()) {
		resourceFlagTv.setBackgroundResource(R.drawable.resource_flag_flipped_selector);
		resourceFlagIcon.setScaleType(ImageView.ScaleType.FIT_END);
	    } else {
		resourceFlagTv.setBackgroundResource(R.drawable.resource_flag_selector);
		resourceFlagIcon.setScaleType(ImageView.ScaleType.FIT_START);
	    }
	    pointsTv.setVisibility(View.VISIBLE);
	    divider.setVisibility(View.VISIBLE);
	    bonusTv.setVisibility(View.GONE);
	}

	resourceFlagTv.setEnabled(!item.isLocked());

	// A locked row shows white points, no button and no checkmark, and dims the flag icon to 40
	// percent.
	if (item.isLocked()) {
	    pointsTv.setTextColor(0xFFFFFFFF);

	    claimBtn.setVisibility(View.GONE);
	    viewsToClaim.remove(view);

	    claimedIcon.setVisibility(View.GONE);
	    resourceFlagIcon.setAlpha(0.4F);
	} else {
	    resourceFlagIcon.setAlpha(1F);
	    pointsTv.setTextColor(getResources().getColor(R.color.TextColorGold));
	    if (item.isClaimed()) {
		claimedIcon.setVisibility(View.VISIBLE);

		// INVISIBLE rather than GONE keeps a claimed row's layout aligned with rows that still
		// show a button.
		claimBtn.setVisibility(View.INVISIBLE);
		viewsToClaim.remove(view);

	    } else {
		claimedIcon.setVisibility(View.GONE);
		// Scale is reset to 1 because an earlier claim animation may have left this recycled
		// button at scale 0.
		if (item.canClaim()) {
		    claimBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    showProgressDialog();
			    blockScreen();
			    // Stored before the controller call so updateReceived can find the row to animate.
			    viewToClaim = view;
			    controller.claimPrize(item.getId());
			}
		    });
		    claimBtn.setScaleX(1);
		    claimBtn.setScaleY(1);
		    claimBtn.setVisibility(View.VISIBLE);
		    viewsToClaim.add(view);

		} else {
		    claimBtn.setVisibility(View.GONE);
		    viewsToClaim.remove(view);
		}
	    }
	}

	// Pads to POINTS_MAX_DIGITS: 5 becomes "  5" and 120 stays "120"; 1000 gives a negative count
	// and is left as is.
	String pointsText = String.valueOf(item.getPoints());
	int additionalCharacters = POINTS_MAX_DIGITS - pointsText.length();
	if (additionalCharacters > 0) {
	    for (int i = 0; i < additionalCharacters; i++) {
		pointsText = " " + pointsText;
	    }
	}

	pointsTv.setText(pointsText);

        UIUtils.setFormattedValue(item.getAmount(), resourceFlagTv);

        final int resourceIcon = IconUtils.getResourcePrizeFlagIcon(item.getRewardType());
        resourceFlagIcon.setImageResource(resourceIcon);
    }

    @Override
    protected DailyQuestsEntity.ProgressItem[] getItems() {
        return model.getProgress();
    }

    @Override
    protected int getListItemViewLayoutId(int viewType) {
        return R.layout.item_daily_quests_prizes;
    }

    @Override
    protected int getListHeaderViewLayoutId() {
        return R.layout.list_header_daily_quests_prizes;
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle params) {
	// Runs for every update, whether or not it answers a claim.
	hideProgressDialog();
	unblockScreen();

	if (params != null && params.containsKey(PARAM_CLAIM_SOURCE)) {
	    final int claimSource = params.getInt(PARAM_CLAIM_SOURCE);

	    final DailyQuestsEntity entity = (DailyQuestsEntity) update;

	    // The list is refreshed with the new entity only when the animation ends, so the claimed
	    // rows finish animating before their content is replaced.
	    Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
		@Override
		public void onAnimationEnd(Animator animation) {
		    super.onAnimationEnd(animation);
		    update(entity);
		}
	    };

	    switch (claimSource) {
	    case PARAM_CLAIM_SOURCE_CLAIM:
		//animates the single claimed item
		animateClaimedView(viewToClaim, listener);
		break;

	    case PARAM_CLAIM_SOURCE_CLAIM_ALL:
		//animates all claimable items, only the first one triggers the update
		for (View view : viewsToClaim) {
		    animateClaimedView(view, listener);
		    listener = null;
		}
		if (listener != null) {
		    update(entity);
		}

	    // Any other claim source leaves the list without a refresh.
	    default:
		break;
	    }
	}
    }
}
