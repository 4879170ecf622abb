/*
 * Opens the screens reached from the system-message category. Each public method builds an async
 * service through AsyncServiceFactory, attaches an anonymous AbstractAsyncServiceCallback wrapping
 * the inherited callback, and then fires the service request. When a result arrives, most handlers
 * pair the returned entity with a view class, and sometimes a Bundle of arguments, in a
 * ViewAndModel and hand it to callback.onResult. Page loads and action responses are instead
 * forwarded raw to the inherited updateListener. The handler is always passed to the factory
 * before the request call, which is the last step of every method, and no state is kept here
 * between calls.
 */
package org.pelrirel.android.v6.mvc.controller.messages.system;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.commandcenter.capitulation.CapitulationTabHostController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.VassalTributeEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceDonationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.capitulation.CapitulationAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.map.vassal.VassalTributeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAllianceRelationsAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.members.MyAllianceMembersView;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsTabHostView;
import org.pelrirel.android.v6.mvc.view.commandcenter.capitulation.CapitulateTabHostView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.EmperorView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.PendingMarriagesView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabHostView;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryChestsTabView;
import org.pelrirel.android.v6.mvc.view.map.vassal.VassalTributeView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessageSystemAllianceRelationsView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemAllianceArmyArrivalView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemAllianceDonationView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemAllianceInvitationView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemArmyArrivalView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemArmyMoveView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemAutomobilizedArmyView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemBabysitInvitationView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemExpansionView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemUnsuccessfulDynastyEspionageView;
import org.pelrirel.android.v6.mvc.view.messages.system.StartFreeWarView;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportTabHostView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public class MessagesSystemCategoryController extends AbstractController {

	/**
	 * Bundle key under which the arrival and donation screens receive their arrivalDate string.
	 * Its value is the same literal key that openAllianceInvitation and
	 * openUnsuccessfulDynastyEspionage use for an int, so each view must read it with the type its
	 * own opener wrote.
	 */
	public static final String MESSAGE_ID = "message";

	/**
	 * Loads a page of messages for a category and, instead of opening a new screen, forwards the
	 * raw result to updateListener with null arguments. Both numbers go to the service unchanged,
	 * so categoryId 3 with currentPage 2 requests exactly (3, 2).
	 */
	public void openSystemCategoryMessages(int categoryId, int currentPage) {
		MessagesSystemAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesSystemAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E e) {
								// Delivery depends on callback being set even though the result
								// goes to updateListener; when callback is null the page result is
								// discarded without any notice.
								if (callback != null) {
									updateListener.updateReceived(e, null);
								}
							}
						});
		service.openSystemCategoryMessages(categoryId, currentPage);
	}

	/**
	 * Fetches the auto-mobilized army details for one message and opens
	 * MessagesSystemAutomobilizedArmyView with the entity and no arguments.
	 */
	public void openArmyMobilization(int messageId) {
		MessagesSystemAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesSystemAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E e) {
								if (callback != null) {
									// The cast assumes the service returns a
									// MessagesSystemAutomobilizedArmyEntity; any other result type
									// throws ClassCastException inside the handler rather than at
									// the call site.
									ViewAndModel<MessagesSystemAutomobilizedArmyEntity> viewAndModel = new ViewAndModel<MessagesSystemAutomobilizedArmyEntity>(
											MessagesSystemAutomobilizedArmyView.class,
											(MessagesSystemAutomobilizedArmyEntity) e);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.openAutomobilizedArmy(messageId);
	}

	/**
	 * Overrides the base controller's version to open another player's profile tab host via
	 * loadOtherProfile. This handler does not null-check callback, so callback must be non-null
	 * when the result arrives.
	 */
	@Override
	public void openMyProfile(final int userId) {
		ProfileAsyncService service = AsyncServiceFactory
				.createAsyncService(ProfileAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E e) {
								// The title comes from the returned MyProfileTabEntity, not from
								// the caller; userId is the requested id and from_groups is always
								// true for profiles opened from here.
								Bundle args = new Bundle();
								args.putString("title",
										((MyProfileTabEntity) e).getUserName());
								args.putInt("userId", userId);
								args.putBoolean("from_groups", true);
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
										MyProfileTabHostView.class,
										(MyProfileTabEntity) e, args);
								callback.onResult(viewAndModel);
							}
						});
		service.loadOtherProfile(userId);
	}

	/**
	 * Loads the partial army move result for a message and opens MessagesSystemArmyMoveView with
	 * the entity and no arguments.
	 */
	public void openMoveArmy(int messageId) {
		MessagesSystemAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesSystemAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E e) {
								if (callback != null) {
									ViewAndModel<MessagesSystemArmyMovePartSuccessEntity> viewAndModel = new ViewAndModel<MessagesSystemArmyMovePartSuccessEntity>(
											MessagesSystemArmyMoveView.class,
											(MessagesSystemArmyMovePartSuccessEntity) e);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.openMoveArmy(messageId);
	}

	/**
	 * arrivalDate is never sent to the service; the handler captures it and attaches it under
	 * MESSAGE_ID, so the view receives it next to the fetched entity. messageId only selects what
	 * the service loads.
	 */
	public void openAllianceArmyArrival(final int messageId, final String arrivalDate) {
		MessagesSystemAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesSystemAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E e) {
								if (callback != null) {
									// The Bundle is created inside the handler, so each delivered
									// ViewAndModel gets its own arguments object.
									Bundle bundle = new Bundle();
									bundle.putString(MESSAGE_ID, arrivalDate);
									ViewAndModel<MessagesSystemAllianceArmyArrivalEntity> viewAndModel = new ViewAndModel<MessagesSystemAllianceArmyArrivalEntity>(
											MessagesSystemAllianceArmyArrivalView.class,
											(MessagesSystemAllianceArmyArrivalEntity) e, bundle);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.openAllianceArmyArrival(messageId);
	}

	/**
	 * Loads the inventory and opens the chest tab. The flow is the same as openReward, and
	 * callback is not null-checked, so it must be set when the result arrives.
	 */
	public void openInventory() {
		InventoryAsyncService service = AsyncServiceFactory
				.createAsyncService(InventoryAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E e) {
								ViewAndModel<InventoryChestTabEntity> viewAndModel = new ViewAndModel<InventoryChestTabEntity>(
										InventoryChestsTabView.class,
										(InventoryChestTabEntity) e);
								callback.onResult(viewAndModel);

							}
						});
		service.loadInventory();
	}

	/**
	 * Same flow as openAllianceArmyArrival but for a player's own army: arrivalDate rides along
	 * under MESSAGE_ID and the entity opens MessagesSystemArmyArrivalView.
	 */
	public void openArmyArrival(final int messageId, final String arrivalDate) {
		MessagesSystemAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesSystemAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E e) {
								if (callback != null) {
									Bundle bundle = new Bundle();
									bundle.putString(MESSAGE_ID, arrivalDate);
									ViewAndModel<MessagesSystemArmyArrivalEntity> viewAndModel = new ViewAndModel<MessagesSystemArmyArrivalEntity>(
											MessagesSystemArmyArrivalView.class,
											(MessagesSystemArmyArrivalEntity) e, bundle);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.openArmyArrival(messageId);
	}

	/**
	 * The arrivalDate string is passed through to MessagesSystemAllianceDonationView under
	 * MESSAGE_ID, exactly as in the arrival screens; only messageId reaches the service.
	 */
	public void openAllianceDonation(final int messageId, final String arrivalDate) {
		MessagesSystemAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesSystemAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E e) {
								if (callback != null) {
									Bundle bundle = new Bundle();
									bundle.putString(MESSAGE_ID, arrivalDate);
									ViewAndModel<MessagesSystemAllianceDonationEntity> viewAndModel = new ViewAndModel<MessagesSystemAllianceDonationEntity>(
											MessagesSystemAllianceDonationView.class,
											(MessagesSystemAllianceDonationEntity) e, bundle);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.openAllianceDonation(messageId);
	}

	/**
	 * Loads capitulation history and opens the capitulation tab host with the history tab
	 * preselected.
	 */
	public void loadCapitulationHistory() {
		CapitulationAsyncService service = AsyncServiceFactory
				.createAsyncService(CapitulationAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E e) {
								if (callback != null) {
									Bundle args = new Bundle();
									// The tab index is taken from
									// CapitulationTabHostController.CAPITULATE_HISTORY, so the
									// value written here and the value the tab host compares
									// against come from one constant.
									args.putInt("arg_selected_tab", CapitulationTabHostController.CAPITULATE_HISTORY);
									// The result is passed uncast as Serializable, so this screen
									// accepts whatever entity type the capitulation service
									// returns.
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											CapitulateTabHostView.class,
											e, args);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.capitulateHistoryLoad();
	}

	/**
	 * The Bundle is built before the service and captured by the handler, so it already holds
	 * military_report_id when the result arrives.
	 */
	public void openMilitaryReport(int reportId) {
		final Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", reportId);
		MilitaryReportResultAsyncService service = AsyncServiceFactory
				.createAsyncService(MilitaryReportResultAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E e) {
								boolean showGeneralsTab;
								if (callback != null) {
									// has_generals_tab is only added when the result is a
									// MilitaryReportResultEntity. For any other Serializable the
									// view gets only the id; for example, reportId 42 yields a
									// bundle holding just military_report_id=42.
									if (e instanceof MilitaryReportResultEntity) {
										showGeneralsTab = ((MilitaryReportResultEntity) e)
												.getShowGeneralsTab();
										bundle.putBoolean(
												"has_generals_tab",
												showGeneralsTab);
									}

									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											MilitaryReportTabHostView.class,
											e,
											bundle);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.loadMilitaryReportResult(reportId);
	}

	/**
	 * Uses the great-people ProfileAsyncService by its fully qualified name, because the imported
	 * ProfileAsyncService is the player-profile service used by openMyProfile and invite. All four
	 * parameters are copied into the arguments for ProfileTabHostView whatever the result, and
	 * callback is not null-checked.
	 */
	public void openGreatPersonProfile(final int greatPersonId,
			final boolean isAlive, final boolean isBaby,
			final boolean isPendingToCourt) {
		org.pelrirel.android.v6.mvc.service.greatpeople.profile.ProfileAsyncService service = AsyncServiceFactory
				.createAsyncService(org.pelrirel.android.v6.mvc.service.greatpeople.profile.ProfileAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E e) {
								Bundle args = new Bundle();
								args.putBoolean("isBaby",
										isBaby);
								args.putBoolean(
										"isPendingToCourt",
										isPendingToCourt);
								args.putBoolean("isAlive",
										isAlive);
								args.putInt("personId",
										greatPersonId);
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
										ProfileTabHostView.class,
										e, args);
								callback.onResult(viewAndModel);
							}
						});
		// isPendingToCourt chooses the loader: true calls loadPendingToCourtPersonProfile and
		// false calls loadProfile. Both results go through the same handler, so the
		// isPendingToCourt argument is the only mark in the bundle of which loader ran.
		if (isPendingToCourt) {
			service.loadPendingToCourtPersonProfile(greatPersonId);
		} else {
			service.loadProfile(greatPersonId);
		}
	}

	/**
	 * Loads the pending marriages from OtherSetsAsyncService and opens PendingMarriagesView with
	 * the PendingEntity and no arguments.
	 */
	public void openPendingMerriages() {
		OtherSetsAsyncService otherSetsAsyncService = AsyncServiceFactory
				.createAsyncService(OtherSetsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E e) {
								if (callback != null) {
									ViewAndModel<PendingEntity> viewAndModel = new ViewAndModel<PendingEntity>(
											PendingMarriagesView.class,
											(PendingEntity) e);
									callback.onResult(viewAndModel);
								}
							}
						});
		otherSetsAsyncService.pendingMarriages();
	}

	/**
	 * messageId is used twice: the relations service loads by it, and the view receives it again
	 * under message_id alongside the entity.
	 */
	public void openAllianceRelations(final int messageId) {
		MessagesSystemAllianceRelationsAsyncService service = AsyncServiceFactory
				.createAsyncService(
						MessagesSystemAllianceRelationsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E e) {
								if (callback != null) {
									Bundle args = new Bundle();
									args.putInt("message_id",
											messageId);
									ViewAndModel<MessagesSystemAllianceRelationsEntity> viewAndModel = new ViewAndModel<MessagesSystemAllianceRelationsEntity>(
											MessageSystemAllianceRelationsView.class,
											(MessagesSystemAllianceRelationsEntity) e, args);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.loadAllianceRelations(messageId);
	}

	/**
	 * Loads the expansion details for a message via openExpansion and opens
	 * MessagesSystemExpansionView with the entity and no arguments.
	 */
	public void openExpansionDetails(final int messageId) {
		MessagesSystemAsyncService service = AsyncServiceFactory
				.createAsyncService(MessagesSystemAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E e) {
								if (callback != null) {
									ViewAndModel<MessagesSystemExpansionEntity> viewAndModel = new ViewAndModel<MessagesSystemExpansionEntity>(
											MessagesSystemExpansionView.class,
											(MessagesSystemExpansionEntity) e);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.openExpansion(messageId);
	}

	/**
	 * Loads the family tree and opens EmperorView; the result must be an EmperorEntity for the
	 * cast to succeed.
	 */
	public void loadFamilyTree() {
		FamilyTreeAsyncService service = AsyncServiceFactory
				.createAsyncService(FamilyTreeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E e) {
								if (callback != null) {
									ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<EmperorEntity>(
											EmperorView.class, (EmperorEntity) e);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.loadFamilyTree();
	}

	/**
	 * Obtains the village service through the factory's dedicated getVillageAsyncService instead
	 * of the generic createAsyncService. targetId and type reach load unchanged, and the result
	 * opens VillageView.
	 */
	public void loadHolding(int targetId, int type) {
		VillageAsyncService villageService = AsyncServiceFactory
				.getVillageAsyncService(new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E e) {
						if (callback != null) {
							ViewAndModel<VillageEntity> villageViewAndModel = new ViewAndModel<VillageEntity>(
									VillageView.class, (VillageEntity) e);
							callback.onResult(villageViewAndModel);
						}
					}
				});
		villageService.load(targetId, type);

	}

	public void openVassalTribute(final int vassalKingdomId) {
		// The arguments are fixed before the request: opened_from_village is always true here,
		// whatever vassalKingdomId is, and the id itself is not added to the bundle.
		final Bundle args = new Bundle();
		args.putBoolean("opened_from_village", true);
		VassalTributeAsyncService vassalTributeAsyncService = AsyncServiceFactory.createAsyncService(VassalTributeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E e) {
						if (callback != null) {
							VassalTributeEntity entity = (VassalTributeEntity) e;
							ViewAndModel<VassalTributeEntity> viewAndModel = new ViewAndModel<VassalTributeEntity>(
									VassalTributeView.class, entity, args);
							callback.onResult(viewAndModel);
						}
					}
				});

		vassalTributeAsyncService.load(vassalKingdomId);
	}
	
	/**
	 * Calls loadFreeWar for the message and opens StartFreeWarView with the returned entity and no
	 * arguments.
	 */
	public void startFreeWar(int messageId) {
		MessagesSystemAsyncService messagesSystemAsyncService = AsyncServiceFactory.createAsyncService(
				MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E e) {
						if (callback != null) {
							ViewAndModel<StartFreeWarEntity> viewAndModel = new ViewAndModel<StartFreeWarEntity>(
									StartFreeWarView.class, (StartFreeWarEntity) e);
							callback.onResult(viewAndModel);
						}
					}
				});
		messagesSystemAsyncService.loadFreeWar(messageId);
	}
	
	/**
	 * All three ids are sent to the service, but none is put into view arguments; the invitation
	 * view receives only the entity.
	 */
	public void openBabysitInvitation(int messageId, int userId, int inviteId) {
		MessagesSystemAsyncService messagesSystemAsyncService = AsyncServiceFactory.createAsyncService(
				MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E e) {
						if (callback != null) {
							ViewAndModel<MessagesSystemBabysitInvitationEntity> viewAndModel = new ViewAndModel<MessagesSystemBabysitInvitationEntity>(
									MessagesSystemBabysitInvitationView.class, (MessagesSystemBabysitInvitationEntity) e);
							callback.onResult(viewAndModel);
						}
					}
				});
		messagesSystemAsyncService.openBabysitInvitation(messageId, userId, inviteId);
	}
	
	/**
	 * The view receives messageId as an int under the literal key message. Note that
	 * respondToAllianceInvitation takes a messageId, while respondToBabysitInvitation takes a
	 * userId instead.
	 */
	public void openAllianceInvitation(final int messageId) {
		MessagesSystemAsyncService messagesSystemAsyncService = AsyncServiceFactory.createAsyncService(
				MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E e) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							bundle.putInt("message", messageId);
							ViewAndModel<MessagesSystemAllianceInvitationEntity> viewAndModel = new ViewAndModel<MessagesSystemAllianceInvitationEntity>(
									MessagesSystemAllianceInvitationView.class, (MessagesSystemAllianceInvitationEntity) e, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		messagesSystemAsyncService.openAllianceInvitation(messageId);
	}
	
	/**
	 * Sends the accept or decline answer keyed by userId rather than by message, and forwards the
	 * raw response to updateListener with null arguments; no screen is opened. Delivery still
	 * requires callback to be non-null.
	 */
	public void respondToBabysitInvitation(int userId, boolean accepted) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E e) {
						if (callback != null) {
							updateListener.updateReceived(e, null);
						}
					}
				});
		service.respondToBabysitInvitation(userId, accepted);
	}
	
	/**
	 * Sends the answer for the alliance invitation identified by messageId and passes the raw
	 * response to updateListener, again only when callback is set.
	 */
	public void respondToAllianceInvitation(int messageId, boolean accepted) {
		MessagesSystemAsyncService service = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E e) {
						if (callback != null) {
							updateListener.updateReceived(e, null);
						}
					}
				});
		service.respondToAllianceInvitation(messageId, accepted);
	}
	
	/**
	 * Same shape as openAllianceInvitation: messageId is stored as an int under the key message
	 * and the entity opens MessagesSystemUnsuccessfulDynastyEspionageView.
	 */
	public void openUnsuccessfulDynastyEspionage(final int messageId) {
		MessagesSystemAsyncService messagesSystemAsyncService = AsyncServiceFactory.createAsyncService(
				MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E e) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							bundle.putInt("message", messageId);
							ViewAndModel<MessagesSystemUnsuccessfulDynastyEspionageEntity> viewAndModel = new ViewAndModel<MessagesSystemUnsuccessfulDynastyEspionageEntity>(
									MessagesSystemUnsuccessfulDynastyEspionageView.class, (MessagesSystemUnsuccessfulDynastyEspionageEntity) e, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		messagesSystemAsyncService.loadUnsuccessfulDynastyEspionage(messageId);
	}
	
	/**
	 * The response is forwarded to updateListener with no null check on callback or
	 * updateListener, so updateListener must be set before the service answers.
	 */
	public void breakDynastyPeace(int messageId) {
		MessagesSystemAsyncService messagesSystemAsyncService = AsyncServiceFactory.createAsyncService(
				MessagesSystemAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E e) {
						updateListener.updateReceived(e, null);
					}
				});
		messagesSystemAsyncService.breakDynastyPeace(messageId);
	}
	
	/**
	 * Forwards the alliance data to updateListener together with the requested id under
	 * allianceId. The handler is unguarded, so updateListener must be non-null when the result
	 * arrives.
	 */
	public void openAllianceInfo(final int allianceId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E e) {
						Bundle args = new Bundle();
						args.putInt("allianceId", allianceId);
						updateListener.updateReceived(e, args);
					}
				});
		service.openAlliance(allianceId);
	}
	
	/**
	 * The only handler here that checks callback, updateListener and the model together; when the
	 * service yields null, nothing is delivered and no error is raised.
	 */
	public void openPlayerInfo(final int personId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (callback != null && updateListener != null && model != null) {
							Bundle args = new Bundle();
							args.putInt("userId", personId);
							updateListener.updateReceived(model, args);
						}
					}
				});
		service.openPlayer(personId);
	}
	
	/**
	 * Uses the player-profile ProfileAsyncService to invite userId and sends the raw result
	 * straight to updateListener without arguments or null checks.
	 */
	public void invite(final int userId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E statusEntity) {
						updateListener.updateReceived(statusEntity, null);
					}
				});
		service.invite(userId);
	}

	/**
	 * Opens AlliancePollsTabHostView with the current polls result passed uncast as Serializable.
	 */
	public void openPolls() {
		AlliancePollsCurrentAsyncService service = AsyncServiceFactory
				.createAsyncService(AlliancePollsCurrentAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E e) {
								if (callback != null) {
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											AlliancePollsTabHostView.class,
											e);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.loadCurrentPolls();
	}

	/**
	 * Loads the alliance members through AllianceMembersAsyncService and opens
	 * MyAllianceMembersView with the AllianceMembersEntity.
	 */
	public void openAllianceMenu() {
		AllianceMembersAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceMembersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E e) {
								if (callback != null) {
									ViewAndModel<AllianceMembersEntity> viewAndModel = new ViewAndModel<AllianceMembersEntity>(
											MyAllianceMembersView.class,
											(AllianceMembersEntity) e);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.loadMembers();
	}

	/**
	 * Identical in flow to openInventory: it loads the inventory and opens the chest tab, and
	 * callback must be set because the handler dereferences it unchecked.
	 */
	public void openReward() {
		InventoryAsyncService service = AsyncServiceFactory
				.createAsyncService(InventoryAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E e) {
								ViewAndModel<InventoryChestTabEntity> viewAndModel = new ViewAndModel<InventoryChestTabEntity>(
										InventoryChestsTabView.class,
										(InventoryChestTabEntity) e);
								callback.onResult(viewAndModel);
							}
						});
		service.loadInventory();
	}
}
