/*
 * Drives the alliance treasury screen. Loading the donate data, loading all donations and donating
 * all go through one AllianceTreasuryAsyncService, whose callback shows
 * AllianceTreasuryTabHostView with the reply as its model. Opening a player and inviting a user
 * use RankingAsyncService and ProfileAsyncService instead, and their replies go to updateListener.
 * Resource carries the four amounts of one donation.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.AllianceTreasuryAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceTreasuryTabHostView;

public class AllianceTreasuryController extends AbstractController {

	/**
	 * Holds one amount per resource for donate; the constructor fills the fields through the
	 * setters, and no amount is checked for sign or range.
	 */
	public static class Resource implements Serializable {

		private static final long serialVersionUID = 8302606151599413202L;
		private int gold;
		private int wood;
		private int iron;
		private int stone;

		public Resource(int gold, int wood, int iron, int stone) {
			this.setGold(gold);
			this.setWood(wood);
			this.setIron(iron);
			this.setStone(stone);
		}

		public int getGold() {
			return gold;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		public int getWood() {
			return wood;
		}

		public void setWood(int wood) {
			this.wood = wood;
		}

		public int getIron() {
			return iron;
		}

		public void setIron(int iron) {
			this.iron = iron;
		}

		public int getStone() {
			return stone;
		}

		public void setStone(int stone) {
			this.stone = stone;
		}
	}

	public void loadDonate(String type) {
		AllianceTreasuryAsyncService service = getService();
		service.loadDonate();
	}

	public void loadAllDonations(int page) {
		AllianceTreasuryAsyncService service = getService();
		service.loadAllDonations();
	}

	/**
	 * Uses getService like the loads, so the reply to a donation rebuilds the treasury tab host
	 * view with whatever the service returns.
	 */
	public void donate(Resource resource) {
		AllianceTreasuryAsyncService service = getService();
		service.donate(resource);
	}

	/**
	 * Builds a new service and callback on each call; the view is opened only when callback is
	 * non-null.
	 */
	private AllianceTreasuryAsyncService getService() {
		return AsyncServiceFactory.createAsyncService(
				AllianceTreasuryAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
							AllianceTreasuryTabHostView.class, result);
					callback.onResult(viewAndModel);
				}
			}
		});
	}

	public void openPlayerInfo(int personId) {
		RankingAsyncService service = AsyncServiceFactory
				.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The Bundle carries the requested person's id under userId so the
						// listener knows which player the reply belongs to; the anonymous class
						// can read personId because it is effectively final.
						Bundle params = new Bundle();
						params.putInt("userId", personId);
						updateListener.updateReceived(result, params);
					}
				});
		service.openPlayer(personId);
	}

    public void invite(int userId) {
        ProfileAsyncService service = AsyncServiceFactory
                .createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // The invitation reply goes to updateListener with no Bundle, so no view
                        // is opened.
                        updateListener.updateReceived(result, null);
                    }
                });
        service.invite(userId);
    }
}
