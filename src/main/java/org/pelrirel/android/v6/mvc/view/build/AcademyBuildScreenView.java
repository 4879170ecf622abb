/*
 * Adapts the build screen for the academy by replacing start, cancel and fast-build labels with
 * research wording and enabling the rules button. onShowRules disables the root view, shows a
 * rules dialog and re-enables the root from the dialog's close listener, so the two calls always
 * come in pairs.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.content.DialogInterface;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

public abstract class AcademyBuildScreenView extends BuildScreenView {
	private static final long serialVersionUID = 3227694460652633056L;

	@Override
	protected int getStartButtonLabel() {
		return R.string.start_research;
	}

	@Override
	protected int getCancelItemButtonLabel() {
		return R.string.cancel_research;
	}

	@Override
	protected int getConstructButtonTitleId(BuildScreenEntity.ItemsItem item) {
		return R.string.fast_research;
	}

	@Override
	protected boolean isShowRulesAvailable() {
		return true;
	}

	@Override
	public void onShowRules() {
		disableRoot();
		String rulesDialogTitle = getString(R.string.rules);
		String rulesText = getString(R.string.academy_rules_text);
		// Formatting with no arguments still resolves escapes such as %% in the resource text. A
		// specifier that needs an argument would throw here.
		rulesText = String.format(rulesText);
		BaseDialog rulesDialog = DialogFactory.createBaseDialog(
				DialogScreen.DialogType.NONE, rulesDialogTitle, rulesText,
				null);
		rulesDialog
				.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
					@Override
					public void onClose(DialogInterface dialog) {
						enableRoot();
					}
				});
		rulesDialog.show(getFragmentManager(), "rules dialog");
	}

	@Override
	public void onBackPressed() {
		// Re-enables the root after the parent handles the back press, so the screen is not left
		// disabled.
		super.onBackPressed();
		enableRoot();
	}
}
