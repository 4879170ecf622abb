/*
 * Shows a mass espionage report for an alliance on the shared mass-report base. It fills the
 * header with the alliance name, hides both resource views because an alliance report shows none,
 * and lists the alliance's total army in the grid. A click on the report asks the controller to
 * infiltrate the alliance by its id.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.MassEspionageAllianceController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ISimpleUnit;

public class MassEspionageAllianceView extends
		AbstractMassReport<MassEspionageAllianceEntity, MassEspionageAllianceController> {

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		TextView txtResources = (TextView) view.findViewById(R.id.total_resources);
		// Hidden at setup, so the alliance report never shows the total resources line.
		txtResources.setVisibility(View.GONE);
	}

	@Override
	protected void updateUnits() {
		MassEspionageAllianceEntity.TotalArmyItem[] army = model.getTotalArmy();
		UnitsPorvider provider = new UnitsPorvider();
		ItemAdapter<MassEspionageAllianceEntity.TotalArmyItem> adapter = new ItemAdapter<MassEspionageAllianceEntity.TotalArmyItem>(
				getActivity(), provider, army);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void updateUsername() {
		String allianceName = model.getAllianceName();
		userName.setText(allianceName);
	}

	@Override
	protected void updateReources() {
		resources.setVisibility(View.GONE);
	}

	@Override
	void doOnClick(View v) {
		// Every click routed here infiltrates, whichever view was tapped.
		controller.infiltrate(model.getAllianceId());
	}

	private class UnitsPorvider implements
			ViewProvider<MassEspionageAllianceEntity.TotalArmyItem> {

		@SuppressLint("NewApi")
		@Override
		public View getView(LayoutInflater inflater, int position,
				final MassEspionageAllianceEntity.TotalArmyItem item, View convertView, ViewGroup parent) {
			// Reuses a recycled cell when the grid supplies one and creates a UnitView only when
			// it does not.
			View view = convertView;
			ISimpleUnit simpleUnit = null;
			if (view == null) {
				view = new UnitView(getActivity());
			}
			((UnitView) view).setView(item);
			// The click listener is set again on every bind, so a recycled cell opens the dialog
			// for its current item. A non-ISimpleUnit item gets no new listener, and the cell
			// keeps any listener from its earlier use.
			if (item instanceof ISimpleUnit) {
				simpleUnit = item;
				final ISimpleUnit clickedUnit = simpleUnit;
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						playButtonSound();
						openInfoDialog(clickedUnit);
					}
				});
			}
			return view;
		}

	}

}
