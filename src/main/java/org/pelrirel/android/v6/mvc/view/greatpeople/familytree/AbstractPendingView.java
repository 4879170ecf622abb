/*
 * Shows pending candidates in the three-column layout and decides from the model whether they
 * belong to the user or to another player. When a user name is present, the view treats it as a
 * foreign family: it shows a header with that name formatted into a localized string, and the base
 * class then adds no action buttons. If no candidates remain, the screen closes.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.familytree;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.PendingController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.PendingEntity;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public abstract class AbstractPendingView extends
		AbstractThreeColumnView<PendingEntity, PendingController> {

	@Override
	protected int getViewLayoutId() {
		return R.layout.great_people_other_setes;
	}

	/**
	 * Does not call super.initUI, so this class never assigns the inherited view field. Only the
	 * layout, the header text and its container are looked up here.
	 */
	@Override
	protected void initUI(final View view) {
		threeColumnLayout = (ThreeColumnLayout) view
				.findViewById(R.id.other_sets);
		otherEmperor = (TextView) view.findViewById(R.id.other_emperor);
		otherEmperorView = view.findViewById(R.id.other_emperor_view);
	}

	@Override
	protected void updateUI() {
		// The flag has to be set before super.updateUI, because that call reads it to decide
		// whether each person gets an action button.
		isOwnfamily = model.getUserName() == null;
		super.updateUI();
		if (!isOwnfamily) {
			otherEmperorView.setVisibility(View.VISIBLE);
			String text = getRealString(R.string.great_people_foreign_empire_candidates);
			String userName = model.getUserName();
			text = CustomLocaleUtil.formatWithLocale(text, userName);
			otherEmperor.setText(text);
		}
	}

	@Override
	protected void onEmptyView() {
		super.onEmptyView();
		// After the base class hides the empty layout, the screen is left altogether.
		onBackPressed();
	}

	private TextView otherEmperor;
	private View otherEmperorView;
}
