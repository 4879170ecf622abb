/*
 * Creates service stubs as java.lang.reflect proxies. Each typed getter passes its interface to
 * createAsyncService, which binds a new AsyncServiceInvocationHandler holding the given callback.
 * A call on a stub does not return the server's answer: the handler posts the request and returns
 * null, and the parsed result later reaches callback.onServiceResult. Each stub is tied to one
 * callback, so callers that need a different callback have to create a new stub. Getter names do
 * not always match their interface names, for example getMapPossesionsService returns
 * InfluenceCastlesAsyncService.
 */
package org.pelrirel.android.v6.mvc.service;

import java.lang.reflect.Proxy;

import org.pelrirel.android.v6.mvc.service.AsyncService.AsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksHomeScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksRecruitAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksUpgradeAsyncService;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.build.TownHallAsyncService;
import org.pelrirel.android.v6.mvc.service.login.LoginAsyncService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.InfluenceCastlesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.annex.AnnexProvinceService;
import org.pelrirel.android.v6.mvc.service.map.found.FoundColonyService;
import org.pelrirel.android.v6.mvc.service.map.found.FoundOptionsService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.service.map.vassal.VassalDialogService;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesAllProvincesAsyncService;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesCurrentProvinceAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;

public class AsyncServiceFactory {
	/**
	 * The class only holds static factory methods and is never instantiated.
	 */
	private AsyncServiceFactory() {
	}

	/**
	 * Like the getters below, this adds only the return type; the proxy built by
	 * createAsyncService does all the work.
	 */
	public static LoginAsyncService getLoginService(
			final AsyncServiceCallback callback) {
		return createAsyncService(LoginAsyncService.class, callback);
	}

	public static TownHallAsyncService getTownHallService(
			final AsyncServiceCallback callback) {
		return createAsyncService(TownHallAsyncService.class, callback);
	}

	public static BuildScreenAsyncService getBuildScreenService(
			final AsyncServiceCallback callback) {
		return createAsyncService(BuildScreenAsyncService.class, callback);
	}

	public static BarracksHomeScreenAsyncService getHomeScreenService(
			final AsyncServiceCallback callback) {
		return createAsyncService(BarracksHomeScreenAsyncService.class, callback);
	}
	
	public static BarracksRecruitAsyncService getRecruitService(
			final AsyncServiceCallback callback) {
		return createAsyncService(BarracksRecruitAsyncService.class, callback);
	}

	public static BarracksUpgradeAsyncService getUpgradeService(
		final AsyncServiceCallback callback) {
		return createAsyncService(BarracksUpgradeAsyncService.class, callback);
	}

	public static VillageAsyncService getVillageAsyncService(
			final AsyncServiceCallback callback) {
		return createAsyncService(VillageAsyncService.class, callback);
	}

	public static ResourcesCurrentProvinceAsyncService getCurrentProvinceResourceService(
			final AsyncServiceCallback callback) {
		return createAsyncService(ResourcesCurrentProvinceAsyncService.class, callback);
	}

	public static ResourcesAllProvincesAsyncService getAllProvincesResourceService(
			final AsyncServiceCallback callback) {
		return createAsyncService(ResourcesAllProvincesAsyncService.class, callback);
	}

	public static InfluenceCastlesAsyncService getMapPossesionsService(
		 final AsyncServiceCallback callback) {
		return createAsyncService(InfluenceCastlesAsyncService.class, callback);
	}

	public static AnnexProvinceService getAnnexLoadService(
		final AsyncServiceCallback callback) {
		return createAsyncService(AnnexProvinceService.class, callback);
	}

	public static FoundColonyService getFoundLoadService(
			final AsyncServiceCallback callback) {
		return createAsyncService(FoundColonyService.class, callback);
	}

	public static TerrainDialogService getTerrainService(final AsyncServiceCallback callback) {
		return createAsyncService(TerrainDialogService.class, callback);
	}

	public static VassalDialogService getVassalService(final AsyncServiceCallback callback) {
		return createAsyncService(VassalDialogService.class, callback);
	}

	public static FoundOptionsService getFoundOptionsService(final AsyncServiceCallback callback) {
		return createAsyncService(FoundOptionsService.class, callback);
	}

	@SuppressWarnings("unchecked")
	public static <S extends AsyncService> S createAsyncService(
			Class<S> stubClass, AsyncServiceCallback callback) {
		return (S) Proxy.newProxyInstance(
				AsyncServiceInvocationHandler.class.getClassLoader(),
				new Class<?>[] { stubClass },
				new AsyncServiceInvocationHandler(callback));
	}
}
