/*
 * Builds the tab host shown for another alliance. createAdapter gets its tabs from createTabs and
 * labels each tab button by the type of its view. createTabs sets the other-alliance flag in the
 * shared params, hands those params to the members tab and reads the alliance name into title.
 * updateUI later passes the alliance id to the controller, runs the base update and then shows
 * that title.
 */
package org.pelrirel.android.v6.mvc.view.alliance.other;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.other.OtherAllianceTabHostController;
import org.pelrirel.android.v6.mvc.view.alliance.description.OtherAllianceDescriptionView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMembersView;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class OtherAllianceTabHostView extends TabHostView {
	
	public static final String OTHER_ALLIANCE = "other_alliance";
	public static final String ALLIANCE_ID = "alliance_id";
	public static final String ALLIANCE_NAME = "alliance_name";
	private String title;

	@Override
	protected TabHostView.TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		return new TabHostView.TabAdapter(tabs) {
			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {
				// A tab of any other type gets a button with an empty label.
				String tabTitle = "";
				if (item instanceof AllianceMembersView) {
					tabTitle = getRealString(R.string.alliance_members_title);
				} else if (item instanceof OtherAllianceDescriptionView) {
					tabTitle = getRealString(R.string.alliance_description);
				}
				return createButtonTab(tabTitle);
			}
		};
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>();
		// params is null when the view opens without arguments; an empty Bundle lets the lookups
		// and putBoolean below run.
		if (params == null) {
			params = new Bundle();
		}
		if(params.containsKey(ALLIANCE_NAME))
			title = params.getString(ALLIANCE_NAME);
		params.putBoolean(OTHER_ALLIANCE, true);
		AllianceMembersView allianceMemberView = new AllianceMembersView();
		allianceMemberView.setParams(params);
		tabs.add(allianceMemberView);
		// The description tab is added only when isAlly is present and false; with the key missing
		// or true, only the members tab is shown.
		if(params.containsKey("isAlly")){
			boolean isAlly = params.getBoolean("isAlly");
			if(!isAlly){
		OtherAllianceDescriptionView view = new OtherAllianceDescriptionView();
		view.setIsInTabHost(true);
		tabs.add(view);
			}
	}
		return tabs;
	}
	
	@Override
	protected void updateUI() {
		
		// The controller receives the id before super.updateUI runs, so it already holds it during
		// the base update.
		if(params.containsKey(ALLIANCE_ID)){
			int allianceId = params.getInt(ALLIANCE_ID);
			((OtherAllianceTabHostController)controller).setAllianceId(allianceId);
		}
		super.updateUI();
		// title stays null when ALLIANCE_NAME was absent, and then no title is set here.
		if(title != null)
			setTitle(title);
	}
	
	@Override
	protected String getTitle() {
		return "";
	}

}
