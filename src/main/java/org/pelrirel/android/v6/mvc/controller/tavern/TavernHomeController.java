package org.pelrirel.android.v6.mvc.controller.tavern;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsTabHostView;
import org.pelrirel.android.v6.mvc.view.dailyquests.WheelOfFortuneView;
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;
import org.pelrirel.android.v6.mvc.view.tavern.TavernTabHostView;

public class TavernHomeController extends AbstractController {

	/**
	 * Opens the whole Game of Luck in home.
	 */
	public void openGameOfLuck() {
		// Every opener in this class uses MODE_INKOGNITO_OPEN on AsyncServiceCallbackForView. That sets how the
		// target view is presented when opened from home.
		TavernAsyncService tavernService = AsyncServiceFactory
				.createAsyncService(
						TavernAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								TavernTabHostView.class.getCanonicalName())
								.setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN));
		// TAVERN_VERSION_NEW matches the one used when the tavern tab host loads its buy tab.
		tavernService.loadBuyTickets(TavernAsyncService.TAVERN_VERSION_NEW);
	}

	/**
	 * Opens the Wheel of Fortune in home.
	 */
	public void openWheelOfFortune() {
		WheelOfFortuneAsyncService wofService = AsyncServiceFactory
				.createAsyncService(
						WheelOfFortuneAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								WheelOfFortuneView.class.getCanonicalName())
								.setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN));
		wofService.load();
	}

	/**
	 * Opens Daily Quests in home.
	 */
	public void openDailyQuests() {
		// This uses the same pattern as the other openers: the named view opens with the loaded
		// result in MODE_INKOGNITO_OPEN.
		DailyQuestsAsyncService dqService = AsyncServiceFactory
				.createAsyncService(
						DailyQuestsAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								DailyQuestsTabHostView.class.getCanonicalName())
								.setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN));
		dqService.load();

	}

	/**
	 * Opens 10 Hours Income in home.
	 */
	public void openTenHoursIncome() {
		// PreniumIncomeAsyncService is the type's name as declared.
		PreniumIncomeAsyncService buyTenHoursIncome = AsyncServiceFactory
				.createAsyncService(
						PreniumIncomeAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								TenHoursIncomeView.class.getCanonicalName())
								.setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN));
		buyTenHoursIncome.loadTenHoursIncome();
	}

}
