/*
 * Runs an invisible routing screen with an empty layout that inspects its model once and forwards
 * the user to the right annex step. If the first model message has type 3, its text goes into
 * params under error_msg and the view closes. Otherwise it reads x, y and the title, copies the
 * holding, terrain, modifier and special resource ids into params, and calls exactly one subclass
 * hook. Terrain choice comes first, bonus choice second and the resume step third. Any later
 * refresh closes the screen.
 */
package org.pelrirel.android.v6.mvc.view.map.annex;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public abstract class FoundAnnexAbstractDispatcherView<S extends AnnexScreenDispatcherEntity, C extends IOController> extends
		AbstractView<S, C> {

	private String title;
	private int x;
	private int y;

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected void initUI(View view) {

	}

	@Override
	protected void updateUI() {
		Message[] messages = model.getMessages();
		// hasMessage is checked first, so messages[0] is read only when a message exists. Messages
		// of any other type, or a type-3 message that is not first, fall through to routing.
		if (model.hasMessage() && messages[0].getType() == 3) {
			String message = messages[0].getText();
			params.putString("error_msg", message);
			this.closeView();
		} else {
			initParams();
			initTitle();
			int terrainId = model.getTerrainId();
			int modifierId = model.getModifierId();

			// The bundle is filled before branching, so whichever hook runs receives the same
			// extras.
			Bundle extras = createParams();

			// Terrains take precedence. When the model has both terrains and modifiers, only
			// terrain choice is offered here.
			if (model.getHasTerrains()) {
				goToTerrainChoose(x, y, extras);
			} else if (model.getHasModifiers()) {
				goToTerrainBonusChoose(x, y, terrainId, extras);
			} else {
				goToResume(x, y, modifierId, terrainId, extras);
			}
		}
	}
	
	@Override
	public void refresh(Bundle extras) {
		super.refresh(extras);
		// After the base refresh runs, the screen closes, so returning to it with new extras never
		// routes a second time.
		this.closeView();
	}

	private void initTitle() {
		if (title != null) {
			setTitle(title);
		}

	}

	private void initParams() {
		Bundle extras = params;
		x = extras.getInt("x");
		y = extras.getInt("y");
		title = extras.getString("title");
	}

	private Bundle createParams() {
		Bundle extras = params;
		boolean hasHolding = model.getHasHolding();
		extras.putBoolean("has_holding", hasHolding);
		int holdingType = model.getHoldingType();
		extras.putInt("holdingType", holdingType);
		// holdingId is stored as a String, while every other id here is stored as an int.
		String holdingId = String.valueOf(model.getHoldingId());
		extras.putString("holdingId", holdingId);
		int modifierId = model.getModifierId();
		extras.putInt("modifierId", modifierId);
		int terrainId = model.getTerrainId();
		extras.putInt("terrainId", terrainId);
		int specialResourceId = model.getSpecialResourceId();
		extras.putInt("specialResourceId", specialResourceId);
		return extras;
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.component_empty_view;
	}

	@Override
	protected String getTitle() {
		return title;
	}

	protected abstract void goToTerrainChoose(int x, int y, Bundle extras);

	protected abstract void goToTerrainBonusChoose(int x, int y, int terrainId,
			Bundle extras);

	protected abstract void goToResume(int x, int y, int modifierId, int terrainId, Bundle extras);
}
