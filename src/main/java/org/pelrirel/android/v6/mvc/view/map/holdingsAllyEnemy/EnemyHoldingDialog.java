/*
 * Adds the enemy-only actions to the holding popup by overriding its button hooks. Attack and spy
 * buttons appear whenever the available actions are known and are only enabled when the matching
 * permission is true. Diplomacy, invite and bookmark buttons appear only when permitted, and their
 * clicks are handled by the parent's onClick.
 */
package org.pelrirel.android.v6.mvc.view.map.holdingsAllyEnemy;

import android.widget.Button;

import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.util.ViewConstants;

public class EnemyHoldingDialog extends AllyAbstractDialog {

	@Override
	protected void checkForAttack(List<Button> buttonList) {
		// With no available actions nothing is added; with actions the button is always shown, and
		// getCanAttack decides whether it can be pressed.
		if (actions != null) {
			Button attackButton = new IOButton(getActivity());
			boolean isEnabled = actions.getCanAttack();
			attackButton.setEnabled(isEnabled);
			attackButton.setId(ViewConstants.ATTACK_BUTT_ID);
			attackButton.setOnClickListener(this);
			String attack = getRealString(R.string.dialog_attack);
			attackButton.setText(attack);
			buttonList.add(attackButton);
		}
	}

	@Override
	protected void checkForSpy(List<Button> buttonList) {
		// Same pattern as attack: shown whenever actions exist, enabled only when spying is
		// allowed.
		if (actions != null) {
			Button spyButton = new IOButton(getActivity());
			boolean isEnabled = actions.getCanSpy();
			spyButton.setEnabled(isEnabled);
			spyButton.setId(ViewConstants.SPY_BUTT_ID);
			spyButton.setOnClickListener(this);
			String spy = getRealString(R.string.dialog_spy);
			spyButton.setText(spy);
			buttonList.add(spyButton);
		}
	}

	@Override
	protected void checkForDiplomacy(List<Button> buttonList) {
		// Unlike attack and spy, a disallowed diplomacy action hides the button instead of
		// disabling it.
		if (actions != null && actions.getCanChangeAllianceRelation()) {
			Button diplomacy = new IOButton(getActivity());
			diplomacy.setId(ViewConstants.DIPLOMACY_BUTT_ID);
			diplomacy.setOnClickListener(this);
			String diplomacyString = getRealString(R.string.dialog_diplomacy);
			diplomacy.setText(diplomacyString);
			buttonList.add(diplomacy);
		}
	}

	@Override
	protected void checkForInvite(List<Button> buttonList) {
		if (actions != null && actions.getCanInvite()) {
			Button invite = new IOButton(getActivity());
			invite.setId(ViewConstants.INVITE_BUTT_ID);
			invite.setOnClickListener(this);
			String inviteString = getRealString(R.string.dialog_invite);
			invite.setText(inviteString);
			buttonList.add(invite);
		}
	}

	@Override
	protected void checkForBookmark(List<Button> buttonList) {
		// Hidden rather than disabled when bookmarking is not allowed.
		if (actions != null && actions.getCanAddBookmark()) {
			Button bookmark = new IOButton(getActivity());
			bookmark.setOnClickListener(this);
			bookmark.setId(ViewConstants.BOOKMARK_BUTT_ID);
			String bookmarkString = getRealString(R.string.dialog_bookmark);
			bookmark.setText(bookmarkString);
			buttonList.add(bookmark);
		}
	}

}
