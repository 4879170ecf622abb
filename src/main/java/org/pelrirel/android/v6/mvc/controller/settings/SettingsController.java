/*
 * Turns each settings-screen request into a screen to show. Most methods ask AsyncServiceFactory
 * for a service of the matching type, attach an anonymous result handler, and only then start the
 * service call. When the service answers, the handler casts the entity to that screen's model
 * type. It wraps the model, the view class and, where given, the caller's Bundle in a ViewAndModel
 * and passes it to the inherited callback's onResult. The password and volume screens skip the
 * service and deliver their ViewAndModel at once.
 */
package org.pelrirel.android.v6.mvc.controller.settings;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.VolumeSettingsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersLogEntity;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.chooseRealm.ChooseRealmAsyncService;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.ConfirmEmailAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.CouncilOfPrincipalsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.OtherSettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.RelocationAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.babysitters.BabysittersInviteAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.babysitters.BabysittersLogAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.blockList.BlockListAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChangeRealmView;
import org.pelrirel.android.v6.mvc.view.login.LoginLanguageView;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;
import org.pelrirel.android.v6.mvc.view.settings.ChangePasswordView;
import org.pelrirel.android.v6.mvc.view.settings.ConfirmEmailView;
import org.pelrirel.android.v6.mvc.view.settings.CouncilOfPrincipals;
import org.pelrirel.android.v6.mvc.view.settings.OthersSettings;
import org.pelrirel.android.v6.mvc.view.settings.SettingsView;
import org.pelrirel.android.v6.mvc.view.settings.VolumeSettings;
import org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersLogView;
import org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersTabHostView;
import org.pelrirel.android.v6.mvc.view.settings.blocklist.BlockListView;
import org.pelrirel.android.v6.mvc.view.settings.relocation.RelocationView;

/**
 * Declares no fields of its own, so every result goes out through callback from
 * AbstractController. The asynchronous handlers drop a result when callback is null at the time
 * the answer arrives.
 */
public class SettingsController extends AbstractController {

