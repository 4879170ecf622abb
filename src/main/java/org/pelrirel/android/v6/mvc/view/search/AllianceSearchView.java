/*
 * Searches alliances by the typed text and, when one is tapped, routes its id and name to the
 * screen picked by the search_alliances_from value in the view's params: alliance ranking, attack
 * step two or diplomacy standing. serverRequest copies the params into a private bundle, and
 * onItemClick then adds to that copy. refresh closes the view when it receives a diplomacy origin.
 */
package org.pelrirel.android.v6.mvc.view.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAndAlliancesView;

public class AllianceSearchView extends MapSearchPlayersAndAlliancesView {

	public static final String SEARCH_ALLIANCES_FROM = "search_alliances_from";
	public static final int FROM_RANKING_ALLIANCES_VIEW = 1;
	public static final int FROM_ATTACK_STEP_2_VIEW = 2;
	public static final int FROM_DIPLOMACY = 3;
	/**
	 * Starts empty and is replaced with a copy of params on each search, so a click before the
	 * first search reads origin 0 and no branch runs.
	 */
	private Bundle bundle = new Bundle();

	@Override
	protected void serverRequest(String text) {
		controller.searchAlliances(text);
		if (params != null) {
			bundle = (Bundle) params.clone();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Serializable item = (Serializable) parent.getItemAtPosition(position);
		if (item instanceof MapSearchPlayersAndAlliancesEntity.AlliancesItem) {
			MapSearchPlayersAndAlliancesEntity.AlliancesItem allieance = ((MapSearchPlayersAndAlliancesEntity.AlliancesItem) item);
			int id_Allieance = allieance.getId();
			String name_Allieance = allieance.getName();

			// The alliance id and name are stored under the player keys.
			bundle.putInt("PLAYER_ID", id_Allieance);
			bundle.putString("PLAYER_NAME", name_Allieance);

			int from = bundle.getInt(SEARCH_ALLIANCES_FROM);
			if (from == FROM_RANKING_ALLIANCES_VIEW) {
				controller.loadRankingAllaices(name_Allieance);
			}

			if (from == FROM_ATTACK_STEP_2_VIEW) {
				// The attack path adds a fixed holding type of 22 to the copy before handing it
				// on.
				bundle.putInt("attack_holding_type", 22);
				controller.loadAttackStep2(bundle);
			}

			if (from == FROM_DIPLOMACY) {
				// Diplomacy receives the original params, not the copy that holds the picked id
				// and name.
				controller.openSetStanding(id_Allieance, params);
			}
		}
	}

	@Override
	public void refresh(Bundle bundle) {
		super.refresh(bundle);
		if (bundle.containsKey(SEARCH_ALLIANCES_FROM)
				&& bundle.getInt(SEARCH_ALLIANCES_FROM) == FROM_DIPLOMACY) {
			hideKeyboard();
			super.onBackPressed();
		}
	}
}
