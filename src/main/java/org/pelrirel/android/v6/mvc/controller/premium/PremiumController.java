/*
 * Records purchase intentions and opens the diamond purchase page. loadXsollaBuyDiamonds first
 * reports the intention through sendIntention, then returns BuyDiamondsView with no model and the
 * action URL in its arguments. Both intention methods log a tracker event and add a second event
 * only when ReleaseConfigurations.CURRENT_STORE matches one specific store. They then send the id
 * through a PremiumMainAsyncService created with a null callback, so nothing comes back to the
 * view.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.integration.AppsFlyerTracker;
import org.pelrirel.android.v6.integration.JoyGameTracker;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.BuyDiamondsView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

public class PremiumController extends AbstractController 
{
	public void loadXsollaBuyDiamonds(String actionUrl, String trackingIntentionId, boolean isLimited) 
	{
		sendIntention(trackingIntentionId, isLimited);
		Bundle arguments = new Bundle();
		arguments.putString("actionUrl", actionUrl);
		ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(BuyDiamondsView.class, null, arguments);
		// callback is used without a null check, so it must be set before this method runs.
		callback.onResult(viewAndModel);
	}

	public void sendIntention(String trackingIntentionId, boolean isLimited) 
	{
		AppsFlyerTracker.track("PurchaseIntention",	PelriRelV6App.getInstance());

		if (ReleaseConfigurations.CURRENT_STORE == ReleaseConfigurations.Store.JOY_GAME) 
		{
			JoyGameTracker.trackEvent("schma7");
		}
		PremiumMainAsyncService asyncService = AsyncServiceFactory.createAsyncService(PremiumMainAsyncService.class, null);
		asyncService.sendIntention(trackingIntentionId, isLimited);
	}

	/**
	 * Follows the same flow as sendIntention but uses a different tracker event name and the
	 * service's sendIntentionId call.
	 */
	public void sendIntentionId(String trackingIntentionId, boolean isLimited) 
	{
		AppsFlyerTracker.track("PurchaseIntentionId", PelriRelV6App.getInstance());
		if (ReleaseConfigurations.CURRENT_STORE == ReleaseConfigurations.Store.JOY_GAME) 
		{
			JoyGameTracker.trackEvent("schma7");
		}
		PremiumMainAsyncService asyncService = AsyncServiceFactory.createAsyncService(PremiumMainAsyncService.class, null);
		asyncService.sendIntentionId(trackingIntentionId, isLimited);
	}
}
