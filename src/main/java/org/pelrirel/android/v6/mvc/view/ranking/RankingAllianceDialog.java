/*
 * Dialog for one alliance: it shows the alliance avatar and its formatted member count, points and
 * military points from the entity. One button opens that alliance through the controller. The
 * alliance id is read from the dialog arguments, not from the entity, so the caller must pass it
 * under allianceId.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public class RankingAllianceDialog extends
		EntityDialog<RankingAlliancesDialogEntity, RankingAllianceDialogController> {

	public static final String PARAM = "profileEntity";

	public static final String TAG = "playerDialog";

	private static final int VIEW_ALLIANCE = 0;

	@Override
	public Bundle getInitParams() {
		Bundle params = new Bundle();
		if (model!=null) {
			RankingAlliancesDialogEntity.Alliance alliance = model.getAlliance();
			String allianceName = alliance.getName();
			params.putString("title_txt", allianceName);
		}
		params.putInt("layout_r_id", R.layout.dialog_ranking_alliance);
		return params;
	}
	@Override
	protected void initView(View dialogView) {
			// Views are filled from the model before the base dialog initializes.
			RankingAlliancesDialogEntity.Alliance alliance = model.getAlliance();
			URLImageView avatar = (URLImageView) dialogView
					.findViewById(R.id.dialog_ranking_alliance_iv_avatar);
			String url = alliance.getAvatarUrl();
			avatar.load(url, getActivity(), true);
			
			TextView membersTv = (TextView) dialogView
					.findViewById(R.id.dialog_ranking_alliance_tv_members);
			membersTv.setText(formatNumber(alliance.getMemberCount()));

			TextView pointsTv = (TextView) dialogView
					.findViewById(R.id.dialog_ranking_alliance_tv_points);
			pointsTv.setText(formatNumber(alliance.getPoints()));

			TextView tvMilitaryPoints = (TextView) dialogView
					.findViewById(R.id.dialog_ranking_alliance_tv_military);
			tvMilitaryPoints.setText(formatNumber(alliance.getMilitaryPoints()));

		super.initView(dialogView);
	}

	/**
	 * Boxes the value and delegates to NumberUtils, which formats it with spaces.
	 */
	private String formatNumber(long number){
		return NumberUtils.formatNumberWithSpaces(Long.valueOf(number));
	}
	@Override
	protected List<Button> getButtons() {
		List<Button> buttonsList = new ArrayList<Button>(1);
		IOButton viewAlliance = new IOButton(getActivity());
		viewAlliance.setText(R.string.ranking_view_alliance);
		viewAlliance.setId(VIEW_ALLIANCE);
		viewAlliance.setOnClickListener(this);
		buttonsList.add(viewAlliance);
		return buttonsList;
	}

	@Override
	public void onClick(View v) {
		// Any click handled here plays the button sound and opens the alliance whose id was passed
		// in the arguments.
		playButtonSound();
		int allianceId = getArguments().getInt("allianceId");
		controller.openOtherAlliance(allianceId);
	}
}
