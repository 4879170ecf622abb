/*
 * Drives the deployment screen. Each public action builds a DeploymentAsyncService through
 * AsyncServiceFactory with a callback and only then calls one request on it. Deployment replies
 * are cast to DeploymentEntity, wrapped in a ViewAndModel for DeploymentView and handed to the
 * inherited callback; nothing is delivered when that callback is null. Every call creates a fresh
 * service and callback, so the controller keeps no state between requests. openShop instead routes
 * its reply to the shop tab host, and fastBuy merges the purchase reply into a DeploymentEntity
 * the caller supplies rather than showing the raw reply.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.deployment;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.deployment.DeploymentAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;
import org.pelrirel.android.v6.mvc.view.shop.ShopTabHostView;

public class DeploymentController extends AbstractController {

	/**
	 * The service is created with its result handler first, so the handler is in place before the
	 * load request is sent.
	 */
	public void load() {
		DeploymentAsyncService deploymentAsyncService = AsyncServiceFactory
				.createAsyncService(DeploymentAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// The cast assumes the reply is a DeploymentEntity; any other
									// Serializable would raise a ClassCastException here instead
									// of reaching the view.
									ViewAndModel<DeploymentEntity> viewAndModel = new ViewAndModel<DeploymentEntity>(
											DeploymentView.class,
											(DeploymentEntity) result);

									callback.onResult(viewAndModel);
								}
							}
						});

		deploymentAsyncService.load();
	}

	/**
	 * Same pattern as load, but sends the deploy-all request; the updated deployment state comes
	 * back through the same DeploymentView handler.
	 */
	public void deployAllOnField() {
		DeploymentAsyncService deploymentAsyncService = AsyncServiceFactory
				.createAsyncService(DeploymentAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<DeploymentEntity> viewAndModel = new ViewAndModel<DeploymentEntity>(
											DeploymentView.class,
											(DeploymentEntity) result);

									callback.onResult(viewAndModel);
								}
							}
						});

		deploymentAsyncService.deployAllOnField();
	}

	/**
	 * Sends the all-in-garrison request; the reply is shown on DeploymentView exactly as in load.
	 */
	public void allInGarrison() {
		DeploymentAsyncService deploymentAsyncService = AsyncServiceFactory
				.createAsyncService(DeploymentAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<DeploymentEntity> viewAndModel = new ViewAndModel<DeploymentEntity>(
											DeploymentView.class,
											(DeploymentEntity) result);

									callback.onResult(viewAndModel);
								}
							}
						});

		deploymentAsyncService.allInGarrison();
	}

	/**
	 * unitType, moveType and unitCount go to the service unchanged; this controller does no range
	 * or null checks on them.
	 */
	public void moveArmy(String unitType, int moveType, int unitCount) {
		DeploymentAsyncService deploymentAsyncService = AsyncServiceFactory
				.createAsyncService(DeploymentAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<DeploymentEntity> viewAndModel = new ViewAndModel<DeploymentEntity>(
											DeploymentView.class,
											(DeploymentEntity) result);

									callback.onResult(viewAndModel);
								}
							}
						});

		deploymentAsyncService.moveArmy(unitType, moveType, unitCount);
	}

	/**
	 * formationId is forwarded as it is; the reply replaces the deployment view like the other
	 * actions.
	 */
	public void selectFormation(int formationId) {
		DeploymentAsyncService deploymentAsyncService = AsyncServiceFactory
				.createAsyncService(DeploymentAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<DeploymentEntity> viewAndModel = new ViewAndModel<DeploymentEntity>(
											DeploymentView.class,
											(DeploymentEntity) result);

									callback.onResult(viewAndModel);
								}
							}
						});

		deploymentAsyncService.selectFormation(formationId);
	}

	/**
	 * The params bundle is ignored; the next province is requested through the shared service
	 * built by getDeploymentAsyncService.
	 */
	@Override
	public void nextProvince(Bundle params) {
		DeploymentAsyncService service = getDeploymentAsyncService();
		service.loadNext();
	}

	@Override
	public void previousProvince(Bundle params) {
		DeploymentAsyncService service = getDeploymentAsyncService();
		// The literal "prev" is passed through to the service as it is.
		service.loadPrevious("prev");
	}

	/**
	 * Builds a service whose callback shows any reply on DeploymentView; only the province
	 * navigation methods use it, while the actions above build the same callback inline.
	 */
	protected DeploymentAsyncService getDeploymentAsyncService() {
		return AsyncServiceFactory
				.createAsyncService(DeploymentAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<DeploymentEntity> viewAndModel = new ViewAndModel<DeploymentEntity>(
											DeploymentView.class,
											(DeploymentEntity) result);

									callback.onResult(viewAndModel);
								}
							}
						});
	}

	public void openShop() {
		ImperialItemsAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(ImperialItemsAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								ShopTabHostView.class.getCanonicalName()));
		asyncService.loadHotOffers();
	}

	/**
	 * model is final so the anonymous callback can capture it; the purchase reply is written into
	 * this same instance, which is then shown again.
	 */
	public void fastBuy(int packageId, int buyType,
			ArrayList<Integer> itemsIdsToUse, final DeploymentEntity model) {
		AsyncServiceFactory.createAsyncService(
				ImperialItemsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ImperialItemsBaseEntity imperialItemsBaseEntity = (ImperialItemsBaseEntity) result;
							// Messages, item list and available diamonds are copied from the
							// purchase reply over the model's values, replacing what it held
							// before.
							model.setMessages(imperialItemsBaseEntity
									.getMessages());
							model.setImperialItems(imperialItemsBaseEntity
									.getImperialItems());
							model.setAvailableDiamonds(imperialItemsBaseEntity
									.getAvailableDiamonds());

							// A null or empty equipped-types list skips the marking loop, so item
							// flags stay as the reply delivered them.
							if (model.getEquipedItemsType() != null
									&& model.getEquipedItemsType().size() > 0) {

								// Worked example: equipped types [A] and item types A, B, A mark
								// the first and third items as already equipped and leave B
								// unchanged; flags are only ever set to true here.
								for (ImperialItem item : model
										.getImperialItems()) {
									if (model.getEquipedItemsType().contains(
											item.getType())) {
										item.setAlreadyEquipped(true);
									}
								}
							}

							// The model passed in, not the purchase reply, is what the view
							// receives.
							ViewAndModel<DeploymentEntity> viewAndModel = new ViewAndModel<DeploymentEntity>(
									DeploymentView.class, model);

							callback.onResult(viewAndModel);
						}
					}
				}).fastBuy(packageId, 1, buyType, itemsIdsToUse);
	}

	/**
	 * items is final so the callback can empty it once a reply arrives; the request sends these
	 * items with the literal "defence".
	 */
	public void useItems(final ArrayList<ImperialItem> items) {
		AsyncServiceFactory.createAsyncService(
				DeploymentAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {

						if (callback != null) {
							// The caller's list is cleared on any reply, error or not, but only
							// when a callback is registered; otherwise it keeps its contents.
							items.clear();
							ViewAndModel<DeploymentEntity> viewAndModel = new ViewAndModel<DeploymentEntity>(
									DeploymentView.class,
									(DeploymentEntity) result);

							callback.onResult(viewAndModel);
						}
					}

				}).useItems(items, "defence");
	}
}
