/*
 * Opens each alliance screen by loading its data through a matching async service and handing the
 * result, paired with the view class that should show it, to the controller's callback. Each
 * method except openAllianceInvite keeps the same order: build the service through
 * AsyncServiceFactory with an anonymous AbstractAsyncServiceCallback, then call the service's load
 * method. When the result later reaches onServiceResult, it is wrapped in a ViewAndModel and
 * passed to callback.onResult. Screens whose view needs rights information also get a Bundle built
 * from the entity's rights flag. The callback is the only state the methods share: it is given to
 * each service callback at creation and checked for null when a result arrives.
 */
package org.pelrirel.android.v6.mvc.controller.alliance;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.armydonations.AllianceArmyDonationsAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.description.AllianceDescriptionAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.elections.AllianceElectionsAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.statistics.AllianceStatisticsAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.tax.AllianceTaxAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.AllianceTreasuryAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;
import org.pelrirel.android.v6.mvc.service.alliance.wars.AllianceWarsAsyncService;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceInviteView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceResearchesView;
import org.pelrirel.android.v6.mvc.view.alliance.armydonations.AllianceArmyDonationsView;
import org.pelrirel.android.v6.mvc.view.alliance.description.AllianceDescriptionView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabHostView;
import org.pelrirel.android.v6.mvc.view.alliance.elections.AllianceElectionsView;
import org.pelrirel.android.v6.mvc.view.alliance.members.MyAllianceMembersView;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsTabHostView;
import org.pelrirel.android.v6.mvc.view.alliance.statistics.AllianceStatisticsView;
import org.pelrirel.android.v6.mvc.view.alliance.tax.AllianceTaxTabHostView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceTreasuryTabHostView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceDiamondsTreasuryTabHostView;
import org.pelrirel.android.v6.mvc.view.alliance.wars.WarsTabHostView;
import org.pelrirel.android.v6.util.ViewConstants;

public class AllianceHomeController extends AbstractController {