	/**
	 * bundle is final so the anonymous handler can capture it and hand it on to SettingsView
	 * together with the loaded model.
	 */
	public void load(final Bundle bundle) {
		SettingsAsyncService service = AsyncServiceFactory
				.createAsyncService(SettingsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								// With no callback set, the handler skips the whole
								// wrap-and-deliver step instead of dereferencing null.
								if (callback != null) {
									// The cast throws ClassCastException if the service delivers
									// another entity type. A null entity passes the cast and is
									// wrapped as a null model.
									SettingsEntity model = (SettingsEntity) entity;
									ViewAndModel<SettingsEntity> viewWithModel = new ViewAndModel<SettingsEntity>(
											SettingsView.class, model, bundle);
									callback.onResult(viewWithModel);
								}
							}
						});
		// The request is started after the handler is attached, so the answer is routed through
		// the handler built above.
		service.load();
	}

	/**
	 * Same flow as load, but it calls service.loadIncognito() and takes no Bundle. The
	 * two-argument ViewAndModel constructor is used, so SettingsView receives only the model.
	 */
	public void loadIncognito() {
		SettingsAsyncService service = AsyncServiceFactory
				.createAsyncService(SettingsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									ViewAndModel<SettingsEntity> viewWithModel = new ViewAndModel<SettingsEntity>(
											SettingsView.class,
											(SettingsEntity) entity);
									callback.onResult(viewWithModel);
								}
							}
						});
		service.loadIncognito();
	}
	
	/**
	 * Reuses the login language service and LoginLanguageView from within settings. The service's
	 * load() result is cast to LoginLanguageEntity and shown with the given bundle.
	 */
	public void loadLanguage(final Bundle bundle) {
		LoginLanguageAsyncService service = AsyncServiceFactory
				.createAsyncService(LoginLanguageAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									LoginLanguageEntity model = (LoginLanguageEntity) entity;
									ViewAndModel<LoginLanguageEntity> viewWithModel = new ViewAndModel<LoginLanguageEntity>(
											LoginLanguageView.class, model,
											bundle);
									callback.onResult(viewWithModel);
								}
							}
						});
		service.load();
	}
	
	/**
	 * urlAttributes goes to the service unchanged as its only argument. The bundle never reaches
	 * the service; it only travels with the resulting ChooseRealmEntity to ChangeRealmView.
	 */
	public void loadChooseRealm(final Bundle bundle, Map<String, Map<String, String>> urlAttributes) {
		ChooseRealmAsyncService service = AsyncServiceFactory
				.createAsyncService(ChooseRealmAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									
									ChooseRealmEntity model = (ChooseRealmEntity)entity;
									ViewAndModel<ChooseRealmEntity> viewWithModel = new ViewAndModel<ChooseRealmEntity>(
											ChangeRealmView.class, model, bundle);
									callback.onResult(viewWithModel);
								}
								
							}
						});
		service.load(urlAttributes);
	}
	
	/**
	 * The service call is loadCouncil(), and its CouncilOfPrincipalsEntity answer is shown in the
	 * CouncilOfPrincipals view with the bundle.
	 */
	public void loadCouncilOfPrincipals(final Bundle bundle) {
		CouncilOfPrincipalsAsyncService service = AsyncServiceFactory
				.createAsyncService(CouncilOfPrincipalsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									CouncilOfPrincipalsEntity model = (CouncilOfPrincipalsEntity)entity;
									ViewAndModel<CouncilOfPrincipalsEntity> viewWithModel = new ViewAndModel<CouncilOfPrincipalsEntity>(
											CouncilOfPrincipals.class, model, bundle);
									callback.onResult(viewWithModel);
								}
							}
						});
		service.loadCouncil();
	}

	/**
	 * No service is involved: the model is null, and the ViewAndModel reaches callback.onResult
	 * before this method returns. Unlike the asynchronous handlers, there is no check for a null
	 * callback on this path.
	 */
	public void loadChangePassword(Bundle bundle) {
		ViewAndModel<ChangePasswordEntity> viewWithModel = new ViewAndModel<ChangePasswordEntity>(
				ChangePasswordView.class, null, bundle);
		callback.onResult(viewWithModel);
	}

	/**
	 * The request is made through confirmEmail(). Its ConfirmEmailEntity answer opens
	 * ConfirmEmailView with the bundle captured here.
	 */
	public void loadEmail(final Bundle bundle) {
		ConfirmEmailAsyncService service = AsyncServiceFactory
				.createAsyncService(ConfirmEmailAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									ConfirmEmailEntity model = (ConfirmEmailEntity)entity;
									ViewAndModel<ConfirmEmailEntity> viewWithModel = new ViewAndModel<ConfirmEmailEntity>(
											ConfirmEmailView.class, model, bundle);
									callback.onResult(viewWithModel);
								}
							}
						});
		service.confirmEmail();		
	}

	/**
	 * loadRelocation() fetches a RelocationEntity, which is cast and shown in RelocationView
	 * together with the bundle.
	 */
	public void loadRelocateEmpire(final Bundle bundle) {
		RelocationAsyncService service = AsyncServiceFactory
				.createAsyncService(RelocationAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									RelocationEntity model = (RelocationEntity)entity;
									ViewAndModel<RelocationEntity> viewWithModel = new ViewAndModel<RelocationEntity>(
											RelocationView.class, model, bundle);
									callback.onResult(viewWithModel);
								}
								
							}
						});
		service.loadRelocation();
	}

	/**
	 * The entity is never cast here; it travels as a plain Serializable, so whatever type the
	 * invite service returns reaches BabysittersTabHostView unchanged.
	 */
	public void loadBabysitters(final Bundle bundle) {
		BabysittersInviteAsyncService service = AsyncServiceFactory
				.createAsyncService(BabysittersInviteAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									// ViewAndModel is typed on Serializable to match the uncast
									// entity, which is why no entity import is needed for this
									// screen.
									ViewAndModel<Serializable> viewWithModel = new ViewAndModel<Serializable>(
											BabysittersTabHostView.class,
											entity, bundle);
									callback.onResult(viewWithModel);
								}

							}
						});
		service.loadBabysittersInvite();
	}

	/**
	 * Same shape as loadBabysitters but through loadBabysittersLog(), and the answer is cast to
	 * BabysittersLogEntity for BabysittersLogView.
	 */
	public void loadBabysittersLog(final Bundle bundle) {
		BabysittersLogAsyncService service = AsyncServiceFactory
				.createAsyncService(BabysittersLogAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									BabysittersLogEntity model = (BabysittersLogEntity) entity;
									ViewAndModel<BabysittersLogEntity> viewWithModel = new ViewAndModel<BabysittersLogEntity>(
											BabysittersLogView.class, model,
											bundle);
									callback.onResult(viewWithModel);
								}

							}
						});
		service.loadBabysittersLog();
	}
	
	/**
	 * loadBlockList() result is cast to BlockListEntity and shown in BlockListView with the
	 * bundle. As elsewhere, a null entity becomes a null model.
	 */
	public void loadBlockList(final Bundle bundle) {
		BlockListAsyncService service = AsyncServiceFactory
				.createAsyncService(BlockListAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									BlockListEntity model = (BlockListEntity) entity;
									ViewAndModel<BlockListEntity> viewWithModel = new ViewAndModel<BlockListEntity>(
											BlockListView.class, model,
											bundle);
									callback.onResult(viewWithModel);
								}

							}
						});
		service.loadBlockList();
	}

	/**
	 * The bundle parameter is captured but never used: both branches below build the
	 * OthersSettings ViewAndModel with the two-argument constructor.
	 */
	public void loadOther(final Bundle bundle) {
		OtherSettingsAsyncService service = AsyncServiceFactory
				.createAsyncService(OtherSettingsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									if(entity != null) {										
										// A non-null entity is cast to OtherSettingsEntity, so a
										// service answer of another type throws here.
										ViewAndModel<OtherSettingsEntity> viewWithModel = new ViewAndModel<OtherSettingsEntity>(
												OthersSettings.class, (OtherSettingsEntity)entity);
										callback.onResult(viewWithModel);
									} else {
										// no result: show the view with an empty entity
										ViewAndModel<OtherSettingsEntity> viewWithModel = new ViewAndModel<OtherSettingsEntity>(
												OthersSettings.class, new OtherSettingsEntity());
										callback.onResult(viewWithModel);
									}
								}

							}
						});
		service.loadOtherSettings();
	}
	
	/**
	 * setting and value go to the service unchanged. The answer reopens OthersSettings with the
	 * returned entity. Unlike loadOther, a null entity is not replaced by an empty one and reaches
	 * the view as a null model.
	 */
	public void changePushSettings(int setting, boolean value) {
		OtherSettingsAsyncService service = AsyncServiceFactory
				.createAsyncService(OtherSettingsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									ViewAndModel<OtherSettingsEntity> viewWithModel = new ViewAndModel<OtherSettingsEntity>(
											OthersSettings.class, (OtherSettingsEntity)entity);
									callback.onResult(viewWithModel);
								}

							}
						});
		service.changePushSettings(setting, value);
	}
	
	/**
	 * Loads the current village through VillageAsyncService rather than a settings service. It
	 * shows the cast VillageEntity in VacationModeView without a bundle.
	 */
	public void loadVacantionMod() {
		VillageAsyncService service = AsyncServiceFactory
				.createAsyncService(VillageAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								if (callback != null) {
									ViewAndModel<VillageEntity> viewWithModel = new ViewAndModel<VillageEntity>(
											VacationModeView.class, (VillageEntity)entity);
									callback.onResult(viewWithModel);
								}
							}
						});
		service.loadCurrentVillage();
	}
	
	/**
	 * Synchronous like loadChangePassword, delivering before it returns with no callback null
	 * check. Here the model is a freshly constructed VolumeSettingsEntity rather than null, and no
	 * bundle is passed.
	 */
	public void loadVolumeSettings() {
		ViewAndModel<VolumeSettingsEntity> viewWithModel = new ViewAndModel<VolumeSettingsEntity>(
				VolumeSettings.class, new VolumeSettingsEntity());
		callback.onResult(viewWithModel);
	}
	
}
