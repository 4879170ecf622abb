/*
 * Shows the relatives of a great person as a three-column grid of person views, one per entry in
 * the model's relatives array. refresh asks the controller to load either the player's own
 * relatives or, when the model carries a user name, another user's relatives using the "userId"
 * from the stored params. updateUI then builds the views and, for another user's family, reveals a
 * header naming that user and replaces the screen title.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.familytree;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.RelativesController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class RelativesView extends
		AbstractView<RelativesEntity, RelativesController> {

	private ThreeColumnLayout currView;
	private View view;

	@Override
	protected boolean isSwipable() {
		return false;
	}
	
	@Override
	protected String getTitle() {
		return getRealString(R.string.great_people_relatives);
	}
	
	@Override
	protected int getViewLayoutId() {
		return R.layout.great_people_other_setes;
	}

	@Override
	protected void initUI(View view) {
		this.view = view;
		// Both the root view and the grid are kept so that updateUI and updateOtherUser can fill
		// them after the data arrives.
		currView = (ThreeColumnLayout) view.findViewById(R.id.other_sets);
	}
	
	@Override
	protected void updateUI() {
		List<GreatPeopleView> viewList = new ArrayList<GreatPeopleView>();
		
		RelativesEntity.RelativesItem[] relatives = model.getRelatives();
		for (int i = 0; i < relatives.length; i++) {
			GreatPeopleView newVeiw = new GreatPeopleView(getActivity());
			// Every relative is forced to alive before display, whatever the model held, so the
			// person view renders each one as living.
			relatives[i].setIsAlive(true);
			newVeiw.updatePerson(relatives[i]);
			newVeiw.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			newVeiw.setOnGreatPersonClickController(controller);
			viewList.add(newVeiw);
		}
		
		// All views are handed to the layout in one call, after the loop has built the complete
		// list.
		currView.addViews(viewList);
		
		updateOtherUser();
	}
	
	/**
	 * Does nothing when the model has no user name, so the player's own family keeps the title
	 * from getTitle and the layout's default header state.
	 */
	private void updateOtherUser() {
		String userName = model.getUserName();
		if (userName != null) {
			LinearLayout otherFalmily = (LinearLayout) view.findViewById(R.id.other_emperor_view);
			otherFalmily.setVisibility(View.VISIBLE);
			TextView otherUser = (TextView) view.findViewById(R.id.other_emperor);
			String subtitle = getRealString(R.string.great_people_foreign_empire_relatives); 
			otherUser.setText(String.format(subtitle, userName));
			
			setTitle(getRealString(R.string.great_people_foreign_empire));  
		}
	}
	
	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		
		if (model.getUserName() == null) {
			controller.openRelatives();
		} else {
			// Reads the params field rather than the argument; a missing "userId" key yields 0
			// from Bundle.getInt.
			int userId = this.params.getInt("userId");
			controller.openOtherRelatives(userId, this.params);
		}
	}
	
}