	/**
	 * Loads the alliance home data through loadAlliance and routes it to AllianceHomeView. The
	 * model is cast to AllianceHomeEntity, so any other result type would throw ClassCastException
	 * here.
	 */
	public void updateHomeMenu() {
		AllianceHomeAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(AllianceHomeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E model) {
								// The null check drops a result that arrives while no callback is
								// set, so nothing is shown and nothing is dereferenced; every
								// service handler in this class has this guard.
								if (callback != null) {
									ViewAndModel<AllianceHomeEntity> vam = new ViewAndModel<AllianceHomeEntity>(
											AllianceHomeView.class,
											(AllianceHomeEntity) model);
									callback.onResult(vam);
								}
							}
						});
		// The load is started last, after the service already holds its result handler.
		asyncService.loadAlliance();
	}

	/**
	 * Same flow as updateHomeMenu, ending in AllianceDescriptionView with the result cast to
	 * AllianceDescriptionEntity.
	 */
	public void openAllianceDescription() {
		AllianceDescriptionAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(AllianceDescriptionAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E model) {
								if (callback != null) {
									ViewAndModel<AllianceDescriptionEntity> vam = new ViewAndModel<AllianceDescriptionEntity>(
											AllianceDescriptionView.class,
											(AllianceDescriptionEntity) model);
									callback.onResult(vam);
								}
							}
						});
		asyncService.loadAllianceDescrption();

	}

	/**
	 * Reuses the generic build-screen service instead of an alliance service; the
	 * BuildScreenEntity it returns is shown in AllianceResearchesView rather than the ordinary
	 * build screen.
	 */
	public void openResearches() {
		BuildScreenAsyncService service = AsyncServiceFactory
				.createAsyncService(BuildScreenAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E model) {
								if (callback != null) {
									ViewAndModel<BuildScreenEntity> vam = new ViewAndModel<BuildScreenEntity>(
											AllianceResearchesView.class,
											(BuildScreenEntity) model);
									callback.onResult(vam);
								}
							}
						});
		// build screen type of the alliance researches
		service.load(ViewConstants.CATEGORY_ALLIANCE_RESEARCHES);

	}

	/**
	 * Opens the invite screen at once, with no service call and a null model: AllianceInviteView
	 * receives only the caller's Bundle, and onResult runs before this method returns.
	 */
	public void openAllianceInvite(Bundle data) {
		ViewAndModel<AllianceInviteEntity> vam = new ViewAndModel<AllianceInviteEntity>(
				AllianceInviteView.class, null, data);
		callback.onResult(vam);
	}

	/**
	 * Loads treasury data through loadDonate. The model is forwarded to
	 * AllianceTreasuryTabHostView uncast, typed only as Serializable, so whatever result type the
	 * service produces reaches the tab host as is.
	 */
	public void openTreasury() {
		final AllianceTreasuryAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(AllianceTreasuryAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E model) {
								if (callback != null) {
									ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
											AllianceTreasuryTabHostView.class,
											model);
									callback.onResult(vam);
								}
							}
						});
		asyncService.loadDonate();
	}

	/**
	 * Same uncast Serializable flow as openTreasury, ending in WarsTabHostView.
	 */
	public void openWars() {
		final AllianceWarsAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(AllianceWarsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E model) {
								if (callback != null) {
									ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
											WarsTabHostView.class,
											model);
									callback.onResult(vam);
								}
							}
						});
		asyncService.load();

	}

	/**
	 * Loads the diamond treasury actions and copies the entity's rights flag into a Bundle under
	 * "hasRights", so the tab host gets the flag alongside the model.
	 */
	public void openDiamondsTreasury() {
		final AllianceDiamondsTreasuryActionsService asyncService = AsyncServiceFactory
				.createAsyncService(
						AllianceDiamondsTreasuryActionsService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E model) {
								if (callback != null) {
									Bundle b = new Bundle();
									// The result is cast without a type check, so it has to be an
									// AllianceDiamondTreasuryActionsTabEntity. For example, an
									// entity whose getHasRights() is true yields a Bundle holding
									// hasRights=true.
									boolean hasRights = ((AllianceDiamondTreasuryActionsTabEntity) model)
											.getHasRights();
									b.putBoolean("hasRights", hasRights);
									ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
											AllianceDiamondsTreasuryTabHostView.class,
											model, b);
									callback.onResult(vam);
								}
							}
						});
		asyncService.load();
	}

	/**
	 * Same uncast Serializable flow as openTreasury, started by loadCurrentPolls and ending in
	 * AlliancePollsTabHostView.
	 */
	public void openPolls() {
		final AlliancePollsCurrentAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(AlliancePollsCurrentAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E model) {
								if (callback != null) {
									ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
											AlliancePollsTabHostView.class,
											model);
									callback.onResult(vam);
								}
							}
						});
		asyncService.loadCurrentPolls();
	}

	/**
	 * Typed flow: loadMembers returns an AllianceMembersEntity, which is shown in
	 * MyAllianceMembersView.
	 */
	public void openMembers() {
		AllianceMembersAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(AllianceMembersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E model) {
								if (callback != null) {
									ViewAndModel<AllianceMembersEntity> vam = new ViewAndModel<AllianceMembersEntity>(
											MyAllianceMembersView.class,
											(AllianceMembersEntity) model);
									callback.onResult(vam);
								}
							}
						});

		asyncService.loadMembers();
	}

	/**
	 * Diplomacy also passes a rights flag in a Bundle, but unlike the other rights-aware screens
	 * it tolerates a result of another type.
	 */
	public void openDiplomacy() {
		AllianceDiplomacyCurrentAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(
						AllianceDiplomacyCurrentAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E model) {
								if (callback != null) {
									boolean has_rights = false;
									// The instanceof check lets any other result through with
									// has_rights left false. A Serializable of some other type
									// still reaches AllianceDiplomacyTabHostView, with
									// has_rights=false in its Bundle.
									if (model instanceof AllianceDiplomacyCurrentEntity) {
										has_rights = ((AllianceDiplomacyCurrentEntity) model)
												.getHasRights();
									}
									Bundle b = new Bundle();
									// This key is spelled "has_rights", while the treasury and tax
									// screens use "hasRights"; whatever reads this Bundle must use
									// this exact spelling.
									b.putBoolean("has_rights", has_rights);
									ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
											AllianceDiplomacyTabHostView.class,
											model, b);
									callback.onResult(vam);
								}
							}
						});
		asyncService.load();
	}

	/**
	 * Tax log screen: the entity's rights flag goes into the Bundle next to the entity itself.
	 */
	public void openAllianceTax() {
		AllianceTaxAsyncService taxService = AsyncServiceFactory
				.createAsyncService(AllianceTaxAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E e) {
								if (callback != null) {
									// The cast comes first and getHasRights() is read from it. For
									// example, a tax log entity reporting true gives
									// AllianceTaxTabHostView a Bundle with hasRights=true.
									AllianceTaxLogEntity model = (AllianceTaxLogEntity) e;
									Bundle data = new Bundle();
									data.putBoolean("hasRights",
											model.getHasRights());
									ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
											AllianceTaxTabHostView.class,
											model, data);
									callback.onResult(vam);
								}
							}
						});
		taxService.loadAllianceTaxes();
	}

	/**
	 * Typed flow: loadArmyDonations returns an AllianceArmyDonationsEntity, which is shown in
	 * AllianceArmyDonationsView.
	 */
	public void openArmyDonations() {
		AllianceArmyDonationsAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(
						AllianceArmyDonationsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E model) {
								if (callback != null) {
									ViewAndModel<AllianceArmyDonationsEntity> vam = new ViewAndModel<AllianceArmyDonationsEntity>(
											AllianceArmyDonationsView.class,
											(AllianceArmyDonationsEntity) model);
									callback.onResult(vam);
								}
							}
						});
		asyncService.loadArmyDonations();
	}

	/**
	 * Typed flow: loadStatistics returns an AllianceStatisticsEntity, which is shown in
	 * AllianceStatisticsView.
	 */
	public void openAllianceStatistics() {
		AllianceStatisticsAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(AllianceStatisticsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E model) {
								if (callback != null) {
									ViewAndModel<AllianceStatisticsEntity> vam = new ViewAndModel<AllianceStatisticsEntity>(
											AllianceStatisticsView.class,
											(AllianceStatisticsEntity) model);
									callback.onResult(vam);
								}
							}
						});
		asyncService.loadStatistics();
	}

	/**
	 * In this handler the ViewAndModel and its cast to AllianceElectionsEntity are built before
	 * the null check, so the cast runs even when the result is then dropped.
	 */
	public void openElections() {
		AllianceElectionsAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(AllianceElectionsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E model) {
								// Like the other handlers, a result arriving after the callback
								// is cleared is dropped rather than delivered.
								ViewAndModel<AllianceElectionsEntity> vam = new ViewAndModel<AllianceElectionsEntity>(
										AllianceElectionsView.class,
										(AllianceElectionsEntity) model);
								if (callback != null) {
									callback.onResult(vam);
								}
							}
						});
		asyncService.load();
	}

}
