/*
 * Loads and activates holiday protection through PremiumAsyncService. Both methods register the
 * same kind of callback, which casts the result to HolidayProtectionEntity and sends it to the
 * controller's callback paired with HolidayProtectionView. As a result, the response to an
 * activation is shown on the same screen as the initial load. Each call obtains its own service,
 * and the request starts only after the callback has been attached.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.HolidayProtectionView;

public class HolidayProtectionController extends AbstractController 
{
	public void load() 
	{
		PremiumAsyncService asyncService = AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
				new AbstractAsyncServiceCallback(callback) 
		{
			@Override
			public <E extends Serializable> void onServiceResult(	E result) 
			{
				if (callback != null) 
				{
					// The cast throws ClassCastException if the service delivers any other type,
					// while a null result passes through as a null model.
					ViewAndModel<HolidayProtectionEntity> viewAndModel = 
							new ViewAndModel<HolidayProtectionEntity>(HolidayProtectionView.class,(HolidayProtectionEntity) result);
					callback.onResult(viewAndModel);
				}
			}
		});
		asyncService.loadHoliday();
	}

	public void activateHoliday() 
	{
		PremiumAsyncService asyncService = AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
				new AbstractAsyncServiceCallback(callback) 
		{
			@Override
			public <E extends Serializable> void onServiceResult(E result)
			{
				if (callback != null) 
				{
					ViewAndModel<HolidayProtectionEntity> viewAndModel = 
							new ViewAndModel<HolidayProtectionEntity>(HolidayProtectionView.class,(HolidayProtectionEntity) result);
					callback.onResult(viewAndModel);
				}
			}
		});
		asyncService.activateHoliday();
	}
}
