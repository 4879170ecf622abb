/*
 * Loads each section of the throne hall and pairs the result with the view that displays it. Every
 * method creates a section-specific async service, fires one load, and in onServiceResult wraps
 * the result in a ViewAndModel for the inherited callback. Economy and evolution results go to tab
 * host views as plain Serializable, while army, battles and special resources are cast to their
 * entity types first. Only loadEconomyStatistics checks callback for null; the others need a
 * non-null callback when the result comes back.
 */
package org.pelrirel.android.v6.mvc.controller.thronehall;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.thronehall.army.ThroneHallArmyEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.battles.ThroneHallBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.specialresources.ThroneHallSpecialResourcesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.thronehall.army.ThroneHallArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.battles.ThroneHallBattlesAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.economy.ThroneHallEconomyCurrentHoldingAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.evolution.ThroneHallEvolutionAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.specialresources.ThroneHallSpecialResourcesAsyncService;
import org.pelrirel.android.v6.mvc.view.thronehall.army.ThroneHallArmyView;
import org.pelrirel.android.v6.mvc.view.thronehall.battles.ThroneHallBattlesView;
import org.pelrirel.android.v6.mvc.view.thronehall.economy.ThroneHallEconomyTabHostView;
import org.pelrirel.android.v6.mvc.view.thronehall.evolution.ThroneHallEvolutionTabHostView;
import org.pelrirel.android.v6.mvc.view.thronehall.specialresources.ThroneHallSpecialResourcesView;

public class ThroneHallController extends AbstractController {

	/**
	 * Used to load economy statistics information thorne view.
	 */
	public void loadEconomyStatistics() {
		ThroneHallEconomyCurrentHoldingAsyncService service = AsyncServiceFactory
				.createAsyncService(
						ThroneHallEconomyCurrentHoldingAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// A null callback here means the economy result is silently
								// dropped.
								if (callback != null) {
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											ThroneHallEconomyTabHostView.class,
											result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.load();
	}

	/**
	 * Used to load army information in thorne view.
	 */
	public void loadArmy() {
		ThroneHallArmyAsyncService service = AsyncServiceFactory
				.createAsyncService(ThroneHallArmyAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The result must be a ThroneHallArmyEntity, or the cast throws;
								// callback is used without a null check.
								ViewAndModel<ThroneHallArmyEntity> viewAndModel = new ViewAndModel<ThroneHallArmyEntity>(
										ThroneHallArmyView.class,
										(ThroneHallArmyEntity) result);
								callback.onResult(viewAndModel);
							}
						});
		service.load();
	}

	/**
	 * First page.
	 */
	private static final int FIRST_PAGE = 1;

	/**
	 * Used to load battle information in throne view.
	 */
	public void loadBattles() {
		ThroneHallBattlesAsyncService service = AsyncServiceFactory
				.createAsyncService(ThroneHallBattlesAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The result must be a ThroneHallBattlesEntity for this cast to
								// succeed.
								ViewAndModel<ThroneHallBattlesEntity> viewAndModel = new ViewAndModel<ThroneHallBattlesEntity>(
										ThroneHallBattlesView.class,
										(ThroneHallBattlesEntity) result);
								callback.onResult(viewAndModel);
							}
						});
		service.load(FIRST_PAGE);
	}

	/**
	 * Used to load special resources information in throne view.
	 */
	public void loadSpecialResources() {
		ThroneHallSpecialResourcesAsyncService service = AsyncServiceFactory
				.createAsyncService(
						ThroneHallSpecialResourcesAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The result must be a ThroneHallSpecialResourcesEntity for this
								// cast to succeed.
								ViewAndModel<ThroneHallSpecialResourcesEntity> viewAndModel = new ViewAndModel<ThroneHallSpecialResourcesEntity>(
										ThroneHallSpecialResourcesView.class,
										(ThroneHallSpecialResourcesEntity) result);
								callback.onResult(viewAndModel);
							}
						});
		service.loadResources();
	}

	/**
	 * Used to load evolution information in throne view.
	 */
	public void loadEvolution() {
		ThroneHallEvolutionAsyncService service = AsyncServiceFactory
				.createAsyncService(ThroneHallEvolutionAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
										ThroneHallEvolutionTabHostView.class,
										result);
								callback.onResult(viewAndModel);
							}
						});
		// Evolution always opens on the tab keyed "economic"; other tabs are loaded later with
		// other keys.
		service.load(THRONE_HALL_EVOLUTION_ECONOMIC_TAB);
	}

	/**
	 * Tab key sent to the evolution service so the first load targets the economic tab.
	 */
	private static final String THRONE_HALL_EVOLUTION_ECONOMIC_TAB = "economic";
}
