/*
 * Shows a level-up dialog with the new level number and one row per unlocked feature. When a model
 * is set, tapping OK closes the dialog, and tapping a reward row closes it and opens the player's
 * profile through the controller. Creating the dialog clears the app's stored level-up data.
 */
package org.pelrirel.android.v6.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.levels.LevelData;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.LevelsReward;

public class LevelUpDialog extends EntityDialog<LevelData, IOController> {

	@Override
	public Bundle getInitParams() {
		return null;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The style is set before the base onCreate runs, and that base call also evaluates the
		// tutorial flag from the model.
		setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);

		super.onCreate(savedInstanceState);
		PelriRelV6App.setLevelUpData(null);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View levelUpDialogView = inflater.inflate(R.layout.dialog_level_up, null);

		// Without a model, the inflated layout is returned as is, with no level, no rewards and no
		// click handler on the OK button.
		if (model != null) {
			int level = model.getLevel();
			TextView levelNumberTv = (TextView) levelUpDialogView.findViewById(R.id.level_number_value);
			levelNumberTv.setText(String.valueOf(level));

			populateRewards(inflater, levelUpDialogView, model);

			IOButton okButton = (IOButton) levelUpDialogView.findViewById(R.id.level_up_btn_ok);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		return levelUpDialogView;
	}

	private void populateRewards(LayoutInflater inflater, View levelUpDialogView, LevelData levelData) {
		LinearLayout allRewardsLayout = (LinearLayout) levelUpDialogView.findViewById(R.id.rewards_layout);
		allRewardsLayout.removeAllViews();

		// Rows are rebuilt from scratch on each call. A feature whose id has no LevelsReward match
		// keeps the layout's default image but still gets its title and click handler. The profile
		// is opened with 1 after the dialog is dismissed.
		for (LevelData.Feature feature : levelData.getFeaturesList()) {
			final LinearLayout rewardItemLayout = (LinearLayout) inflater.inflate(R.layout.view_levels_reward, null);

			String id = feature.getId();
			LevelsReward rewardCode = LevelsReward.fromCode(id);

			if (rewardCode != null) {
				final ImageView rewardImage = (ImageView) rewardItemLayout.findViewById(R.id.levels_reward_image);
				int imageResId = IconUtils.getLevelRewardImage(rewardCode);
				rewardImage.setImageResource(imageResId);
			}

			String title = feature.getTitle();
			TextView titleTv = (TextView) rewardItemLayout.findViewById(R.id.levels_reward_title);
			titleTv.setText(title);
			allRewardsLayout.addView(rewardItemLayout);
			rewardItemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					controller.openMyProfile(1);
				}
			});
		}
	}
}
