/*
 * Shows an alliance's avatar and description and builds a footer of actions based on the model's
 * rights flag and on whether the alliance is someone else's. updateUI draws the image, then the
 * text, then the buttons. The footer can hold an update or report-abuse button and a diplomacy
 * button. If neither applies, it may show an already-reported label instead. The report dialog
 * offers each part not yet reported and sends the choice to the controller with the alliance id.
 * For the user's own alliance, refresh reloads the description.
 */
package org.pelrirel.android.v6.mvc.view.alliance.description;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.alliance.description.AllianceDescriptionController;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.UIUtils;

public class AllianceDescriptionView extends
		TabView<AllianceDescriptionEntity, AllianceDescriptionController> {

	private URLImageView allianceAvatar;
	private TextView allianceDescription;
	private TwoColumnsLayout twoColumnsLayout;
	/**
	 * Only the subclass sets this to true. It selects the report, diplomacy and no-reload
	 * branches.
	 */
	protected boolean isItOtherAlliance;

	public AllianceDescriptionView() {
		isInTabHost = false;
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.alliance_description);
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_alliance_description;
	}

	@Override
	public void initUI(View view) {
		super.initUI(view);
		allianceAvatar = (URLImageView) view
				.findViewById(R.id.alliance_description_avatar);
		allianceDescription = (TextView) view
				.findViewById(R.id.alliance_description_text);
		// One layout is created here and reused; each updateButtons call gives it a new list of
		// views.
		twoColumnsLayout = new TwoColumnsLayout(getActivity());
	}
	
	@Override
	protected void updateUI() {
		updateImage();
		updateDescription();
		updateButtons();
	}

	private void updateButtons() {
		final boolean hasRights = model.getHasRights();
		// The user's own alliance without rights gets no footer at all.
		if (!hasRights && !isItOtherAlliance) {
			hideFooter();
		} else {
			List<View> list = new ArrayList<View>();
			// For the user's own alliance, the first button is "update", shown only with rights
			// and a description that is not banned. For another alliance, it is "report abuse"
			// while the avatar or description is still unreported. The label test at this step
			// repeats the own-alliance-with-rights check.
			if (isLeader(hasRights) || isReportDescriptionAvailable()) {
				Button updateReport = new IOButton(getActivity());
				updateReport
					.setText(hasRights && !isItOtherAlliance ? getRealString(R.string.alliance_description_update)
						: getRealString(R.string.alliance_description_report_abuse));
				updateReport
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							playButtonSound();
							// The model is read again at click time, so a report made since the
							// footer was built is taken into account.
							if (hasRights && !isItOtherAlliance) {
								controller
									.openAllianceDescriptionEdit();
							} else if (isItOtherAlliance
								&& (!model.isAvatarReported() || !model
									.isDescriptionReported())) {
								openReportDialog();
							}
						}
					});
				list.add(updateReport);
			}
			// Diplomacy is offered only for another alliance when the user has rights.
			if (isItOtherAlliance && hasRights) {
				Button diplomacyButton = new IOButton(getActivity());
				diplomacyButton.setText(R.string.alliance_description_diplomacy);
				diplomacyButton
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							playButtonSound();
							int allianceId = model.getAllianceId();
							controller.openSetStanding(allianceId);
						}
					});
				list.add(diplomacyButton);
			}
			// Traces: own alliance with rights but a banned description gives an empty list and no
			// footer. Another alliance, no rights, both parts reported gives the label. Another
			// alliance with rights and both parts reported gives the diplomacy button alone.
			if (list != null && list.size() > 0) {
				twoColumnsLayout.setViews(list);
				setFooterView(twoColumnsLayout);
				showFooter();
			} else if(isAlreadyReported(hasRights)){
				TextView textView = new TextView(getActivity());
				String alreadyReported = getRealString(R.string.alliance_description_already_reported);
				textView.setText(alreadyReported);
				textView.setGravity(Gravity.CENTER);
				list.add(textView);
				twoColumnsLayout.setViews(list);
				setFooterView(twoColumnsLayout);
				showFooter();
			} else {
				hideFooter();
			}
		}
	}

	private boolean isAlreadyReported(boolean hasRights) {
		return !hasRights && isItOtherAlliance && model.isAvatarReported() && model.isDescriptionReported();
	}

	private boolean isReportDescriptionAvailable() {
		return isItOtherAlliance
			&& (!model.isAvatarReported() || !model
			.isDescriptionReported());
	}

	private boolean isLeader(final boolean hasRights) {
		return !isItOtherAlliance && hasRights
				&& !model.getIsDescriptionBanned();
	}
	
	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// The view for another alliance skips the reload on refresh.
		if (!isItOtherAlliance) {
			controller.reloadAllianceDescription();
		}
	}

	private void openReportDialog() {
		// -1 is passed in place of the label id for a part that has already been reported;
		// otherwise that part's report label is used.
		int reportAvatar = model.isAvatarReported() ? -1
			: R.string.alliance_description_report_avatar;
		int reportDescription = model.isDescriptionReported() ? -1
			: R.string.alliance_description_report_description;
		BaseDialog dialog = DialogFactory.createTwoButtonsDialog(
			getRealString(R.string.alliance_description_report_title),
			null, -1, reportAvatar, reportDescription,
			new BaseDialog.DialogListener() {
				@Override
				public void onClick(BaseDialog dialog,
									Bundle resultBundle, int viewId) {
					int allianceId = model.getAllianceId();
					// The positive button maps to the avatar and the negative one to the
					// description, matching the order of the two labels passed above.
					switch (viewId) {
						case DialogScreen.BUTTON_POSITIVE:
							controller.reportAvatar(allianceId);
							break;
						case DialogScreen.BUTTON_NEGATIVE:
							controller.reportDescription(allianceId);
							break;
						default:
							break;
					}
				}
			});
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				// Runs enableRoot when the dialog closes, however it was dismissed.
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "AllianceDescriptionView");
	}

	private void updateDescription() {
		String description = model.getDescription();
		Spanned descriptionSpanned = UIUtils.formatMessage(description);
		allianceDescription.setText(descriptionSpanned);
	}

	private void updateImage() {
		final String avatarUrl = model.getAvatarUrl();
		ImageView img = (ImageView) allianceAvatar
			.findViewById(R.id.url_image_view_img);
		FrameLayout.LayoutParams imgLp = (FrameLayout.LayoutParams) img
			.getLayoutParams();
		// The dp200 dimension comes back in pixels and is truncated to an int. The same size is
		// used for the layout and for the load request.
		int imageSizeInPx = (int) getResources()
			.getDimension(R.dimen.dp200);
		imgLp.height = imageSizeInPx;
		imgLp.width = imageSizeInPx;
		img.setLayoutParams(imgLp);
		// A banned avatar shows a local drawable and the URL is not loaded.
		if (model.getIsAvatarBanned()) {
			allianceAvatar.setImageResourceId(R.drawable.img_avatar_alliance_ban_big);
		} else {
			allianceAvatar.load(avatarUrl,
				imageSizeInPx, imageSizeInPx,
				getActivity(), true);
		}
	}
}
