/*
 * Renders one row per alliance diplomacy proposal and is shared by the received and sent tabs,
 * which differ only in whether rows get an accept button. Each row shows a linked alliance name,
 * the change from the current to the proposed relation in relation colors, an expiry line and,
 * where allowed, a button that opens an accept/decline confirmation. The root view is disabled
 * from initUI until updateUI gets a proper entity, and each dialog opened here re-enables it on
 * close. Alliance-info responses arrive through updateReceived, which opens the ranking alliance
 * dialog.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.AllianceDiplomacySentReceivedController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAllianceDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.UIUtils;

public abstract class AbstractDiplomacySentReceivedTabView extends TabListView<AllianceDiplomacyReceivedSentEntity, AllianceDiplomacySentReceivedController, AllianceDiplomacyReceivedSentEntity.AlliancesItem> implements GlobalMapController.OnUpdateReceivedListener {
	@Override
	public boolean isSwipable() {
		return false;
	}

	/**
	 * Registers this view as the controller's update listener each time a row binds, so
	 * alliance-info results from a name click reach updateReceived.
	 */
	@Override
	protected void prepareItem(View itemView, int position, final AllianceDiplomacyReceivedSentEntity.AlliancesItem item) {
		controller.setUpdateReceivedListener(this);
		prepareName(itemView, item);
		prepareProposedChange(itemView, item);
		prepareButton(itemView, item);
		prepareInvitationValidUntil(itemView, item);
	}
	
	/**
	 * Inserts the item's end date string unchanged into the localized expiry template.
	 */
	private void prepareInvitationValidUntil(View itemView, AllianceDiplomacyReceivedSentEntity.AlliancesItem item){
		TextView validUntil = (TextView) itemView.findViewById(R.id.received_sent_proposal_valid_until);
		String baseString = getRealString(R.string.diplomacy_received_proposal_valid_until);
		String endDate = item.getEndDate();
		baseString = CustomLocaleUtil.formatWithLocale(baseString, endDate);
		validUntil.setText(baseString);
	}

	/**
	 * The button uses GONE rather than INVISIBLE so rows without it take no space. The listener
	 * captures the item, so the dialog acts on this row's alliance and proposed relation.
	 */
	private void prepareButton(View itemView, final AllianceDiplomacyReceivedSentEntity.AlliancesItem item) {
		Button acceptButton = (Button) itemView.findViewById(R.id.received_sent_accept_invitation);
		if (hasAcceptInvitationButton()) {
			acceptButton.setVisibility(View.VISIBLE);
			acceptButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playButtonSound();
					openConfirmationDialog(item);
				}
			});
		} else {
			acceptButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Asked on every row bind, so the answer may depend on the current model.
	 */
	protected abstract boolean hasAcceptInvitationButton();

	/**
	 * Builds the confirmation text from the current and proposed relation names. The positive
	 * button accepts and the negative declines, both sending the alliance id and the proposed
	 * relation id; any other action id does nothing.
	 */
	private void openConfirmationDialog(final AllianceDiplomacyReceivedSentEntity.AlliancesItem item) {
		String translatedString = getRealString(R.string.diplomacy_received_confirmation_text);
		String currentRelation = UIUtils.getAllianceRelation(item.getRelationId(), getActivity());
		String proposedRelation = UIUtils.getAllianceRelation(item.getToRelationId(), getActivity());
		translatedString = CustomLocaleUtil.formatWithLocale(translatedString, currentRelation, proposedRelation);
		BaseDialog dialog = DialogFactory.createConfirmationDialog(translatedString, new BaseDialog.DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle result, int actionId) {
				playButtonSound();
				final int allianceId = item.getId();
				int relationId = item.getToRelationId();
				switch (actionId) {
					// accept
					case DialogScreen.BUTTON_POSITIVE:
						controller.acceptDeclineInvitation(allianceId, relationId, true, true);
						break;
					// decline
					case DialogScreen.BUTTON_NEGATIVE:
						controller.acceptDeclineInvitation(allianceId, relationId, false, true);
						break;
					default:
						break;
				}
			}
		});
		// Closing the dialog by any button or by dismissal re-enables the root.
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "ConfirmationDialog");
	}

	/**
	 * Both relation names are wrapped in font tags and parsed with Html.fromHtml, so the
	 * template's placeholders show as colored spans.
	 */
	private void prepareProposedChange(View itemView, final AllianceDiplomacyReceivedSentEntity.AlliancesItem item) {
		TextView proposedChangeView = (TextView) itemView.findViewById(R.id.received_sent_proposed_change);
		String baseString = getRealString(R.string.diplomacy_received_change_relations);
		String currentRelation = UIUtils.getAllianceRelation(item.getRelationId(), getActivity());
		int color = UIUtils.getAllianceRelationColor(item.getRelationId(), getActivity());
		// Masking with 0xffffff drops the alpha byte so the value fits a #rrggbb tag, e.g.
		// 0xFFCC3300 becomes 0xCC3300 and the text cc3300.
		String hexColor = Integer.toHexString(color & 0xffffff);
		String proposedRelation = UIUtils.getAllianceRelation(item.getToRelationId(), getActivity());
		color = UIUtils.getAllianceRelationColor(item.getToRelationId(), getActivity());
		String proposedHColor = Integer.toHexString(color & 0xffffff);

		currentRelation = "<font color='#" + hexColor + "'>" + currentRelation + "</font>";
		proposedRelation = "<font color='#" + proposedHColor + "'>" + proposedRelation + "</font>";
		Spanned spanned = Html.fromHtml(CustomLocaleUtil.formatWithLocale(baseString, currentRelation, proposedRelation));
		proposedChangeView.setText(spanned);
	}

	/**
	 * Only ids above zero get the underline and the click handler; ids of zero or less show plain,
	 * unclickable text.
	 */
	private void prepareName(View itemView, final AllianceDiplomacyReceivedSentEntity.AlliancesItem item) {
		TextView nameView = (TextView) itemView.findViewById(R.id.received_sent_alliance_name);
		String allianceName = item.getName();
		nameView.setText(allianceName);
		final int allianceId = item.getId();
		if (allianceId > 0) {
			nameView.setPaintFlags(nameView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			nameView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					controller.openAllianceInfo(allianceId);
				}
			});
		}
	}

	/**
	 * Disables before super.initUI so the root stays disabled through first setup until updateUI
	 * finds a loaded entity.
	 */
	@Override
	public void initUI(View view) {
		disableRoot();
		super.initUI(view);
	}

	@Override
	protected AllianceDiplomacyReceivedSentEntity.AlliancesItem[] getItems() {
		return model.getAlliances();
	}

	/**
	 * Any model that is not the diplomacy entity, including null, triggers a reload with the root
	 * disabled. The flag, chosen by this tab's concrete class, tells the controller whether to
	 * fetch received or sent proposals.
	 */
	@Override
	protected void updateUI() {
		if (!(model instanceof AllianceDiplomacyReceivedSentEntity)) {
			disableRoot();
			boolean isReceived = false;
			if (this instanceof AllianceDiplomacyReceivedTabView) {
				isReceived = true;
			}
			controller.reload(isReceived);
		} else {
			// Lists the rows first, then re-enables the root.
			super.updateUI();
			enableRoot();
		}
	}

    @Override
    protected int getListItemViewLayoutId(int viewType) {
        return R.layout.list_item_diplomacy_received_sent_tab;
    }

    /**
     * The activity must implement IOControllerCallback or the cast throws; closing the dialog
     * re-enables this view's root.
     */
    private void createAllianceDialog(RankingAlliancesDialogEntity entity, Bundle params) {
		RankingAllianceDialogController controller = ControllerFactory.getDialogController(RankingAllianceDialog.class);
		controller.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog playerDialog = DialogFactory.createEntityDialog(RankingAllianceDialog.class, entity, controller, params, null);
		playerDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				AbstractDiplomacySentReceivedTabView.this.enableRoot();
			}
		});
		playerDialog.show(getFragmentManager(), "playerDialog");
	}

	/**
	 * Messages and errors are shown for every response before its type is checked; only a ranking
	 * alliance entity opens a dialog.
	 */
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object data, Bundle extras) {
		hideLoadingDialog();
		showMessagesAndErros((BaseEntity) data);
		if (data instanceof RankingAlliancesDialogEntity) {
			createAllianceDialog((RankingAlliancesDialogEntity) data, extras);
		}
	}
}
