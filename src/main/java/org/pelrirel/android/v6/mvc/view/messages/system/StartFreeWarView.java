/*
 * Lists the two alliances in a free war, with a header sentence naming both and a footer that
 * first offers a declare-war button and later shows a done message. Pressing the button asks the
 * controller for a confirmation message; updateReceived shows it in a confirmation dialog, and
 * that dialog's positive button calls declareWar. A MessageEntity reply then swaps the footer to
 * the done text. Taps on a row's avatar or name carry the alliance id as a view tag and ask for an
 * alliance info dialog, which arrives as a RankingAlliancesDialogEntity. tvMessage is bound in
 * setListHeaderListeners and must be set before updateHeader runs.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.BaseDialog.OnDialogClosedListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.messages.system.StartFreeWarController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ConfirmationMessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.IAlliance;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity.Attacker;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity.Defender;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAllianceDialog;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.NumberUtils;

public class StartFreeWarView extends
		AbstractListView<StartFreeWarEntity, StartFreeWarController, IAlliance>
		implements GlobalMapController.OnUpdateReceivedListener, View.OnClickListener {
	@Override
	protected void initUI(View view) {
		// Routes every controller reply to updateReceived below; the listener is in place before
		// the base setup runs.
		controller.setUpdateReceivedListener(this);
		super.initUI(view);
		disableDivider();
		// Rows are not selectable, so the only row clicks are the avatar and name listeners set in
		// prepareAvatar and prepareName.
		setItemsEnabled(false);
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		updateHeader();
		// Every full refresh rebuilds the footer in its button state, so the done text from
		// updateReceived lasts only until the next updateUI.
		updateFooter(false);
	}
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// The progress dialog is hidden for every reply, including null and error replies.
		hideProgressDialog();
		if (update != null) {
			BaseEntity entity = (BaseEntity) update;
			showMessagesAndErros(entity);
			if (!hasError(entity)) {
				if (update instanceof ConfirmationMessageEntity) {
					ConfirmationMessageEntity confirmationEntity = (ConfirmationMessageEntity) update;
					String confirmationMessage = confirmationEntity
							.getConfirmMessage();
					showConfirmationMessage(confirmationMessage);
				} else if (update instanceof MessageEntity) {
					// A MessageEntity without errors is taken as the answer to declareWar and
					// replaces the button with the done text.
					updateFooter(true);
				} else if (update instanceof RankingAlliancesDialogEntity) {
					createAllianceDialog((RankingAlliancesDialogEntity) update, param);
				}
			}
		}
	}
	

	/**
	 * The activity must implement IOControllerCallback, or the cast throws ClassCastException;
	 * closing the dialog hides progress and re-enables the root view.
	 */
	private void createAllianceDialog(RankingAlliancesDialogEntity update,
			Bundle param) {
		RankingAllianceDialogController dialogController = ControllerFactory
				.getDialogController(RankingAllianceDialog.class);
		dialogController
				.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(
				RankingAllianceDialog.class, update, dialogController, param,
				null);
		dialog.registerOnCloseListener(new OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				hideProgressDialog();
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "playerDialog");
	}
	@Override
	protected void confirmDialogPositiveButton(BaseDialog dialogFactory) {
		// The war is declared with the id of the model's getAttacker alliance; the dialog argument
		// is not used.
		Attacker attacker = model.getAttacker();
		int allianceId = attacker.getId();
		controller.declareWar(allianceId);
		
	}
	
	private void updateFooter(boolean update) {
		// A new layout is built on each call, and setFooterView replaces the previous footer
		// instead of adding to it.
		TwoColumnsLayout holder = new TwoColumnsLayout(getActivity());
		if (!update) {
			List<Button> buttons = new ArrayList<>();
			Button declareWar = new IOButton(getActivity());
			declareWar.setText(getRealString(R.string.free_war_declare_war));
			declareWar.setOnClickListener(this);
			buttons.add(declareWar);
			holder.setViews(buttons);
		} else {
			List<TextView> text = new ArrayList<>();
			TextView message = new TextView(getActivity());
			message.setSingleLine();
			message.setText(getRealString(R.string.free_war_declare_done));
			text.add(message);
			holder.setViews(text);
		}
		setFooterView(holder);
		showFooter();
	}
	@Override
	public void onClick(View v) {
		playButtonSound();
		// The footer button is the only Button wired to this listener; the avatar and name views
		// reach the else branch.
		if (v instanceof Button) {
			Attacker attacker = model.getAttacker();
			int allianceId = attacker.getId();
			controller.getConfirmationMsg(allianceId);
		} else {
			// The tag is unboxed from the Integer id set in prepareAvatar or prepareName; ids of
			// zero or below open nothing.
			int allianceId = (int) v.getTag();
			if (allianceId > 0) {
				controller.openAllianceInfo(allianceId);
			}
		}
	}
	/**
	 * Null until setListHeaderListeners finds it in the list header layout.
	 */
	private TextView tvMessage;

	private void updateHeader() {
		Attacker agressor = model.getAttacker();
		Defender defender = model.getDefender();
		String message = getRealString(R.string.msg_alliance_war_declare_message);
		String attName = agressor.getName();
		String defName = defender.getName();
		// The format string receives the aggressor's name first and the defender's name second.
		tvMessage.setText(String.format(message, attName, defName));
	}

	@Override
	protected void prepareItem(View view, int position, IAlliance item) {
		// Position 0 is the aggressor row and position 1 the defender row, in the order built by
		// getItems.
		prepareAvatar(view, item, position);
		prepareName(view, item, position);
		prepareCounts(view, item);
		preparePoints(view, item);
		prepareMilitaryPoints(view, item);
		prepareStatus(view, item);
	}

	private void prepareAvatar(View view, IAlliance item, int position) {
		URLImageView imageView = (URLImageView) view.findViewById(R.id.image);
		String avatarURL = item.getAvatarURL();
		imageView.load(avatarURL, getActivity(), true);
		int allianceId = item.getId();
		imageView.setTag(allianceId);
		imageView.setOnClickListener(this);
	}

	private void prepareName(View view, IAlliance item, int position) {
		TextView tvname = (TextView) view.findViewById(R.id.name);
		int allianceId = item.getId();
		tvname.setTag(allianceId);
		String name = item.getName();
		SpannableString content = new SpannableString(name);
		// Underlines the whole name so it reads as the clickable link wired just below.
		content.setSpan(new UnderlineSpan(), 0, name.length(), 0);
		tvname.setText(content);
		tvname.setOnClickListener(this);
	}

	private void prepareCounts(View view, IAlliance item) {
		TextView tvMembers = (TextView) view.findViewById(R.id.members_count);
		int membersCount = item.getMembers();
		String membersSuffix = getRealString(R.string.free_war_members_count);
		// The string resource is a format pattern that receives the member count as its argument.
		tvMembers.setText(String.format(membersSuffix,membersCount));
	}

	private void preparePoints(View view, IAlliance item) {
		TextView tvMembers = (TextView) view.findViewById(R.id.points);
		// Points are grouped with spaces before they go into the format pattern, and military
		// points below are handled the same way.
		String points = NumberUtils.formatNumberWithSpaces(item.getPoints());
		String pointsSuffix = getRealString(R.string.free_war_members_points);
		tvMembers.setText(String.format(pointsSuffix,points));
	}

	private void prepareMilitaryPoints(View view, IAlliance item) {
		TextView tvMilitaryPoints = (TextView) view.findViewById(R.id.military_points);
		String militaryPoints = NumberUtils.formatNumberWithSpaces(item.getMilitaryPoints());
		String militaryPointsSuffix = getRealString(R.string.free_war_members_military_points);
		tvMilitaryPoints.setText(String.format(militaryPointsSuffix,militaryPoints));
	}
	    private void prepareStatus(View view, IAlliance item) {
	        TextView tvName = (TextView) view.findViewById(R.id.status);
	        int standingType = item.getStandings();
	        Resources r = getActivity().getResources();
	        // The integer standing is first turned into a label, then into a colored span for that
	        // standing.
	        String standing = NameUtils.getStandingType(standingType, r);
	        Spanned status = NameUtils.getStandingColor(standing, standingType, r);
	        tvName.setText(status);
	    }

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.header_free_war;
	}

	@Override
	protected void setListHeaderListeners(View view) {
		tvMessage = (TextView) view.findViewById(R.id.tv_message);
	}

	@Override
	protected IAlliance[] getItems() {
		// The list always has exactly two rows, aggressor then defender.
		List<IAlliance> items = new ArrayList<>(2);
		Attacker attacker = model.getAttacker();
		Defender defender = model.getDefender();
		items.add(attacker);
		items.add(defender);
		return items.toArray(new IAlliance[items.size()]);
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.item_free_war;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.msg_alliance);
	}

}
