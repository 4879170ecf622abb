/*
 * Opens the screens of the premium section. Nearly every method follows one pattern: it creates
 * the matching async service with an anonymous callback and starts the load. When the result
 * arrives, the callback casts it to the screen's entity type and sends a ViewAndModel holding the
 * view class, the entity and the caller's Bundle to the controller's callback. Because the Bundle
 * is captured by the anonymous callback, the caller's arguments reach the view unchanged after the
 * asynchronous round trip. openBuyDiamondsForFriend skips the service entirely and answers at
 * once.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.ResourceCasketsAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.donate.DiamondsDonationAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.DiamondsTransferAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.FourtyEightHoursIncomeView;
import org.pelrirel.android.v6.mvc.view.premium.HolidayProtectionView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumActivateExtendView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsCompactView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.premium.ResourceCasketsView;
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;
import org.pelrirel.android.v6.mvc.view.premium.VacantionModView;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.donate.DiamondsDonationWordCupView;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferTabHostView;
import org.pelrirel.android.v6.mvc.view.search.PlayersSearchView;

public class PremiumHomeController extends AbstractController
{
	/**
	 * The callback can capture args only because the parameter is never reassigned, and
	 * DiamondsDonationWordCupView then receives the same Bundle the caller passed in.
	 */
	public void loadDiamondsDonate(Bundle args) 
	{
		DiamondsDonationAsyncService asyncService = AsyncServiceFactory.createAsyncService(DiamondsDonationAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							// Every cast in this class throws ClassCastException when the service
							// returns a different entity type, while a null result simply becomes
							// a null model.
							DiamondsDonateEntity response = (DiamondsDonateEntity) result;
							ViewAndModel<DiamondsDonateEntity> viewAndModel = new ViewAndModel<DiamondsDonateEntity>(
									DiamondsDonationWordCupView.class,
									response, args);
							callback.onResult(viewAndModel);
						}
					}

	});
		asyncService.load();
	}
	
	/*
	 * Diamonds Transfer (Send Diamonds To Friend)
	 */
	public void loadDiamondsTransfer(Bundle args) {
		// Unlike the other loaders, this one does not cast the result: whatever Serializable
		// loadGet yields goes straight to DiamondsTransferTabHostView along with args.
		DiamondsTransferAsyncService diamondsTransferService = AsyncServiceFactory
				.createAsyncService(DiamondsTransferAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											DiamondsTransferTabHostView.class,
											result, args);
									callback.onResult(viewAndModel);
								}
							}
						});
		diamondsTransferService.loadGet();
	}


	/**
	 * Calls loadVacantion and shows the VacantionModEntity in VacantionModView together with args.
	 * loadHolidayProtection, loadPremium and reloadPremium use the same service class, but each
	 * call passes its own callback to the factory, so each result reaches the view its caller
	 * asked for.
	 */
	public void loadVacantionMod(Bundle args)
	{
		PremiumAsyncService asyncService = AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
				new AbstractAsyncServiceCallback(callback)
		{
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null)
				{
					VacantionModEntity response = (VacantionModEntity) result;
					ViewAndModel<VacantionModEntity> viewAndModel = new ViewAndModel<VacantionModEntity>(
							VacantionModView.class, response, args);
					callback.onResult(viewAndModel);
				}
			}
		});
		asyncService.loadVacantion();
	}

	/**
	 * Makes the same request as HolidayProtectionController.load, except that the caller's args
	 * travel with the result to HolidayProtectionView.
	 */
	public void loadHolidayProtection(Bundle args)
	{
		PremiumAsyncService asyncService = AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result)
					{
						if (callback != null)
						{
							HolidayProtectionEntity response = (HolidayProtectionEntity) result;
							ViewAndModel<HolidayProtectionEntity> viewAndModel = new ViewAndModel<HolidayProtectionEntity>(
									HolidayProtectionView.class, response, args);
							callback.onResult(viewAndModel);
						}
					}
				});
		asyncService.loadHoliday();
	}

	/**
	 * Results of loadPremium are cast to PremiumActivateExtendEntity, the same type carried by
	 * activateOrExtend responses in PremiumActivateExtendController, and are shown with
	 * PremiumActivateExtendView.
	 */
	public void loadPremium(Bundle args)
	{
		PremiumAsyncService asyncService = AsyncServiceFactory.createAsyncService(PremiumAsyncService.class, new AbstractAsyncServiceCallback(callback)
		{
			@Override
			public <E extends Serializable> void onServiceResult(E result)
			{
				if (callback != null)
				{
					PremiumActivateExtendEntity response = (PremiumActivateExtendEntity) result;
					ViewAndModel<PremiumActivateExtendEntity> viewAndModel = new ViewAndModel<PremiumActivateExtendEntity>( PremiumActivateExtendView.class, response, args);
					callback.onResult(viewAndModel);
				}
			}
		});
		asyncService.loadPremium();
	}
	
	/**
	 * The choice of view depends on the build's store: one store setting selects
	 * PremiumBuyDiamondsCompactView, and every other store gets the full PremiumBuyDiamondsView.
	 * Both receive the same entity and args.
	 */
	public void openBuyDiamonds(Bundle args) 
	{
		PremiumBuyDiamondsAsyncService asyncService = AsyncServiceFactory.createAsyncService(PremiumBuyDiamondsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) 
		{
			@Override
			public <E extends Serializable> void onServiceResult(E result) 
			{
				ViewAndModel<PremiumBuyDiamondsEntity> viewAndModel ;
				if (ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.VIBER))
				{
					PremiumBuyDiamondsEntity response = (PremiumBuyDiamondsEntity) result;
					viewAndModel = new ViewAndModel<PremiumBuyDiamondsEntity>(PremiumBuyDiamondsCompactView.class, response, args);
				} 
				else 
				{
					PremiumBuyDiamondsEntity response = (PremiumBuyDiamondsEntity) result;
					viewAndModel = new ViewAndModel<PremiumBuyDiamondsEntity>(PremiumBuyDiamondsView.class, response, args);
				}
				// This callback has no null check, so callback must still be set when the result
				// arrives, or the call fails.
				callback.onResult(viewAndModel);
			}
		});

		// call service to fill data
		asyncService.load(PelriRelV6App.isGoogleBillingAvailable(),
				ReleaseConfigurations.CURRENT_STORE.getPaymentProviderId());
	}
  
	/**
	 * The ten-hour and forty-eight-hour loaders share PreniumIncomeAsyncService and differ only in
	 * the service method, the entity type and the view.
	 */
	public void loadTenHoursIncome(Bundle args)
	{
		PreniumIncomeAsyncService asyncService = AsyncServiceFactory.createAsyncService(PreniumIncomeAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) 
					{
						if (callback != null) 
						{
							TenHoursIncomeEntity response = (TenHoursIncomeEntity) result;
							ViewAndModel<TenHoursIncomeEntity> viewAndModel = new ViewAndModel<TenHoursIncomeEntity>(TenHoursIncomeView.class, response, args);
							callback.onResult(viewAndModel);
						}
					}
				});
		asyncService.loadTenHoursIncome();
	}

	/**
	 * The parameter is called bundle here but plays the same role as args elsewhere: it is passed
	 * through to FourtyEightHoursIncomeView with the result.
	 */
	public void loadForthyEightHoursIncome(Bundle bundle)
	{
		PreniumIncomeAsyncService asyncService = AsyncServiceFactory.createAsyncService(PreniumIncomeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) 
		{
			@Override
			public <E extends Serializable> void onServiceResult(E result) 
			{
				if (callback != null) 
				{
					FortyEightHoursIncomeEntity response = (FortyEightHoursIncomeEntity) result;
					ViewAndModel<FortyEightHoursIncomeEntity> viewAndModel = new ViewAndModel<FortyEightHoursIncomeEntity>(
							FourtyEightHoursIncomeView.class, response, bundle);
					callback.onResult(viewAndModel);
				}
			}
		});
		asyncService.loadForthyEightHoursIncome();
	}

	/**
	 * Results of loadCaskets are cast to ResourceCasketsEntity and shown in ResourceCasketsView
	 * with the caller's bundle.
	 */
	public void loadResourceCaskets(Bundle bundle) 
	{
		ResourceCasketsAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(ResourceCasketsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ResourceCasketsEntity response = (ResourceCasketsEntity) result;
									ViewAndModel<ResourceCasketsEntity> viewAndModel = new ViewAndModel<ResourceCasketsEntity>(
											ResourceCasketsView.class, response, bundle);
									callback.onResult(viewAndModel);
								}
							}
						});
		asyncService.loadCaskets();
	}

	public void openBuyDiamondsForFriend(Bundle args) 
	{
		new Bundle().putInt("arg_from", PlayersSearchView.FROM_PREMIUM);
		// No service call is made here: PlayersSearchView is returned synchronously with a null
		// model and the caller's args, and callback must be non-null at this point.
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				PlayersSearchView.class, null, args);
		callback.onResult(viewAndModel);
	}

	/**
	 * The final modifier on args is not needed for capture, but it makes plain that the Bundle the
	 * callback sends to PremiumHomeView is the one passed in. The PremiumHomeEntity itself comes
	 * from loadPremiumHomeView.
	 */
	public void reloadPremium(final Bundle args) {
		PremiumAsyncService asyncService = AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							PremiumHomeEntity response = (PremiumHomeEntity) result;
							ViewAndModel<PremiumHomeEntity> viewAndModel = new ViewAndModel<PremiumHomeEntity>(PremiumHomeView.class, response, args);
							callback.onResult(viewAndModel);
						}
					}
				});
		asyncService.loadPremiumHomeView();
	}
}
